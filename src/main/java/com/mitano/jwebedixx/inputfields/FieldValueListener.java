package com.mitano.jwebedixx.inputfields;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener on the submit button. It submits the whole form through the field's owner, passing the
 * field's Submit.
 */
class FieldValueListener
		implements ActionListener
{
	private final SubmitButtonField field;

	/**
	 * Constructor for <code>FieldValueListener</code>.
	 * 
	 * @param submitButtonField The <code>SubmitButtonField</code> that the
	 *          <code>FieldValueListener</code> is added to.
	 */
	FieldValueListener(SubmitButtonField submitButtonField) {
		field = submitButtonField;
	}

	/**
	 * After setting the value of the field the button calls this method.
	 * 
	 * @param event The <code>ActionEvent</code> that triggered this method call.
	 */
	public final void actionPerformed(ActionEvent event) {
		SubmitButtonField.getWebEdixx(field).submitForm(SubmitButtonField.getSubmit(field));
	}
}
