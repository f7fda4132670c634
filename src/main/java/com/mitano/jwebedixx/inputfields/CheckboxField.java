/*
 * Form input that shows a checkbox beside a label taken from the Checkbox model's content, inside
 * an optional titled border and with the application's background color when one is set. Its value
 * is the model's checked value while the box is selected, and the empty string otherwise.
 */
package com.mitano.jwebedixx.inputfields;

import com.mitano.jwebedixx.JWebEdixx;
import com.mitano.jwebedixx.jaxp.Checkbox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import com.mitano.jwebedixx.inputfields.ComponentStyler;

public class CheckboxField
		extends InputField
{

	/** The model. */
	private Checkbox model;

	/** The component. */
	private JCheckBox checkBox;

	/**
	 * Instantiates a new checkbox field with the given model.
	 * 
	 * @param m The model.
	 */
	public CheckboxField(Checkbox m)
	{

		// The input name is read from the model, so a null model fails here.
		super(m.getName());

		model = m;

		this.setLayout(new BorderLayout());

		this.setName(model.getName());

		checkBox = new JCheckBox();

		if (model.getTitle() != null)
		{

			this.setBorder(new TitledBorder(model.getTitle()));
		}

		JLabel jl = new JLabel(model.getContent());
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());

		panel.add(jl);
		panel.add(checkBox);

		if (JWebEdixx.instance.getBackgroundColor() != null)
		{
			this.setBackground(JWebEdixx.instance.getBackgroundColor());
			checkBox.setBackground(JWebEdixx.instance.getBackgroundColor());
			panel.setBackground(JWebEdixx.instance.getBackgroundColor());
		}

		if (model.getTooltip() != null)
		{
			// The tooltip goes on the inner panel holding label and box, not on the outer field.
			panel.setToolTipText(model.getTooltip());
			

		}

		// WEST keeps the label and box at their preferred width on the left.
		this.add(panel, BorderLayout.WEST);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mitano.jwebedixx.inputfields#getValue()
	 */
	@Override
	public final String getValue()
	{
		if (checkBox.isSelected())
		{
			return model.getCheckedValue();
		}

		return "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mitano.jwebedixx.inputfields.InputField#reset()
	 */
	public final void reset()
	{
		ComponentStyler.reset(checkBox);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mitano.jwebedixx.inputfields.InputField#setValue()
	 */
	@Override
	public final void setValue(String value)
	{
		// Changes only the value reported when checked; the box's selection state is left as it
		// is.
		model.setCheckedValue(value);
	}

	@Override
	public final boolean isSubmittable()
	{
		return true;
	}


}
