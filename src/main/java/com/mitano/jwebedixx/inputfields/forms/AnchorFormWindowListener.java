/*
 * Routes the frame's window-closing event to AnchorForm's handler, which only hides the form.
 * Other window events keep WindowAdapter's empty defaults.
 */
package com.mitano.jwebedixx.inputfields.forms;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// from AnchorForm.initComponents()
class AnchorFormWindowListener extends WindowAdapter {

    private final AnchorForm form;

    AnchorFormWindowListener(AnchorForm form) {
        this.form = form;
    }

    public final void windowClosing(WindowEvent windowEvent) {
        AnchorForm.handleWindowClosing(form, windowEvent);
    }

}
