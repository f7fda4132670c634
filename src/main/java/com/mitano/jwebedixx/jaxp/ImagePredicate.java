/*
 * Accepts only Image objects into a predicated list; anything else, null included, throws
 * InvalidContentObjectException with the Class loaded from the Image class name and cached in
 * Imagegroup.imagegroupCache.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

class ImagePredicate
  implements PredicatedLists.Predicate
{
  private ImagePredicate() {}
  
  public final void check(Object obj)
  {
    if (!(obj instanceof Image)) {
      throw new InvalidContentObjectException(obj, 
        Imagegroup.imagegroupCache == null ? (Imagegroup.imagegroupCache = Imagegroup.loadClass("com.mitano.jwebedixx.jaxp.Image")) : Imagegroup.imagegroupCache);
    }
  }
  
  /**
   * The Imagegroup argument is ignored; this only exposes the private constructor to the package.
   */
  ImagePredicate(Imagegroup unused)
  {
    this();
  }
}
