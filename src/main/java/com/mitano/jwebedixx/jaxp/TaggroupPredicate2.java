/*
 * Admits only Taggroup objects into a predicated list; any other object raises
 * InvalidContentObjectException naming Taggroup's class, which is looked up once and then cached
 * in the static Taggroup.taggroupClass.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

class TaggroupPredicate2 implements PredicatedLists.Predicate {

    private TaggroupPredicate2() {
    }

    public final void check (Object obj) {
        if (!(obj instanceof Taggroup))
            throw new InvalidContentObjectException(obj, Taggroup.taggroupClass == null ? (Taggroup.taggroupClass = Taggroup.loadClass("com.mitano.jwebedixx.jaxp.Taggroup")) : Taggroup.taggroupClass);
        return;
    }

    /**
     * The accessor argument is unused.
     */
    TaggroupPredicate2(Taggroup accessor) {
        this();
    }

}
