/*
 * Toggle button for left paragraph alignment. Outside an update, pressing or releasing it acts on
 * the paragraph at the caret. For a block tag it rewrites any HTML align attribute to left,
 * applies left alignment through applyAttributes, and calls setControlState with the current
 * selection. Pressing on a non-block paragraph just unpresses the button. setState shows the
 * button pressed only when every paragraph in the selection, or the one before the caret, is
 * explicitly aligned left.
 */
package com.mitano.jwebedixx.inputfields.controls;

import app.html.EditorDocument;

import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

public class LeftControl extends JToggleButton implements ControlInterface {

    private TextArea textArea;

    public LeftControl(final TextArea textArea, Dimension mySize, String img, String help) {
        this.textArea = textArea;
        this.setIcon(new ImageIcon(this.getClass().getResource("resources/" + img)));
        this.setPreferredSize(mySize);
        this.setToolTipText(help);
        this.addItemListener(new ItemListener() {

            public final void itemStateChanged(ItemEvent e) {
                if (!LeftControl.this.textArea.isUpdating()) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        Element paragraph = LeftControl.this.textArea.getDocument().getParagraphElement(LeftControl.this.textArea.getCaretOffset());
                        HTML.Tag paraElementName = (HTML.Tag) paragraph.getAttributes().getAttribute(StyleConstants.NameAttribute);
                        if (paraElementName.isBlock()) {
                            // Only an align attribute already present is rewritten, so the HTML
                            // attribute cannot contradict the new style alignment; paragraphs
                            // without one get only the style.
                            if (paragraph.getAttributes().getAttribute(HTML.Attribute.ALIGN) != null) {
                                LeftControl.this.textArea.getDocument().setElementAttribute(paragraph, HTML.Attribute.ALIGN, "left");
                            }
                            SimpleAttributeSet attributes = new SimpleAttributeSet();
                            StyleConstants.setAlignment(attributes, StyleConstants.ALIGN_LEFT);
                            LeftControl.this.textArea.applyAttributes(attributes, true);
                            LeftControl.this.textArea.setControlState(LeftControl.this.textArea.getEditorPane().getSelectionStart(), LeftControl.this.textArea.getEditorPane().getSelectionEnd());
                        } else {
                            // Non-block tags are not aligned here, so the press is undone; the
                            // DESELECTED event this fires finds the same non-block tag and changes
                            // nothing.
                            LeftControl.this.setSelected(false);
                        }
                    } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                        Element paragraph = LeftControl.this.textArea.getDocument().getParagraphElement(LeftControl.this.textArea.getCaretOffset());
                        HTML.Tag paraElementName = (HTML.Tag) paragraph.getAttributes().getAttribute(StyleConstants.NameAttribute);
                        if (paraElementName.isBlock()) {
                            if (paragraph.getAttributes().getAttribute(HTML.Attribute.ALIGN) != null) {
                                LeftControl.this.textArea.getDocument().setElementAttribute(paragraph, HTML.Attribute.ALIGN, "left");
                            }
                            SimpleAttributeSet attributes = new SimpleAttributeSet();
                            StyleConstants.setAlignment(attributes, StyleConstants.ALIGN_LEFT);
                            LeftControl.this.textArea.applyAttributes(attributes, true);
                            LeftControl.this.textArea.setControlState(LeftControl.this.textArea.getEditorPane().getSelectionStart(), LeftControl.this.textArea.getEditorPane().getSelectionEnd());
                        }
                    }
                    LeftControl.this.textArea.focus();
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
        if (this.textArea.isSourceMode() && this.isEnabled()) {
            this.setEnabled(false);
        } else if (!this.textArea.isSourceMode()) {
            if (!this.isEnabled()) {
                this.setEnabled(true);
            }
            EditorDocument doc = this.textArea.getDocument();
            if (begin != end) {
                boolean allLeft = true;
                // The loop checks the paragraph at every offset from begin to end - 1 and stops at
                // the first one not aligned left. For example, a selection over two paragraphs,
                // the first left-aligned and the second without an Alignment attribute, leaves the
                // button unpressed.
                for (int pos = begin; pos < end; ++pos) {
                    Element paragraph = doc.getParagraphElement(pos);
                    Integer alignment = (Integer) paragraph.getAttributes().getAttribute(StyleConstants.Alignment);
                    // A missing Alignment attribute counts as not left, so only explicitly
                    // left-aligned paragraphs press the button.
                    if (alignment == null || alignment.intValue() != StyleConstants.ALIGN_LEFT) {
                        allLeft = false;
                        break;
                    }
                }
                this.setSelected(allLeft);
            } else {
                // With no selection, the paragraph holding the character before the caret decides.
                Element paragraph = doc.getParagraphElement(this.textArea.getCaretOffset() - 1);
                Integer alignment = (Integer) paragraph.getAttributes().getAttribute(StyleConstants.Alignment);
                if (alignment != null && alignment.intValue() == StyleConstants.ALIGN_LEFT) {
                    this.setSelected(true);
                } else {
                    this.setSelected(false);
                }
            }
        }
    }
}
