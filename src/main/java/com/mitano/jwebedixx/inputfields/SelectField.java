/*
 * Form input that shows a Select model's options in a combo box, with an optional tooltip and
 * titled border. The combo box holds the Option objects themselves, drawn through
 * OptionCellRenderer, and getValue returns the chosen Option's value, or the empty string when
 * nothing is selected.
 */
package com.mitano.jwebedixx.inputfields;

import com.mitano.jwebedixx.JWebEdixx;
import com.mitano.jwebedixx.jaxp.Option;
import com.mitano.jwebedixx.jaxp.Select;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import com.mitano.jwebedixx.inputfields.ComponentStyler;

public class SelectField
		extends InputField
{

	/** The model. */
	private Select model;

	/** The component. */
	private JComboBox comboBox;
 

	public SelectField(Select m)
	{
		super(m.getName());

		model = m;

		this.setLayout(new BorderLayout());

		this.setName(model.getName());

		comboBox = new JComboBox();

		for (Object ob : model.getOptions())
		{
			// Each model entry must be an Option; any other type throws ClassCastException here.
			Option option = (Option) ob;
			comboBox.addItem(option);

			// Options are added in model order, so when several are marked the last one wins; when
			// none is marked, the JComboBox selects the first item added.
			if (option.getSelected() != null)
			{
				comboBox.setSelectedItem(option);
			}
		}

		comboBox.setRenderer(new OptionCellRenderer(this));

		if (model.getTooltip() != null)
		{
			comboBox.setToolTipText(model.getTooltip());
			
		}
		if (model.getTitle() != null)
		{
			this.setBorder(new TitledBorder(model.getTitle()));
		}
		JPanel panel = new JPanel();
		panel.add(comboBox);
		if (JWebEdixx.instance.getBackgroundColor() != null)
		{
			this.setBackground(JWebEdixx.instance.getBackgroundColor());
			panel.setBackground(JWebEdixx.instance.getBackgroundColor());
		}
		this.add(panel, BorderLayout.WEST);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mitano.jwebedixx.inputfields.InputField#getValue()
	 */
	@Override
	public final String getValue()
	{
		// An empty select has no selected item, and its value is empty.
		if (comboBox.getSelectedItem() == null)
		{
			return "";
		}
		return ((Option) comboBox.getSelectedItem()).getValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mitano.jwebedixx.inputfields.InputField#reset()
	 */
	public final void reset()
	{
		ComponentStyler.reset(comboBox);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mitano.jwebedixx.inputfields.InputField#setValue()
	 */
	@Override
	public final void setValue(String value)
	{
		((Option) comboBox.getSelectedItem()).setValue(value);
	}

	@Override
	public final boolean isSubmittable()
	{
		return true;
	}


}
