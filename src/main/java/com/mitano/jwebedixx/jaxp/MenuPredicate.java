package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

// Accepts only Menu elements in a predicated list.
class MenuPredicate
    implements PredicatedLists.Predicate
{

    /**
     * Rejects any non-Menu with InvalidContentObjectException; Menus caches the Menu class,
     * resolving it only on the first rejection.
     */
    public final void check(Object obj)
    {
        if(!(obj instanceof Menu))
            throw new InvalidContentObjectException(obj, Menus.menuClass == null ? (Menus.menuClass = Menus.loadClass("com.mitano.jwebedixx.jaxp.Menu")) : Menus.menuClass);
        else
            return;
    }

    private MenuPredicate()
    {
    }

    // Access constructor for the owning class; the argument is always null.
    MenuPredicate(Menus accessor)
    {
        this();
    }
}
