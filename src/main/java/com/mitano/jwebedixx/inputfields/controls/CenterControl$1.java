package com.mitano.jwebedixx.inputfields.controls;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

/**
 * Centers or left-aligns the paragraph at the caret when the center toggle changes.
 */
class CenterControl$1 implements ItemListener
{
    private final CenterControl control;

    CenterControl$1(CenterControl centercontrol)
    {
        control = centercontrol;
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        if(!CenterControl.getArea(control).isUpdating())
        {
            if(itemevent.getStateChange() == 1)
            {
                // Uses the caret offset itself, while setState looks at the offset before the
                // caret.
                Element element = CenterControl.getArea(control).getDocument().getParagraphElement(CenterControl.getArea(control).getCaretOffset());
                // Only block tags are aligned; inside any other element the toggle is released
                // again.
                if(((HTML.Tag)element.getAttributes().getAttribute(StyleConstants.NameAttribute)).isBlock())
                {
                    // An existing HTML align attribute is rewritten so it agrees with the new
                    // alignment; none is added when absent.
                    if(element.getAttributes().getAttribute(HTML.Attribute.ALIGN) != null)
                        CenterControl.getArea(control).getDocument().setElementAttribute(element, HTML.Attribute.ALIGN, "center");
                    SimpleAttributeSet simpleattributeset = new SimpleAttributeSet();
                    // 1 is StyleConstants.ALIGN_CENTER.
                    StyleConstants.setAlignment(simpleattributeset, 1);
                    CenterControl.getArea(control).applyAttributes(simpleattributeset, true);
                    // Refreshes the control states against the current selection after the change.
                    CenterControl.getArea(control).setControlState(CenterControl.getArea(control).getEditorPane().getSelectionStart(), CenterControl.getArea(control).getEditorPane().getSelectionEnd());
                } else
                {
                    // The deselect event this raises finds the same non-block element and changes
                    // nothing.
                    control.setSelected(false);
                }
            } else
            if(itemevent.getStateChange() == 2)
            {
                Element element1 = CenterControl.getArea(control).getDocument().getParagraphElement(CenterControl.getArea(control).getCaretOffset());
                if(((HTML.Tag)element1.getAttributes().getAttribute(StyleConstants.NameAttribute)).isBlock())
                {
                    if(element1.getAttributes().getAttribute(HTML.Attribute.ALIGN) != null)
                        CenterControl.getArea(control).getDocument().setElementAttribute(element1, HTML.Attribute.ALIGN, "left");
                    SimpleAttributeSet simpleattributeset1 = new SimpleAttributeSet();
                    // 0 is StyleConstants.ALIGN_LEFT.
                    StyleConstants.setAlignment(simpleattributeset1, 0);
                    CenterControl.getArea(control).applyAttributes(simpleattributeset1, true);
                    CenterControl.getArea(control).setControlState(CenterControl.getArea(control).getEditorPane().getSelectionStart(), CenterControl.getArea(control).getEditorPane().getSelectionEnd());
                }
            }
            CenterControl.getArea(control).focus();
        }
    }
}
