/*
 * Models a controlgroup element: an optional name attribute plus an ordered list of Control
 * children. unmarshal() reads the name, pulls each control child through the Unmarshaller into a
 * predicated list, and only then installs that list as the controls field. equals() and hashCode()
 * cover both the name and the list, so the order of children matters.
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

public class Controlgroup
  extends MarshallableObject
  implements Element
{
  private String name;
  /**
   * Set in the constructor and replaced by unmarshal(), both times with a PredicatedLists wrapper
   * around a ControlPredicate.
   */
  private List controls;
  private PredicatedLists.Predicate predicate;
  
  /**
   * The predicate kept for unmarshal() is a second instance, not the one the initial list was built with.
   */
  public Controlgroup()
  {
    controls = PredicatedLists.createInvalidating(this, new ControlPredicate(null), new ArrayList());
    
    predicate = new ControlPredicate(null);
  }
  
  public final List getControls()
  {
    return controls;
  }
  
  /**
   * Only a null list fails; an empty list passes, so a controlgroup with no control children
   * validates.
   */
  public final void validateThis()
    throws MissingContentException
  {
    if (controls == null) {
      throw new MissingContentException("control");
    }
  }
  
  public final void unmarshal(Unmarshaller u)
    throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, UnrecognizedElementNameException
  {
    XMLScanner cursor = u.scanner();
    u.dispatcher();
    cursor.takeStart("controlgroup");
    while (cursor.atAttribute())
    {
      String attName = cursor.takeAttributeName();
      if (attName.equals("name"))
      {
        if (name != null) {
          throw new javax.xml.bind.DuplicateAttributeException(attName);
        }
        name = cursor.takeAttributeValue();
      }
      else
      {
        throw new InvalidAttributeException(attName);
      }
    }
    // Children go into a fresh list first and are assigned afterwards, so controls keeps its
    // previous list if reading a child throws partway through.
    List newControls_ = PredicatedLists.create(this, predicate, new ArrayList());
    while (cursor.atStart("control")) {
      // u.unmarshal() reads the whole child element at the current control start tag; the cast
      // expects a Control back.
      newControls_.add((Control)u.unmarshal());
    }
    // Re-wraps the gathered list with createInvalidating, the same kind of wrapper the constructor
    // installs, reusing the stored predicate.
    controls = PredicatedLists.createInvalidating(this, predicate, newControls_);
    cursor.takeEnd("controlgroup");
  }
  
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Controlgroup)) {
      return false;
    }
    Controlgroup that = (Controlgroup)obj;
    if (name != null)
    {
      if (that.name == null) {
        return false;
      }
      if (!name.equals(that.name)) {
        return false;
      }
    }
    else if (that.name != null)
    {
      return false;
    }
    if (controls != null)
    {
      if (that.controls == null) {
        return false;
      }
      if (!controls.equals(that.controls)) {
        return false;
      }
    }
    else if (that.controls != null)
    {
      return false;
    }
    return true;
  }
  
  public final int hashCode()
  {
    int hash = 0;
    hash = 127 * hash + (name != null ? name.hashCode() : 0);
    // A null name adds 0, so the result is then just the list's own hash code.
    hash = 127 * hash + (controls != null ? controls.hashCode() : 0);
    return hash;
  }
  
  public final String toString()
  {
    StringBuffer buf = new StringBuffer("<<controlgroup");
    if (name != null)
    {
      buf.append(" name=");
      buf.append(name.toString());
    }
    if (controls != null)
    {
      buf.append(" control=");
      buf.append(controls.toString());
    }
    buf.append(">>");
    return buf.toString();
  }
  
  static Class controlClass;
  
  static final Class loadClass(String className)
  {
    try
    {
      // Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, keeping
      // only its message, so callers can use this inside an expression without a try block.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
