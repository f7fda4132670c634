package com.mitano.jwebedixx.inputfields.controls;

import app.html.EditorDocument;

import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;

/**
 * Toggle button showing whether paragraphs are centered; disabled in source mode and enabled again
 * once it is left.
 */
public class CenterControl extends JToggleButton implements ControlInterface
{
    private TextArea area;

    public CenterControl(TextArea area, Dimension size, String imgLocation, String tip)
    {
        area = this.area = area;
        setIcon(new ImageIcon(getClass().getResource("resources/" + imgLocation)));
        setPreferredSize(size);
        setToolTipText(tip);
        addItemListener(new CenterControl$1(this));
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
        // 2 equals ControlInterface.UNDEFINED.
        return 2;
    }

    public void setState(int start, int end)
    {
        // Enabled state changes only when it differs from the mode, so repeated calls do not reset
        // it.
        if(area.isSourceMode() && isEnabled())
        {
            setEnabled(false);
        } else
        if(!area.isSourceMode())
        {
            if(!isEnabled())
                setEnabled(true);
            EditorDocument document = area.getDocument();
            // Pressed only if every offset in [start, end) sits in a paragraph with Alignment 1
            // (StyleConstants.ALIGN_CENTER); a missing attribute counts as not centered.
            if(start != end)
            {
                boolean flag1 = true;
                for(int i = start; i < end; i++)
                {
                    // Checked per character, so a paragraph is looked up once for each of its
                    // offsets in the range.
                    Element element = document.getParagraphElement(i);
                    Integer integer = (Integer)element.getAttributes().getAttribute(StyleConstants.Alignment);
                    if(integer == null || integer.intValue() != 1)
                    {
                        flag1 = false;
                        break;
                    }
                }

                setSelected(flag1);
            } else
            {
                // With no selection, tests the paragraph holding the character before the caret.
                Element element1 = document.getParagraphElement(area.getCaretOffset() - 1);
                Integer integer1 = (Integer)element1.getAttributes().getAttribute(StyleConstants.Alignment);
                if(integer1 != null && integer1.intValue() == 1)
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

}
