/*
 * Keeps a center-alignment toggle in step with the paragraphs under the selection and centers or
 * left-aligns the caret's paragraph when toggled. setState reads each paragraph's StyleConstants
 * alignment and disables the button in source mode; the item listener applies the new alignment
 * through the area, then passes the editor pane's selection bounds to the area's setControlState.
 * The area's updating flag gates the listener, and a toggle on a non-block element is undone by
 * deselecting the button.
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

public class CenterControl extends JToggleButton implements ControlInterface
{
    private TextArea area;

    public CenterControl(TextArea area, Dimension size, String imgLocation, String tip)
    {
        this.area = area;
        setIcon(new ImageIcon(getClass().getResource("resources/" + imgLocation)));
        setPreferredSize(size);
        setToolTipText(tip);
        addItemListener(new CenterItemListener(this));
    }

    public void setUnpressed()
    {
    }

    public void setPressed()
    {
    }

    public void activate()
    {
    }

    public void deactivate()
    {
    }

    public int getState()
    {
        return ControlInterface.UNDEFINED;
    }

    public void setState(int start, int end)
    {
        // Unlike bold, alignment cannot be toggled in source mode, so the button is greyed out
        // there.
        if(area.isSourceMode() && isEnabled())
        {
            setEnabled(false);
        } else
        if(!area.isSourceMode())
        {
            if(!isEnabled())
                setEnabled(true);
            EditorDocument document = area.getDocument();
            if(start != end)
            {
                boolean allCentered = true;
                // Looks up the paragraph of every character, so a paragraph is rechecked once per
                // character; one paragraph without ALIGN_CENTER, or with no alignment at all,
                // leaves the button unpressed.
                for(int i = start; i < end; i++)
                {
                    Element element = document.getParagraphElement(i);
                    Integer alignment = (Integer)element.getAttributes().getAttribute(StyleConstants.Alignment);
                    if(alignment == null || alignment.intValue() != StyleConstants.ALIGN_CENTER)
                    {
                        allCentered = false;
                        break;
                    }
                }

                setSelected(allCentered);
            } else
            {
                // Without a selection the paragraph holding the character before the caret
                // decides.
                Element element1 = document.getParagraphElement(area.getCaretOffset() - 1);
                Integer alignment = (Integer)element1.getAttributes().getAttribute(StyleConstants.Alignment);
                if(alignment != null && alignment.intValue() == StyleConstants.ALIGN_CENTER)
                    setSelected(true);
                else
                    setSelected(false);
            }
        }
    }

    static TextArea getArea(CenterControl control)
    {
        return control.area;
    }


    static class CenterItemListener implements ItemListener
    {
        private final CenterControl control;

        CenterItemListener(CenterControl centercontrol)
        {
            control = centercontrol;
        }

        public void itemStateChanged(ItemEvent itemevent)
        {
            // Item events arriving while the area reports it is updating are ignored.
            if(!CenterControl.getArea(control).isUpdating())
            {
                if(itemevent.getStateChange() == ItemEvent.SELECTED)
                {
                    // Uses the paragraph at the caret offset itself, not the one before it as
                    // setState does.
                    Element element = CenterControl.getArea(control).getDocument().getParagraphElement(CenterControl.getArea(control).getCaretOffset());
                    // Only block elements are aligned; otherwise the button is released, which
                    // fires DESELECTED, but that second pass also finds a non-block element and
                    // changes nothing.
                    if(((HTML.Tag)element.getAttributes().getAttribute(StyleConstants.NameAttribute)).isBlock())
                    {
                        // An existing HTML align attribute is rewritten so it agrees with the
                        // style alignment; elements without one only get the style attribute.
                        if(element.getAttributes().getAttribute(HTML.Attribute.ALIGN) != null)
                            CenterControl.getArea(control).getDocument().setElementAttribute(element, HTML.Attribute.ALIGN, "center");
                        SimpleAttributeSet simpleattributeset = new SimpleAttributeSet();
                        StyleConstants.setAlignment(simpleattributeset, StyleConstants.ALIGN_CENTER);
                        CenterControl.getArea(control).applyAttributes(simpleattributeset, true);
                        // Passes the current selection bounds to the area's setControlState once
                        // the new alignment is in place.
                        CenterControl.getArea(control).setControlState(CenterControl.getArea(control).getEditorPane().getSelectionStart(), CenterControl.getArea(control).getEditorPane().getSelectionEnd());
                    } else
                    {
                        control.setSelected(false);
                    }
                } else
                if(itemevent.getStateChange() == ItemEvent.DESELECTED)
                {
                    Element element1 = CenterControl.getArea(control).getDocument().getParagraphElement(CenterControl.getArea(control).getCaretOffset());
                    if(((HTML.Tag)element1.getAttributes().getAttribute(StyleConstants.NameAttribute)).isBlock())
                    {
                        // Deselecting aligns left, rewriting any existing align attribute to left
                        // to match.
                        if(element1.getAttributes().getAttribute(HTML.Attribute.ALIGN) != null)
                            CenterControl.getArea(control).getDocument().setElementAttribute(element1, HTML.Attribute.ALIGN, "left");
                        SimpleAttributeSet simpleattributeset1 = new SimpleAttributeSet();
                        StyleConstants.setAlignment(simpleattributeset1, StyleConstants.ALIGN_LEFT);
                        CenterControl.getArea(control).applyAttributes(simpleattributeset1, true);
                        CenterControl.getArea(control).setControlState(CenterControl.getArea(control).getEditorPane().getSelectionStart(), CenterControl.getArea(control).getEditorPane().getSelectionEnd());
                    }
                }
                CenterControl.getArea(control).focus();
            }
        }
    }
}
