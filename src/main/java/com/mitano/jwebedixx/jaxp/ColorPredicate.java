/*
 * Throws InvalidContentObjectException for any item that is not a Color, passing the item and the
 * Color class, which is loaded by name on first need and then kept in Colors.colorClass.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

class ColorPredicate implements PredicatedLists.Predicate {
   public final void check(Object item) {
         if (!(item instanceof Color)) {
               throw new InvalidContentObjectException(
                   item,
                   Colors.colorClass  != null ? Colors.colorClass :(Colors.colorClass  = Colors.loadClass("com.mitano.jwebedixx.jaxp.Color")));
         }
   }
}
