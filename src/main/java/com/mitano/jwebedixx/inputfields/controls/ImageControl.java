/*
 * A button that opens the text area's image form, ignoring clicks during an update. On first use
 * it builds the form from the area and its style images and stores it on the area, so later clicks
 * show whatever form the area returns.
 */
package com.mitano.jwebedixx.inputfields.controls;

import com.mitano.jwebedixx.inputfields.TextArea;
import com.mitano.jwebedixx.inputfields.forms.ImageForm;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ImageControl extends JButton implements ControlInterface {

    private TextArea textArea;

    public ImageControl(final TextArea textArea, Dimension mySize, String img, String help) {
        this.textArea = textArea;
        this.setIcon(new ImageIcon(this.getClass().getResource("resources/" + img)));
        this.setPreferredSize(mySize);
        this.setToolTipText(help);
        this.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent e) {
                if (!ImageControl.this.textArea.isUpdating()) {
                    if (ImageControl.this.textArea.getImageForm() == null) {
                        ImageControl.this.textArea.setImageForm(new ImageForm(ImageControl.this.textArea, ImageControl.this.textArea.getStyleImages()));
                    }
                    ImageControl.this.textArea.getImageForm().show();
                }
            }
        });
    }

    public final void setPressed() {
    }

    public final void setUnpressed() {
    }

    /**
     * Like the other state hooks, this reports no pressed state, since this is a plain button.
     */
    public final int getState() {
        return ControlInterface.UNDEFINED;
    }

    public final void activate() {
    }

    public final void deactivate() {
    }

    /**
     * This only ever enables, and only outside source mode; it never disables here, and the begin
     * and end offsets are ignored.
     */
    public final void setState(int begin, int end) {
        if (!this.textArea.isSourceMode() && !this.isEnabled()) {
            this.setEnabled(true);
        }
    }
}
