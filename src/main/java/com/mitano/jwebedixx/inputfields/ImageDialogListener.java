/*
 * Reads the SRC, HEIGHT, WIDTH, BORDER and ALT attributes of the TextArea's last element, loads
 * them into the area's image form, switches that form to editing and shows it.
 */
package com.mitano.jwebedixx.inputfields;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTML;

class ImageDialogListener
		implements ActionListener
{
	private final ContextMenuHandler owner;

	/**
	 * Constructor for <code>ImageDialogListener</code>.
	 * 
	 * @param contextMenuHandler The <code>ContextMenuHandler</code>.
	 */
	ImageDialogListener(ContextMenuHandler contextMenuHandler) {
		owner = contextMenuHandler;
	}

	/**
	 * Performed action. Shows an image dialog for the image that is being clicked
	 * onto.
	 */
	public final void actionPerformed(ActionEvent e) {

		AttributeSet att = TextArea.lastElementOf(ContextMenuHandler.getArea(this.owner)).getAttributes();

		// Each attribute is cast to String; an attribute that is absent comes back null and is
		// passed on as null.
		String src = (String) att.getAttribute(HTML.Attribute.SRC);
		String height = (String) att.getAttribute(HTML.Attribute.HEIGHT);
		String width = (String) att.getAttribute(HTML.Attribute.WIDTH);
		String border = (String) att.getAttribute(HTML.Attribute.BORDER);
		String alt = (String) att.getAttribute(HTML.Attribute.ALT);

		// The argument order differs from the read order: src, alt, width, height, border.
		TextArea.imageFormOf(ContextMenuHandler.getArea(owner)).setFieldValues(src, alt, width, height, border);
		TextArea.imageFormOf(ContextMenuHandler.getArea(owner)).setEditing(true);
		TextArea.imageFormOf(ContextMenuHandler.getArea(owner)).show();

	}

}
