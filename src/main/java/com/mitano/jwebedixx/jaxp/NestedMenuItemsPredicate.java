package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

// Accepts only Menuitem elements in a menu item's list of children.
class NestedMenuItemsPredicate
    implements PredicatedLists.Predicate
{

    /**
     * Applies the same rule as the menu-level predicate, but caches the Menuitem class in Menuitem
     * itself, resolving it only when an object is rejected.
     */
    public final void check(Object obj)
    {
        if(!(obj instanceof Menuitem))
            throw new InvalidContentObjectException(obj, Menuitem.menuitemClass == null ? (Menuitem.menuitemClass = Menuitem.loadClass("com.mitano.jwebedixx.jaxp.Menuitem")) : Menuitem.menuitemClass);
        else
            return;
    }

    private NestedMenuItemsPredicate()
    {
    }

    // Access constructor for the owning class; the argument is always null.
    NestedMenuItemsPredicate(Menuitem accessor)
    {
        this();
    }
}
