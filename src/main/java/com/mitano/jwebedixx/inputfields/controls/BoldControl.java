package com.mitano.jwebedixx.inputfields.controls;

import app.html.EditorDocument;

import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.text.StyleConstants;

/**
 * Toggle button that mirrors the bold state of the selection or caret; BoldControl$1 turns a user
 * toggle into applying or removing bold.
 */
public class BoldControl extends JToggleButton implements ControlInterface {
    private TextArea area;

    public BoldControl(TextArea area, Dimension size, String imgLocation, String tip) {
        this.area = area;
        setIcon(new ImageIcon(getClass().getResource("resources/" + imgLocation)));
        setPreferredSize(size);
        setToolTipText(tip);
        addItemListener(new BoldControl$1(this));
    }

    public void setUnpressed() {
    }

    public void setPressed() {
    }

    public void activate() {
    }

    public void deactivate() {
    }

    public int getState() {
        return ControlInterface.UNDEFINED;
    }

    public void setState(int start, int end) {
        if (!area.isSourceMode() && !isEnabled()) {
            setEnabled(true);
        }

        if (!area.isSourceMode()) {
            EditorDocument document = area.getDocument();

            // Pressed only if every character in [start, end) is bold, e.g. start 3, end 6 checks
            // offsets 3, 4 and 5.
            if (start != end) {
                boolean currentAttribute;
                boolean allBold = true;
                for (int x = start; x < end; x++) {
                    currentAttribute =
                            StyleConstants.isBold(document.getCharacterElement(x).getAttributes());
                    if (!currentAttribute) {
                        allBold = false;
                        // Setting x to end stops the loop at the first non-bold character.
                        x = end;
                    }
                }
                setSelected(allBold);
            } else { // no text selection
                // With no selection, reflects the character before the caret, at caret offset
                // minus one.
                setSelected(
                        StyleConstants.isBold(document.getCharacterElement(area.getCaretOffset() - 1).getAttributes())
                        );
            }
        }
    }

    /**
     * Package-level accessor for BoldControl$1.
     */
    static TextArea getArea(BoldControl control) {
        return control.area;
    }
}
