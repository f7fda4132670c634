/*
 * Runnable holding an ImageFormSubmitListener; when run, it focuses the text area of that
 * listener's image form.
 */
package com.mitano.jwebedixx.inputfields.forms;

class ImageFormSubmitTask implements Runnable {

    private final ImageFormSubmitListener listener;

    ImageFormSubmitTask(ImageFormSubmitListener listener) {
        this.listener = listener;
    }

    public final void run() {
        ImageForm.getTextArea(ImageFormSubmitListener.getForm(listener)).focus();
    }

}
