/*
 * Accepts only Fontstyle objects into a predicated list; any other object, null included, throws
 * InvalidContentObjectException naming the Fontstyle class, which is loaded once and cached in
 * Fontstyles.fontstyleClass.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists;

class FontstylePredicate
  implements PredicatedLists.Predicate
{
  private FontstylePredicate() {}
  
  public final void check(Object obj)
  {
    if (!(obj instanceof Fontstyle)) {
      throw new InvalidContentObjectException(obj, 
        Fontstyles.fontstyleClass == null ? (Fontstyles.fontstyleClass = Fontstyles.loadClass("com.mitano.jwebedixx.jaxp.Fontstyle")) : Fontstyles.fontstyleClass);
    }
  }
  
  /**
   * The Fontstyles argument is ignored; this only lets code in the package reach the private
   * constructor.
   */
  FontstylePredicate(Fontstyles unused)
  {
    this();
  }
}
