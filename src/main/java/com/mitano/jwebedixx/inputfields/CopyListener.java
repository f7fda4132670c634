package com.mitano.jwebedixx.inputfields;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple action listener that must be added to the "copy"-item of the context
 * menu in order to copy the selected text.
 */
class CopyListener
		implements ActionListener
{
	private final ContextMenuHandler handler;

	/**
	 * Constructor for <code>CopyListener</code>.
	 * 
	 * @param contextMenuHandler The <code>ContextMenuHandler</code> to add the
	 *          listener to.
	 */
	CopyListener(ContextMenuHandler contextMenuHandler) {
		handler = contextMenuHandler;
	}

	/**
	 * Copies the selected text to the clipboard.
	 */
	public final void actionPerformed(ActionEvent e) {
		// Acts on the editor pane of the handler's area. With no selection the clipboard is left
		// unchanged.
		TextArea.editorPaneOf(ContextMenuHandler.getArea(handler)).copy();
	}
}
