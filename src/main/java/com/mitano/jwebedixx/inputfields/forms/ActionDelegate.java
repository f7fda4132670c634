/*
 * Adapts an AnchorForm to ActionListener, handing each action event and that form to
 * AnchorForm.handleCancel.
 */
package com.mitano.jwebedixx.inputfields.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegate implements ActionListener {
    
    /**
     * Set once in the constructor, so every event goes to the same form.
     */
    private final AnchorForm form;
    
    ActionDelegate(AnchorForm form) {
        this.form = form;
    }
    
    public final void actionPerformed(ActionEvent event) {
        AnchorForm.handleCancel(form, event);
    }
}
