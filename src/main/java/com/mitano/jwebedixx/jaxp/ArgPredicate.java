/*
 * Rejects any list entry that is not an Arg by throwing InvalidContentObjectException, which names
 * Arg's Class object, looked up through Tag.loadClass once and then kept in Tag.argClass.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

class ArgPredicate implements PredicatedLists.Predicate {

     private ArgPredicate() {
    }

    public final void check (Object obj) {
        if (!(obj instanceof Arg))
            throw new InvalidContentObjectException(obj, Tag.argClass == null ? (Tag.argClass = Tag.loadClass("com.mitano.jwebedixx.jaxp.Arg")) : Tag.argClass);
       
        return;
    }

    /**
     * The Tag argument is never read; this constructor only delegates to the private no-argument
     * one.
     */
    ArgPredicate(Tag accessor) {
        this();
    }

}
