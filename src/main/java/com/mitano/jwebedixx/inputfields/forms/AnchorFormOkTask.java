/*
 * Runnable queued by AnchorForm after OK; it gives keyboard focus back to the form's text area.
 */
package com.mitano.jwebedixx.inputfields.forms;

class AnchorFormOkTask implements Runnable {

    private final AnchorForm form;

    AnchorFormOkTask(AnchorForm form) {
        this.form = form;
    }

    public final void run() {
        AnchorForm.getTextArea(form).focus();
    }
}
