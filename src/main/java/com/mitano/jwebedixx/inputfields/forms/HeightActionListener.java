/*
 * Forwards Enter presses in the image form's height field to the form's static field-action
 * handler, using the form passed in at construction.
 */
package com.mitano.jwebedixx.inputfields.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the "ENTER" key in the height field
 */
class HeightActionListener
    implements ActionListener {

  HeightActionListener(ImageForm imageform) {
    form = imageform;
  }

  public final void actionPerformed(ActionEvent actionevent) {
    ImageForm.handleFieldAction(form, actionevent);
  }

  /**
   * Set once in the constructor; every forwarded action goes to this form.
   */
  private final ImageForm form;
}
