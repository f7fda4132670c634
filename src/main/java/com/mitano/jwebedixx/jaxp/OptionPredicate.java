package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

// Accepts only Option elements in a select's list.
class OptionPredicate
    implements PredicatedLists.Predicate
{

    /**
     * Rejects any non-Option with InvalidContentObjectException; the Option class is resolved only
     * on rejection and cached in Select.optionClass.
     */
    public final void check(Object obj)
    {
        if(!(obj instanceof Option))
            throw new InvalidContentObjectException(obj, Select.optionClass == null ? (Select.optionClass = Select.loadClass("com.mitano.jwebedixx.jaxp.Option")) : Select.optionClass);
        else
            return;
    }

    private OptionPredicate()
    {
    }

    // Access constructor for the owning class; the argument is always null.
    OptionPredicate(Select accessor)
    {
        this();
    }
}
