/*
 * Keeps a bold toggle button in step with the text and applies bold when the user toggles it. The
 * area calls setState with the selection bounds so the button shows whether the selection, or the
 * character before the caret, is bold; the listener then sets or clears bold through
 * applyAttributes, or in source mode inserts a b tag pair via JWebEdixx. Both sides share the
 * area's updating flag, which the listener checks so programmatic resets do not act as user
 * toggles.
 */
package com.mitano.jwebedixx.inputfields.controls;

import app.html.EditorDocument;

import com.mitano.jwebedixx.JWebEdixx;
import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Toggle button that mirrors the bold state of the selection or caret; BoldItemListener turns a user
 * toggle into applying or removing bold.
 */
public class BoldControl extends JToggleButton implements ControlInterface {
    private TextArea area;

    public BoldControl(TextArea area, Dimension size, String imgLocation, String tip) {
        this.area = area;
        setIcon(new ImageIcon(getClass().getResource("resources/" + imgLocation)));
        setPreferredSize(size);
        setToolTipText(tip);
        addItemListener(new BoldItemListener(this));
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

    /**
     * In source mode the selected state is left as it was.
     */
    public void setState(int start, int end) {
        if (!area.isSourceMode() && !isEnabled()) {
            setEnabled(true);
        }

        if (!area.isSourceMode()) {
            EditorDocument document = area.getDocument();

            if (start != end) {
                boolean currentAttribute;
                boolean allBold = true;
                // Scans each character in [start, end); the first non-bold one clears allBold and
                // x = end stops the loop, so a selection 3..6 with offset 4 plain shows the button
                // unpressed.
                for (int x = start; x < end; x++) {
                    currentAttribute =
                            StyleConstants.isBold(document.getCharacterElement(x).getAttributes());
                    if (!currentAttribute) {
                        allBold = false;
                        x = end;
                    }
                }
                setSelected(allBold);
            } else { // no text selection
                // With no selection, the character just before the caret decides the button state.
                setSelected(
                        StyleConstants.isBold(document.getCharacterElement(area.getCaretOffset() - 1).getAttributes())
                        );
            }
        }
    }

    /**
     * Package-level accessor for BoldItemListener.
     */
    static TextArea getArea(BoldControl control) {
        return control.area;
    }

    static class BoldItemListener implements ItemListener
    {
        private final BoldControl control;
    
        BoldItemListener(BoldControl boldcontrol)
        {
            control = boldcontrol;
        }

        public void itemStateChanged(ItemEvent itemevent)
        {
            // Events fired while the area is updating are ignored, which is what lets the reset
            // below run without inserting another tag pair.
            if(!BoldControl.getArea(control).isUpdating())
            {
                if(BoldControl.getArea(control).isSourceMode())
                {
                    JWebEdixx.instance.insertHtml(BoldControl.getArea(control).getInputName(), "<b>", "</b>");
                    // The button is released inside beginUpdate/endUpdate so the DESELECTED event
                    // it fires is skipped by the guard above.
                    BoldControl.getArea(control).beginUpdate();
                    control.setSelected(false);
                    BoldControl.getArea(control).endUpdate();
                } else
                if(itemevent.getStateChange() == ItemEvent.SELECTED)
                {
                    SimpleAttributeSet simpleattributeset = new SimpleAttributeSet();
                    StyleConstants.setBold(simpleattributeset, true);
                    BoldControl.getArea(control).applyAttributes(simpleattributeset, false);
                } else
                if(itemevent.getStateChange() == ItemEvent.DESELECTED)
                {
                    SimpleAttributeSet simpleattributeset1 = new SimpleAttributeSet();
                    StyleConstants.setBold(simpleattributeset1, false);
                    BoldControl.getArea(control).applyAttributes(simpleattributeset1, false);
                }
                BoldControl.getArea(control).focus();
            }
        }
    }
}
