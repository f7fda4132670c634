/*
 * Shows fixed, non-editable, word-wrapped text as a form field; it has no name, returns null as
 * its value, ignores setValue and reset, and is never submitted.
 */
package com.mitano.jwebedixx.inputfields;

import com.mitano.jwebedixx.JWebEdixx;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JTextArea;

public class ReadOnlyTextPanel extends
		InputField {

	JTextArea textArea;

	public ReadOnlyTextPanel(String value) {
		super();
		textArea = new JTextArea(value);

		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		textArea.getFontMetrics(textArea.getFont());

		this.setLayout(new BorderLayout());

		textArea.setEditable(false);

		textArea.setDisabledTextColor(Color.black);
		if (JWebEdixx.instance.getBackgroundColor() != null) {
			this.setBackground(JWebEdixx.instance.getBackgroundColor());
		}
		// Copies the panel's background after it may have been set, so the text and the panel
		// share one color.
		textArea.setBackground(this.getBackground());
		
		this.add(textArea, BorderLayout.NORTH);
	}

	@Override
	public final String getValue() {
		return null;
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
