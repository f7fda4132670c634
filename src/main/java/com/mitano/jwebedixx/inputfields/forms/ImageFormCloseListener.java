package com.mitano.jwebedixx.inputfields.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Close button handler for the image form.
 */
class ImageFormCloseListener implements ActionListener {
    private final ImageForm form;

    ImageFormCloseListener(ImageForm form) {
        this.form = form;
    }

    /**
     * Clears the editing flag and hides the form, then focuses the text area on a later event-queue
     * pass.
     */
    public final void actionPerformed(ActionEvent event) {
        ImageForm.setEditing(form, false);
        form.hide();
        SwingUtilities.invokeLater(new ImageFormCloseTask(this));
    }

    static final ImageForm getForm(ImageFormCloseListener listener) {
        return listener.form;
    }
}
