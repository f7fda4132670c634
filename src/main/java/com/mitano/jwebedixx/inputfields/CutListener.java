package com.mitano.jwebedixx.inputfields;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Context menu cut item. It moves the editor pane's selection to the clipboard and removes it from
 * the document.
 */
class CutListener
		implements ActionListener
{
	private final ContextMenuHandler handler;

	/**
	 * Constructor for <code>CutListener</code>.
	 * 
	 * @param contextMenuHandler The <code>ContextMenuHandler</code> to add the
	 *          listener to.
	 */
	CutListener(ContextMenuHandler contextMenuHandler) {
		handler = contextMenuHandler;
	}

	/**
	 * Cuts the selected text to the clipboard.
	 */
	public final void actionPerformed(ActionEvent e) {
		TextArea.editorPaneOf(ContextMenuHandler.getArea(handler)).cut();
	}
}
