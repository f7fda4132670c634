/*
 * Throws InvalidContentObjectException for any item that is not an Image, passing the item and the
 * Image class, which is loaded by name on first need and then kept in Images.imagesCache.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

class ImagePredicate2 implements PredicatedLists.Predicate {
   public final void check(Object item) {
         if (!(item instanceof Image)) {
               throw new InvalidContentObjectException(
                   item,
                   Images.imagesCache != null ? Images.imagesCache:( Images.imagesCache  = Images.loadClass("com.mitano.jwebedixx.jaxp.Image")));
         }
   }
}
