/*
 * ImagegroupPredicate accepts only Imagegroup objects. On anything else it throws
 * InvalidContentObjectException naming the expected class, which is lazily loaded and cached in
 * Imagegroup's static field.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

class ImagegroupPredicate implements PredicatedLists.Predicate {

    // Rejects list content that is not an Imagegroup.
    public final void check(Object obj)
    {
        // null fails the instanceof test too, so lists using this predicate reject null entries.
        if( !(obj instanceof Imagegroup) )
            throw new InvalidContentObjectException(obj, (Imagegroup.imagegroupClass == null ? (Imagegroup.imagegroupClass = Imagegroup.loadClass("com.mitano.jwebedixx.jaxp.Imagegroup")) : Imagegroup.imagegroupClass));
        else
            return;
    }

    ImagegroupPredicate() {
    }

}
