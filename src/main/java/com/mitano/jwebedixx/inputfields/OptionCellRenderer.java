package com.mitano.jwebedixx.inputfields;

import com.mitano.jwebedixx.jaxp.Option;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each Option by its content text rather than its toString.
 */
class OptionCellRenderer
		extends DefaultListCellRenderer
{
	private final SelectField selectField;

	/**
	 * Constructor for <code>OptionCellRenderer</code>.
	 * 
	 * @param selectField The <code>SelectField</code> that the
	 *          <code>Options</code> are in.
	 */
	OptionCellRenderer(SelectField selectField) {
		this.selectField = selectField;
	}

	/**
	 * Handles the display.
	 */
	public final Component getListCellRendererComponent(JList list, Object value, int index,
																											boolean isSelected, boolean cellHasFocus) {
		// Every list entry must be an Option. Any other type throws ClassCastException. An empty
		// select shows null, its missing selected item, as empty.
		Option option = (Option) value;
		return super.getListCellRendererComponent(list, option == null ? null : option.getContent(), index, isSelected,
																							cellHasFocus);
	}
}
