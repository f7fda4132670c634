package com.mitano.jwebedixx.inputfields;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Context menu paste item. It inserts the clipboard contents at the caret and replaces any
 * selection.
 */
class PasteListener
		implements ActionListener
{
	private final ContextMenuHandler handler;

	/**
	 * Constructor for <code>PasteListener</code>.
	 * 
	 * @param contextMenuHandler The <code>ContextMenuHandler</code> to add the
	 *          listener to.
	 */
	PasteListener(ContextMenuHandler contextMenuHandler) {
		handler = contextMenuHandler;
	}

	/**
	 * Pastes the clipboard contents.
	 */
	public final void actionPerformed(ActionEvent e) {
		TextArea.editorPaneOf(ContextMenuHandler.getArea(handler)).paste();
	}
}
