/*
 * Forwards clicks on the anchor form's OK button to AnchorForm.handleOk, which renames or inserts
 * the anchor and hides the form.
 */
package com.mitano.jwebedixx.inputfields.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {
    private final AnchorForm form;

    OkButtonListener(AnchorForm form) {
        this.form = form;
    }

    public final void actionPerformed(ActionEvent event) {
        AnchorForm.handleOk(form, event);
    }
}
