package com.mitano.jwebedixx.inputfields.controls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Applies the chosen color to the area, or removes the Foreground attribute when the default entry
 * at index 0 is chosen.
 */
class ColorControl$1 implements ActionListener
{
    private final ColorControl control;

    ColorControl$1(ColorControl colorcontrol)
    {
        control = colorcontrol;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // Ignores selections made during an area update, such as setSelectedIndex calls from
        // setState.
        if(!ColorControl.getArea(control).isUpdating())
        {
            int i = control.getSelectedIndex();
            if(i == 0)
            {
                ColorControl.getArea(control).removeAttribute2(StyleConstants.Foreground);
            } else
            {
                ColorControl$ColorWrapper colorwrapper = (ColorControl$ColorWrapper)control.getSelectedItem();
                SimpleAttributeSet simpleattributeset = new SimpleAttributeSet();
                StyleConstants.setForeground(simpleattributeset, colorwrapper.getAwtColor());
                ColorControl.getArea(control).applyAttributes(simpleattributeset, false);
            }
            // Returns keyboard focus to the area.
            ColorControl.getArea(control).focus();
        }
    }
}
