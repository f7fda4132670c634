package com.mitano.jwebedixx.inputfields.controls;

import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Button that cuts the selection: through the source pane in source mode, otherwise as HTML.
 */
public class CutControl extends JButton implements ControlInterface {
    private TextArea area;

    public CutControl(final TextArea area, Dimension size, String imgLocation, String tip) {
        this.area = area;
        setIcon(new ImageIcon(getClass().getResource("resources/" + imgLocation)));
        setPreferredSize(size);
        setToolTipText(tip);
        addActionListener(new CutControl$1(this));
    }

    /**
     * Overridden only to widen access to public, so other code can trigger a cut.
     */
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
    public void setState(int start, int end) {
    }

    static TextArea getArea(CutControl control) {
        return control.area;
    }
}
