/*
 * Serves as a list predicate that lets only Control objects through; anything else raises
 * InvalidContentObjectException naming Control's class, which is resolved once and then cached in
 * Controlgroup.controlClass.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

class ControlPredicate implements PredicatedLists.Predicate {

    private ControlPredicate() {
    }

    public final void check (Object obj) {
        if (!(obj instanceof Control))
            throw new InvalidContentObjectException(obj, Controlgroup.controlClass == null ? (Controlgroup.controlClass = Controlgroup.loadClass("com.mitano.jwebedixx.jaxp.Control")) : Controlgroup.controlClass);
        return;
    }

    /**
     * The Controlgroup argument is ignored.
     */
    ControlPredicate(Controlgroup accessor) {
        this();
    }

}
