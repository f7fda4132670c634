/*
 * Form field with no visible control that reads and writes its value through the wrapped Hidden
 * object; it is always submittable, and reset does nothing.
 */
package com.mitano.jwebedixx.inputfields;

import com.mitano.jwebedixx.jaxp.Hidden;

public class HiddenField extends InputField
{

    private Hidden hidden;

    public HiddenField(Hidden hidden)
    {

        super(hidden.getName());

        this.hidden = hidden;
    }

    public final String getValue()
    {
        return hidden.getValue();
    }

    public final boolean isSubmittable()
    {
        return true;
    }

    public final void reset()
    {}

    public final void setValue(String val)
    {
        hidden.setValue(val);
    }

}
