/*
 * Opens the anchor form when the anchor control fires. Unless the control's area reports an update
 * in progress, it takes the area's AnchorForm, creating and storing one first if none is set, and
 * shows it.
 */
package com.mitano.jwebedixx.inputfields.controls;

import com.mitano.jwebedixx.inputfields.forms.AnchorForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AnchorControlListener implements ActionListener {

    private final AnchorControl anchorControl;

    AnchorControlListener(final AnchorControl anchorControl) {
        this.anchorControl = anchorControl;
    }

    public final void actionPerformed(ActionEvent e) {
        if (!AnchorControl.getArea(this.anchorControl).isUpdating()) {
            if (AnchorControl.getArea(this.anchorControl).getAnchorForm() == null) {
                AnchorControl.getArea(this.anchorControl).setAnchorForm(new AnchorForm(AnchorControl.getArea(this.anchorControl)));
            }
            AnchorControl.getArea(this.anchorControl).getAnchorForm().show();
        }
    }
}
