/*
 * Runnable queued by AnchorForm on cancel; it gives keyboard focus back to the form's text area.
 */
package com.mitano.jwebedixx.inputfields.forms;

class AnchorFormCancelTask implements Runnable {

    private final AnchorForm form;

    AnchorFormCancelTask(AnchorForm form) {
        this.form = form;
    }

    public final void run() {
        AnchorForm.getTextArea(form).focus();
    }
}
