package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

// Accepts only Tag elements in a predicated list.
class TagPredicate
    implements PredicatedLists.Predicate
{

    /**
     * Rejects any non-Tag with InvalidContentObjectException; the Tag class is looked up once, on
     * rejection, and cached in Highlighting.tagClass.
     */
    public final void check(Object obj)
    {
        if(!(obj instanceof Tag))
            throw new InvalidContentObjectException(obj, Highlighting.tagClass == null ? (Highlighting.tagClass = Highlighting.loadClass("com.mitano.jwebedixx.jaxp.Tag")) : Highlighting.tagClass);
        else
            return;
    }

    private TagPredicate()
    {
    }

    // Access constructor for the owning class; the argument is always null.
    TagPredicate(Highlighting accessor)
    {
        this();
    }
}
