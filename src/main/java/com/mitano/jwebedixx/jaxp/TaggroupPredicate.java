package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists.Predicate;

/**
 * Content check for Taggroup lists. Its Class object is cached in Highlighting.taggroupClass.
 */
class TaggroupPredicate
    implements Predicate
{

    private TaggroupPredicate()
    {
    }

    // Rejects list entries that are not Taggroup elements
    public final void check(Object obj)
    {
        // The Class is loaded by name only on the first rejection and stored for later calls.
        if(!(obj instanceof Taggroup))
            throw new InvalidContentObjectException(obj, Highlighting.taggroupClass != null ? Highlighting.taggroupClass : (Highlighting.taggroupClass = Highlighting.loadClass("com.mitano.jwebedixx.jaxp.Taggroup")));
        else
            return;
    }

    // Lets the owning class call the private constructor
    TaggroupPredicate(Highlighting marker)
    {
        this();
    }
}
