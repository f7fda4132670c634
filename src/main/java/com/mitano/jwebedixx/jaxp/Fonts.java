/*
 * Models a fonts element: a defaultfontname attribute and an ordered list of Font children.
 * unmarshal() reads the attribute, gathers each font child through the Unmarshaller into a
 * predicated list and installs it at the end. validateThis() then needs the attribute to be
 * present, while an empty font list passes.
 */
package com.mitano.jwebedixx.jaxp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.MissingContentException;
import javax.xml.bind.PredicatedLists;
import javax.xml.bind.PredicatedLists.Predicate;
import javax.xml.bind.TypeValidationException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnrecognizedElementNameException;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Fonts
  extends MarshallableObject
  implements Element
{
  /**
   * Filled from the XML attribute spelled defaultfontname; all checks and messages use that
   * lowercase spelling.
   */
  private String defaultFontName;
  private List fonts;
  private PredicatedLists.Predicate predicate;
  
  public Fonts()
  {
    fonts = PredicatedLists.createInvalidating(this, new FontPredicate(), new ArrayList());
    
    predicate = new FontPredicate();
  }
  
  public final String getDefaultFontName()
  {
    return defaultFontName;
  }
  
  public final List getFonts()
  {
    return fonts;
  }
  
  public final void validateThis()
    throws MissingAttributeException, MissingContentException
  {
    // The attribute is checked before the list, so a fonts element failing both reports the
    // missing attribute.
    if (defaultFontName == null) {
      throw new MissingAttributeException("defaultfontname");
    }
    // Only a null list fails; zero font children still validate.
    if (fonts == null) {
      throw new MissingContentException("font");
    }
  }
  
  public final void unmarshal(Unmarshaller u)
    throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, UnrecognizedElementNameException
  {
    XMLScanner cursor = u.scanner();
    u.dispatcher();
    cursor.takeStart("fonts");
    while (cursor.atAttribute())
    {
      String attName = cursor.takeAttributeName();
      if (attName.equals("defaultfontname"))
      {
        if (defaultFontName != null) {
          throw new javax.xml.bind.DuplicateAttributeException(attName);
        }
        defaultFontName = cursor.takeAttributeValue();
      }
      else
      {
        throw new InvalidAttributeException(attName);
      }
    }
    // Fonts are gathered into a fresh list and assigned only after the loop, so a failure in a
    // child leaves the previous list in place.
    List newFonts_ = PredicatedLists.create(this, predicate, new ArrayList());
    while (cursor.atStart("font")) {
      // Each call consumes one whole font element, its text included, and the cast expects a Font
      // back.
      newFonts_.add((Font)u.unmarshal());
    }
    // Re-wraps with createInvalidating, the same kind of list the constructor installs, using the
    // stored FontPredicate.
    fonts = PredicatedLists.createInvalidating(this, predicate, newFonts_);
    cursor.takeEnd("fonts");
  }
  
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Fonts)) {
      return false;
    }
    Fonts that = (Fonts)obj;
    if (defaultFontName != null)
    {
      if (that.defaultFontName == null) {
        return false;
      }
      if (!defaultFontName.equals(that.defaultFontName)) {
        return false;
      }
    }
    else if (that.defaultFontName != null)
    {
      return false;
    }
    if (fonts != null)
    {
      if (that.fonts == null) {
        return false;
      }
      // Compares the Font lists element by element in order, which calls Font.equals on each pair.
      if (!fonts.equals(that.fonts)) {
        return false;
      }
    }
    else if (that.fonts != null)
    {
      return false;
    }
    return true;
  }
  
  public final int hashCode()
  {
    int hash = 0;
    hash = 127 * hash + (defaultFontName != null ? defaultFontName.hashCode() : 0);
    // A null defaultFontName adds 0, so the result is then the list's own hash code.
    hash = 127 * hash + (fonts != null ? fonts.hashCode() : 0);
    return hash;
  }
  
  public final String toString()
  {
    StringBuffer buf = new StringBuffer("<<fonts");
    if (defaultFontName != null)
    {
      buf.append(" defaultfontname=");
      buf.append(defaultFontName.toString());
    }
    if (fonts != null)
    {
      buf.append(" font=");
      // Nests each Font's text, e.g. <<fonts defaultfontname=Arial font=[<<font face=Arial
      // content=Sans>>]>>.
      buf.append(fonts.toString());
    }
    buf.append(">>");
    return buf.toString();
  }
  
  static Class fontClass;
  
  static final Class loadClass(String className)
  {
    try
    {
      // Turns ClassNotFoundException into the unchecked NoClassDefFoundError, keeping only the
      // message.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
