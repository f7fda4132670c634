/*
 * Models a controlrow element holding an optional name attribute and an ordered list of
 * Controlgroup children. unmarshal() reads the name, then pulls each controlgroup child through
 * the Unmarshaller, which in turn reads that group's controls, and installs the gathered list at
 * the end. Equality and hashing cover both name and list, and toString() nests each group's own
 * text.
 */
package com.mitano.jwebedixx.jaxp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Element;
import javax.xml.bind.IdentifiableElement;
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

/**
 * A row of Controlgroup elements with a name attribute, which id() returns as the identifier.
 */
public class Controlrow
  extends MarshallableObject
  implements Element, IdentifiableElement
{
  private String name;
  /**
   * Set in the constructor and replaced by unmarshal(), both times with a PredicatedLists wrapper
   * around a ControlgroupPredicate.
   */
  private List controlgroups;
  private PredicatedLists.Predicate predicate;
  
  /**
   * The predicate kept for unmarshal() is a second instance, not the one the initial list was built with.
   */
  public Controlrow()
  {
    controlgroups = PredicatedLists.createInvalidating(this, new ControlgroupPredicate(), new ArrayList());
    
    predicate = new ControlgroupPredicate();
  }
  
  public final String getName()
  {
    return name;
  }
  
  // The row's name serves as its identifier.
  public final String id()
  {
    // Throws NullPointerException when no name attribute was read, since name stays null until unmarshal()
    // sets it.
    return name.toString();
  }
  
  public final List getControlgroups()
  {
    return controlgroups;
  }
  
  /**
   * Only a null list fails; an empty row, with no controlgroup children, passes.
   */
  public final void validateThis()
    throws MissingContentException
  {
    if (controlgroups == null) {
      throw new MissingContentException("controlgroup");
    }
  }
  
  public final void unmarshal(Unmarshaller u)
    throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, UnrecognizedElementNameException
  {
    XMLScanner cursor = u.scanner();
    u.dispatcher();
    // Only name is accepted as an attribute; any other name throws InvalidAttributeException and a
    // second name throws DuplicateAttributeException.
    cursor.takeStart("controlrow");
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
    // Children are collected before assignment, so a failure inside a nested controlgroup leaves
    // controlgroups holding its earlier list.
    List newControlgroups_ = PredicatedLists.create(this, predicate, new ArrayList());
    while (cursor.atStart("controlgroup")) {
      // Each u.unmarshal() consumes one complete controlgroup element, its control children
      // included, before the loop checks for the next start tag.
      newControlgroups_.add((Controlgroup)u.unmarshal());
    }
    // Re-wrapping with createInvalidating gives the same kind of list the constructor installs,
    // with the stored predicate.
    controlgroups = PredicatedLists.createInvalidating(this, predicate, newControlgroups_);
    cursor.takeEnd("controlrow");
  }
  
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Controlrow)) {
      return false;
    }
    Controlrow that = (Controlrow)obj;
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
    if (controlgroups != null)
    {
      if (that.controlgroups == null) {
        return false;
      }
      // List equality compares element by element in order, so it ends up calling
      // Controlgroup.equals and then Control.equals on each child.
      if (!controlgroups.equals(that.controlgroups)) {
        return false;
      }
    }
    else if (that.controlgroups != null)
    {
      return false;
    }
    return true;
  }
  
  public final int hashCode()
  {
    int hash = 0;
    hash = 127 * hash + (name != null ? name.hashCode() : 0);
    // A null name adds 0, leaving the list's own hash code as the result.
    hash = 127 * hash + (controlgroups != null ? controlgroups.hashCode() : 0);
    return hash;
  }
  
  public final String toString()
  {
    StringBuffer buf = new StringBuffer("<<controlrow");
    if (name != null)
    {
      buf.append(" name=");
      buf.append(name.toString());
    }
    if (controlgroups != null)
    {
      buf.append(" controlgroup=");
      // The list's toString() calls each Controlgroup's toString(), so the output nests, e.g.
      // <<controlrow name=r controlgroup=[<<controlgroup ...>>]>>.
      buf.append(controlgroups.toString());
    }
    buf.append(">>");
    return buf.toString();
  }
  
  static Class controlgroupClass;
  
  static final Class loadClass(String className)
  {
    try
    {
      // Turns ClassNotFoundException into NoClassDefFoundError, which is unchecked, keeping only
      // the message.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
