/*
 * A nameless placeholder field with no widget: its value is always empty, setValue and reset do
 * nothing, it is never submitted, and it takes any configured background color.
 */
package com.mitano.jwebedixx.inputfields;

import com.mitano.jwebedixx.JWebEdixx;

public class EmptyInputField extends InputField {

 
	public EmptyInputField() {
		 
		super();
		if (JWebEdixx.instance.getBackgroundColor() != null)
		{
			this.setBackground(JWebEdixx.instance.getBackgroundColor());
		}
	}

	@Override
	public final String getValue() {
		return "";
	}

	@Override
	public final void setValue(String value) {
	}

	@Override
	public final void reset() {
	}

	@Override
	public final boolean isSubmittable() {
		return false;
	}

 	
}
