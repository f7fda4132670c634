/*
 * Passes undoable edits from the document to the area's edit undo manager.
 */
package com.mitano.jwebedixx.inputfields;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

 class EditUndoListener implements UndoableEditListener {

     private final TextArea area;

    EditUndoListener(TextArea area)
    {
        this.area=area;
    }
    
    public final void undoableEditHappened(UndoableEditEvent e)
        {

            UndoableEdit edit = e.getEdit();

            // add to manager
            if (area.hasAttributeFlag()) {
                // Edits are recorded only while the attribute flag is set; those made while it is
                // cleared are dropped.
                TextArea.editUndoManagerOf(area).addEdit(edit);
            }
        }
}
