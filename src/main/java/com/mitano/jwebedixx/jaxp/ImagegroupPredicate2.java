/*
 * Throws InvalidContentObjectException for any item that is not an Imagegroup, passing the item
 * and the Imagegroup class, which is loaded by name on first need and then kept in
 * Images.imagesClass.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

class ImagegroupPredicate2 implements PredicatedLists.Predicate {
   public final void check(Object item) {
         if (!(item instanceof Imagegroup)) {
               throw new InvalidContentObjectException(
                   item,
                   Images.imagesClass != null ? Images.imagesClass:( Images.imagesClass = Images.loadClass("com.mitano.jwebedixx.jaxp.Imagegroup")));
         }
   }
}
