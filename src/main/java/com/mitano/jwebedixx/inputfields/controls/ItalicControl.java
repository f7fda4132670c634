/*
 * Toggle button for italic text. Outside an update, in source mode a click has JWebEdixx insert an
 * <i></i> pair into the named input and the toggle is reset. Otherwise, pressing applies italic
 * and releasing removes it through the text area's applyAttributes. setState mirrors the
 * selection: pressed only when every selected character is italic or, with no selection, when the
 * character before the caret is.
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
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ItalicControl extends JToggleButton implements ControlInterface {

    private TextArea textArea;

    public ItalicControl(final TextArea textArea, Dimension mySize, String img, String help) {
        this.textArea = textArea;
        this.setIcon(new ImageIcon(this.getClass().getResource("resources/" + img)));
        this.setPreferredSize(mySize);
        this.setToolTipText(help);
        this.addItemListener(new ItemListener() {

            public final void itemStateChanged(ItemEvent e) {
                if (!ItalicControl.this.textArea.isUpdating()) {
                    if (ItalicControl.this.textArea.isSourceMode()) {
                        JWebEdixx.instance.insertHtml(ItalicControl.this.textArea.getInputName(), "<i>", "</i>");
                        // setSelected(false) fires a second item event. Bracketing it with
                        // beginUpdate and endUpdate means that, while the area reports updating,
                        // the guard above skips that event instead of inserting again.
                        ItalicControl.this.textArea.beginUpdate();
                        ItalicControl.this.setSelected(false);
                        ItalicControl.this.textArea.endUpdate();
                    } else if (e.getStateChange() == ItemEvent.SELECTED) {
                        SimpleAttributeSet attributes = new SimpleAttributeSet();
                        StyleConstants.setItalic(attributes, true);
                        ItalicControl.this.textArea.applyAttributes(attributes, false);
                    } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                        SimpleAttributeSet attributes = new SimpleAttributeSet();
                        StyleConstants.setItalic(attributes, false);
                        ItalicControl.this.textArea.applyAttributes(attributes, false);
                    }
                    ItalicControl.this.textArea.focus();
                }
            }
        });
    }

    public final void setPressed() {
    }

    public final void setUnpressed() {
    }

    public final int getState() {
        return ControlInterface.UNDEFINED;
    }

    public final void activate() {
    }

    public final void deactivate() {
    }

    public final void setState(int begin, int end) {
        // stays enabled in source mode, where it inserts <i> tags
        if (!this.textArea.isSourceMode()) {
            if (!this.isEnabled()) {
                this.setEnabled(true);
            }
            EditorDocument doc = this.textArea.getDocument();
            if (begin != end) {
                boolean allItalic = true;
                // Setting pos to end stops the loop at the first non-italic character. For
                // example, begin 3 and end 6 with position 4 plain gives false after checking only
                // 3 and 4.
                for (int pos = begin; pos < end; ++pos) {
                    AttributeSet attributes = doc.getCharacterElement(pos).getAttributes();
                    if (!StyleConstants.isItalic(attributes)) {
                        allItalic = false;
                        pos = end;
                    }
                }
                this.setSelected(allItalic);
            } else {
                // With no selection, the character just before the caret decides the toggle.
                AttributeSet attributes = doc.getCharacterElement(this.textArea.getCaretOffset() - 1).getAttributes();
                this.setSelected(StyleConstants.isItalic(attributes));
            }
        }
    }
}
