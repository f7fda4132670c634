package com.mitano.jwebedixx.inputfields.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Submit handler for ImageForm. While the editing flag is set, it updates the existing image tag and
 * clears the flag. Otherwise it inserts a new image using the same five field values.
 */
class ImageFormSubmitListener implements ActionListener {

	private final ImageForm form;
	
	ImageFormSubmitListener(ImageForm form) {
		this.form = form;
	}
	
	public final void actionPerformed(ActionEvent e) {
		if (ImageForm.isEditing(this.form)) {
			ImageForm.getTextArea(this.form).setImageTag(ImageForm.getUrlField(this.form).getText(),
					ImageForm.getAltField(this.form).getText(),
					ImageForm.getWidthField(this.form).getText(),
					ImageForm.getHeightField(this.form).getText(),
					ImageForm.getBorderField(this.form).getText()
			);
			ImageForm.setEditing(this.form, false);
		} else {
			ImageForm.getTextArea(this.form).insertImage(ImageForm.getUrlField(this.form).getText(),
					ImageForm.getAltField(this.form).getText(),
					ImageForm.getWidthField(this.form).getText(),
					ImageForm.getHeightField(this.form).getText(),
					ImageForm.getBorderField(this.form).getText()
			);
		}

		this.form.hide();

		// ImageFormSubmitTask runs after this event finishes, once the form is hidden.
		SwingUtilities.invokeLater(new ImageFormSubmitTask(this));
	}

	/**
	 * Gives other classes in this package access to the listener's form.
	 */
	static final ImageForm getForm(ImageFormSubmitListener listener) {
		return listener.form;
	}
	
}
