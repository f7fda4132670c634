package com.mitano.jwebedixx.inputfields.controls;

import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Button that copies the selection: from the source pane in source mode, otherwise as HTML.
 */
public class CopyControl extends JButton implements ControlInterface 
{
    private TextArea area;

    public CopyControl(TextArea area, Dimension size, String imgLocation, String tip)
    {
        this.area = area;
        setIcon(new ImageIcon(getClass().getResource("resources/" + imgLocation)));
        setPreferredSize(size);
        setToolTipText(tip);
        addActionListener(new CopyControl$1(this));

    }

    /**
     * Overridden only to widen access to public, so other code can trigger a copy.
     */
    @Override
    public void fireActionPerformed(ActionEvent e) {
        super.fireActionPerformed(e);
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
     * Never disabled, so there is no state to track.
     */
    public void setState(int selection, int cursor) {
    }

    static TextArea getArea(CopyControl control) {
        return control.area;
    }
}
