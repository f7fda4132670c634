package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

// Accepts only Link elements in a predicated list.
class LinkPredicate2
    implements PredicatedLists.Predicate
{

    /**
     * Rejects any non-Link with InvalidContentObjectException; the Link class is resolved only on
     * this failure path and then cached in Links.
     */
    public final void check(Object obj)
    {
        if(!(obj instanceof Link))
            throw new InvalidContentObjectException(obj, Links.linkClass == null ? (Links.linkClass = Links.loadClass("com.mitano.jwebedixx.jaxp.Link")) : Links.linkClass);
        else
            return;
    }

    private LinkPredicate2()
    {
    }

    // Access constructor for the owning class; the argument is always null.
    LinkPredicate2(Links accessor)
    {
        this();
    }
}
