/*
 * Form field showing a single button labeled with the submit's content, with its tooltip when one
 * is given; a FieldValueListener built on this field handles clicks.
 */
package com.mitano.jwebedixx.inputfields;

import com.mitano.jwebedixx.JWebEdixx;
import com.mitano.jwebedixx.jaxp.Submit;

import javax.swing.JButton;

public class SubmitButtonField extends InputField
{

    private Submit submit;
    private JButton button;
    private JWebEdixx webEdixx;

    public SubmitButtonField(JWebEdixx webEdixx, Submit submit)
    {

        super(submit.getName());

        this.submit = submit;
        this.webEdixx = webEdixx;

        button = new JButton(submit.getContent());
        // The panel, not the button, takes the application's background colour.
        if ( (JWebEdixx.instance).getBackgroundColor() != null) {
            setBackground( (JWebEdixx.instance).getBackgroundColor());
        }

        if (submit.getTooltip() != null) {
            button.setToolTipText(submit.getTooltip());
        }

        button.addActionListener(new FieldValueListener(this));

        add(button);
    }

    /**
     * The field is not submittable, so it contributes no value: getValue returns an empty string
     * and setValue ignores its argument.
     */
    public final String getValue()
    {
        // default-implementation
        return "";
    }

    public final boolean isSubmittable()
    {
        return false;
    }

    public final void reset()
    {
        ComponentStyler.reset(button);
    }

    public final void setValue(String val)
    {
        // default-implementation
    }

    /**
     * Static accessors for the submit configuration and the application instance.
     */
    static final Submit getSubmit(SubmitButtonField s)
    {
        return s.submit;
    }

    static final JWebEdixx getWebEdixx(SubmitButtonField s)
    {
        return s.webEdixx;
    }

}
