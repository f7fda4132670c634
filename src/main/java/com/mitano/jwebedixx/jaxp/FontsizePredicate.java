/*
 * Accepts only Fontsize objects into a predicated list; any other object, null included, throws
 * InvalidContentObjectException naming the Fontsize class, which is loaded once and cached in
 * Fontsizes.fontsizeClass.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

class FontsizePredicate
  implements PredicatedLists.Predicate
{
  private FontsizePredicate() {}
  
  public final void check(Object obj)
  {
    if (!(obj instanceof Fontsize)) {
      throw new InvalidContentObjectException(obj, 
        Fontsizes.fontsizeClass == null ? (Fontsizes.fontsizeClass = Fontsizes.loadClass("com.mitano.jwebedixx.jaxp.Fontsize")) : Fontsizes.fontsizeClass);
    }
  }
  
  /**
   * The Fontsizes argument is ignored; this only lets code in the package reach the private
   * constructor.
   */
  FontsizePredicate(Fontsizes unused)
  {
    this();
  }
}
