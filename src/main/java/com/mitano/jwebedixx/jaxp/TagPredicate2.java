/*
 * Admits only Tag objects into a predicated list, throwing InvalidContentObjectException
 * otherwise, with Tag's Class object fetched once and then reused from Taggroup.tagClass.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

class TagPredicate2 implements PredicatedLists.Predicate {

    private TagPredicate2() {
    }

    public final void check (Object obj) {
        if (!(obj instanceof Tag))
            throw new InvalidContentObjectException(obj, Taggroup.tagClass == null ? (Taggroup.tagClass = Taggroup.loadClass("com.mitano.jwebedixx.jaxp.Tag")) : Taggroup.tagClass);
        return;
    }

    /**
     * The Taggroup argument is ignored.
     */
    TagPredicate2(Taggroup accessor) {
        this();
    }

}
