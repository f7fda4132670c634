/*
 * Checks entries of Toolbar's controlrow list: a non-Controlrow object raises
 * InvalidContentObjectException carrying Controlrow's class, cached in Toolbar.controlrowClass
 * after its first lookup through Toolbar.loadClass.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

class ControlrowPredicate implements PredicatedLists.Predicate {

    private ControlrowPredicate() {
    }

    public final void check (Object obj) {
        if (!(obj instanceof Controlrow))
            throw new InvalidContentObjectException(obj, Toolbar.controlrowClass == null ? (Toolbar.controlrowClass = Toolbar.loadClass("com.mitano.jwebedixx.jaxp.Controlrow")) : Toolbar.controlrowClass);
        return;    }

    /**
     * Toolbar passes null here, and the argument is unused.
     */
    ControlrowPredicate(Toolbar accessor) {
        this();
    }

}
