/*
 * Toolbar push button for the anchor action on a TextArea; clicks go to AnchorControlListener,
 * which reaches the area through the static getArea accessor. The press and activation hooks do
 * nothing and getState always reports UNDEFINED.
 */
package com.mitano.jwebedixx.inputfields.controls;

import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class AnchorControl extends JButton implements ControlInterface {
    private TextArea area;

    public AnchorControl(TextArea area, Dimension size, String imgLocation, String tip) {
        this.area = area;
        setIcon(new ImageIcon(getClass().getResource("resources/" + imgLocation)));
        setPreferredSize(size);
        setToolTipText(tip);
        addActionListener(new AnchorControlListener(this));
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
     * Only ever enables the button outside source mode; nothing here disables it.
     */
    public void setState(int selectionStart, int selectionEnd) {
        // the control stays enabled in source mode
        if (!area.isSourceMode() && !isEnabled()) {
            setEnabled(true);
        }
    }

    static TextArea getArea(AnchorControl control) {
        return control.area;
    }
}
