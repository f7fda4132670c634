package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists.Predicate;

class LinkgroupPredicate
    implements Predicate
{

    private LinkgroupPredicate()
    {
    }

    // Rejects list entries that are not Linkgroup elements
    public final void check(Object obj)
    {
        if(!(obj instanceof Linkgroup))
            throw new InvalidContentObjectException(obj, Linkgroup.linkgroupClass != null ? Linkgroup.linkgroupClass : (Linkgroup.linkgroupClass = Linkgroup.loadClass("com.mitano.jwebedixx.jaxp.Linkgroup")));
        else
            return;
    }

    // Lets the owning class call the private constructor
    LinkgroupPredicate(Linkgroup marker)
    {
        this();
    }
}
