/*
 * Sends the frame's window-closing event to the image form's static handleWindowClosing forwarder;
 * the JFrame's own default close behaviour still applies.
 */
package com.mitano.jwebedixx.inputfields.forms;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Handles the close operation of the JFrame
 */
class WindowCloseListener
    extends WindowAdapter {

  WindowCloseListener(ImageForm imageform) {
    form = imageform;
  }

  public final void windowClosing(WindowEvent windowevent) {
    ImageForm.handleWindowClosing(form, windowevent);
  }

  private final ImageForm form;
}
