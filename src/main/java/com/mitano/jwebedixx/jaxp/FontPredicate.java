/*
 * FontPredicate accepts only Font objects. On anything else, null included, it throws
 * InvalidContentObjectException with the expected class, which is cached in Fonts.fontClass.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

class FontPredicate implements PredicatedLists.Predicate {

    // Rejects list content that is not a Font.
    public final void check(Object obj)
    {
        // The Class is loaded on first rejection through Fonts.loadClass.
        if( !(obj instanceof Font) )
            throw new InvalidContentObjectException(obj, (Fonts.fontClass == null ? (Fonts.fontClass = Fonts.loadClass("com.mitano.jwebedixx.jaxp.Font")) : Fonts.fontClass));
        else
            return;
    }

    FontPredicate() {
    }

}
