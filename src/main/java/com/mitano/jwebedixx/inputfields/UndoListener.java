package com.mitano.jwebedixx.inputfields;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

/**
 * Passes every undoable document edit to the area's source undo manager, so it can be undone and
 * redone, and refreshes the controls' state from it.
 */
class UndoListener
		implements UndoableEditListener
{
	private final TextArea area;

	/**
	 * Constructor for <code>UndoListener</code>.
	 * 
	 * @param area The <code>TextArea</code> to add the
	 *          <code>UndoableEdit</code> to.
	 */
	UndoListener(TextArea area) {
		this.area = area;
	}

	/**
	 * Adds an edit to the <code>UndoManager</code>. Called when something is
	 * edited.
	 */
	public final void undoableEditHappened(UndoableEditEvent e) {
		UndoableEdit edit = e.getEdit();
		TextArea.sourceUndoManagerOf(area).addEdit(edit);
		// The caret moved before the edit was added, so the controls' state is refreshed again.
		area.setControlState(TextArea.sourceEditorOf(area).getSelectionStart(), TextArea.sourceEditorOf(area).getSelectionEnd());
	}
}
