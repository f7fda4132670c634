/*
 * Runnable queued by ImageFormCloseListener after the image form is hidden; it focuses that form's
 * text area.
 */
package com.mitano.jwebedixx.inputfields.forms;

class ImageFormCloseTask implements Runnable {
    private final ImageFormCloseListener listener;

    ImageFormCloseTask(ImageFormCloseListener listener) {
        this.listener = listener;
    }

    public final void run() {
        ImageForm.getTextArea(ImageFormCloseListener.getForm(listener)).focus();
    }
}
