/*
 * ControlgroupPredicate is a list check that accepts only Controlgroup objects. On anything else
 * it throws InvalidContentObjectException naming the expected class, which is loaded lazily and
 * cached in Controlrow's static field.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

class ControlgroupPredicate implements PredicatedLists.Predicate {

    // Rejects list content that is not a Controlgroup.
    public final void check(Object obj)
    {
        // null also fails the instanceof test and is rejected.
        if( !(obj instanceof Controlgroup) )
            throw new InvalidContentObjectException(obj, (Controlrow.controlgroupClass == null ? (Controlrow.controlgroupClass = Controlrow.loadClass("com.mitano.jwebedixx.jaxp.Controlgroup")) : Controlrow.controlgroupClass));
        else
            return;
    }

    ControlgroupPredicate() {
    }

}
