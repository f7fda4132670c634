package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.PredicatedLists.Predicate;

class MarshallableObjectPredicate
    implements Predicate
{

    private MarshallableObjectPredicate()
    {
    }

    // Rejects list entries that are not MarshallableObject instances
    public final void check(Object obj)
    {
        if(!(obj instanceof MarshallableObject))
            throw new InvalidContentObjectException(obj, Inputfields.inputfieldsClass != null ? Inputfields.inputfieldsClass : (Inputfields.inputfieldsClass = Inputfields.loadClass("javax.xml.bind.MarshallableObject")));
        else
            return;
    }

    // Lets the owning class call the private constructor
    MarshallableObjectPredicate(Inputfields marker)
    {
        this();
    }
}
