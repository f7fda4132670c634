package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

// Accepts only Menuitem elements in a menu's list.
class MenuItemsPredicate
    implements PredicatedLists.Predicate
{

    /**
     * Rejects any non-Menuitem with InvalidContentObjectException; the Menuitem class is resolved
     * and cached in Menu only when rejecting.
     */
    public final void check(Object obj)
    {
        if(!(obj instanceof Menuitem))
            throw new InvalidContentObjectException(obj, Menu.menuitemClass == null ? (Menu.menuitemClass = Menu.loadClass("com.mitano.jwebedixx.jaxp.Menuitem")) : Menu.menuitemClass);
        else
            return;
    }

    private MenuItemsPredicate()
    {
    }

    // Access constructor for the owning class; the argument is always null.
    MenuItemsPredicate(Menu accessor)
    {
        this();
    }
}
