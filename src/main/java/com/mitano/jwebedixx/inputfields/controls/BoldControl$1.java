package com.mitano.jwebedixx.inputfields.controls;

import com.mitano.jwebedixx.JWebEdixx;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Reacts to toggles of the bold button; in source mode it wraps the insert position in a <b></b>
 * pair instead.
 */
class BoldControl$1 implements ItemListener
{
    private final BoldControl control;
    
    BoldControl$1(BoldControl boldcontrol)
    {
        control = boldcontrol;
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        // Events raised during an area update are ignored, including programmatic setSelected
        // calls from setState.
        if(!BoldControl.getArea(control).isUpdating())
        {
            if(BoldControl.getArea(control).isSourceMode())
            {
                JWebEdixx.instance.insertHtml(BoldControl.getArea(control).getInputName(), "<b>", "</b>");
                // The reset runs between beginUpdate and endUpdate so its item event is skipped by
                // the isUpdating check above.
                BoldControl.getArea(control).beginUpdate();
                control.setSelected(false);
                BoldControl.getArea(control).endUpdate();
            } else
            if(itemevent.getStateChange() == 1)
            {
                SimpleAttributeSet simpleattributeset = new SimpleAttributeSet();
                StyleConstants.setBold(simpleattributeset, true);
                BoldControl.getArea(control).applyAttributes(simpleattributeset, false);
            } else
            if(itemevent.getStateChange() == 2)
            {
                SimpleAttributeSet simpleattributeset1 = new SimpleAttributeSet();
                StyleConstants.setBold(simpleattributeset1, false);
                BoldControl.getArea(control).applyAttributes(simpleattributeset1, false);
            }
            // Puts keyboard focus back on the area after every handled toggle.
            BoldControl.getArea(control).focus();
        }
    }
}
