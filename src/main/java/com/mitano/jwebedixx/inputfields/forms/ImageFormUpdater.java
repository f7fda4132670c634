package com.mitano.jwebedixx.inputfields.forms;

/**
 * Runnable that moves focus back to the text area of the listener's image form.
 */
class ImageFormUpdater implements Runnable {

    private final ImageFormSubmitListener listener;

    ImageFormUpdater(ImageFormSubmitListener listener) {
        this.listener = listener;
    }

    public final void run() {
        ImageForm.getTextArea(ImageFormSubmitListener.getForm(listener)).focus();
    }

}
