/*
 * Restricts a predicated list to Type objects, throwing InvalidContentObjectException with Type's
 * class, which is found once through Types.loadClass and then held in Types.typeClass.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

class TypePredicate implements PredicatedLists.Predicate {

    private TypePredicate() {
    }

    public final void check (Object obj) {
        if (!(obj instanceof Type))
            throw new InvalidContentObjectException(obj, Types.typeClass == null ? (Types.typeClass = Types.loadClass("com.mitano.jwebedixx.jaxp.Type")) : Types.typeClass);
        return;
    }

    /**
     * The Types argument is ignored.
     */
    TypePredicate(Types accessor) {
        this();
    }

}
