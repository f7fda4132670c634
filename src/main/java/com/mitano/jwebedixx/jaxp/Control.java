/*
 * Models one control element as six optional string attributes read from an XML scanner.
 * unmarshal() fills the fields from the start tag's attributes, validateThis() later insists on
 * tooltip and type, and equals(), hashCode() and toString() treat all six fields alike. Two
 * controls are equal exactly when every attribute is equal or absent on both sides. No setters are
 * present, so unmarshal() is the only writer of these fields shown.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.Unmarshaller;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

/**
 * Holds the six attributes of one control element as strings. validateThis() requires only tooltip and type.
 */
public class Control
  extends MarshallableObject
  implements Element
{
  /**
   * Every field stays null until unmarshal() reads the matching attribute; null means the
   * attribute was absent, and equals(), hashCode() and toString() all handle it that way.
   */
  private String tooltip;
  private String name;
  private String type;
  private String image;
  private String function;
  private String args;
  
  public final String getTooltip()
  {
    return tooltip;
  }
  
  public final String getName()
  {
    return name;
  }
  
  public final String getType()
  {
    return type;
  }
  
  public final String getImage()
  {
    return image;
  }
  
  public final String getFunction()
  {
    return function;
  }
  
  public final String getArgs()
  {
    return args;
  }
  
  /**
   * Checks tooltip before type, so an element lacking both reports tooltip; name, image, function
   * and args may stay null.
   */
  public final void validateThis()
    throws MissingAttributeException
  {
    if (tooltip == null) {
      throw new MissingAttributeException("tooltip");
    }
    if (type == null) {
      throw new MissingAttributeException("type");
    }
  }
  
  /**
   * Each of the six known attribute names may appear at most once. A repeat throws DuplicateAttributeException and any
   * other name throws InvalidAttributeException. Missing required attributes are not rejected
   * here.
   */
  public final void unmarshal(Unmarshaller u)
    throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.DuplicateAttributeException, InvalidAttributeException
  {
    XMLScanner cursor = u.scanner();
    u.dispatcher();
    // The scanner must be positioned at a control start tag; attributes are then read in document
    // order.
    cursor.takeStart("control");
    while (cursor.atAttribute())
    {
      String attName = cursor.takeAttributeName();
      if (attName.equals("tooltip"))
      {
        // A non-null field means this name was already read, so the check relies on the object
        // starting with all fields null; a second unmarshal() on the same instance throws at the
        // first attribute it had already read.
        if (tooltip != null) {
          throw new javax.xml.bind.DuplicateAttributeException(attName);
        }
        tooltip = cursor.takeAttributeValue();
      }
      else if (attName.equals("name"))
      {
        if (name != null) {
          throw new javax.xml.bind.DuplicateAttributeException(attName);
        }
        name = cursor.takeAttributeValue();
      }
      else if (attName.equals("type"))
      {
        if (type != null) {
          throw new javax.xml.bind.DuplicateAttributeException(attName);
        }
        type = cursor.takeAttributeValue();
      }
      else if (attName.equals("image"))
      {
        if (image != null) {
          throw new javax.xml.bind.DuplicateAttributeException(attName);
        }
        image = cursor.takeAttributeValue();
      }
      else if (attName.equals("function"))
      {
        if (function != null) {
          throw new javax.xml.bind.DuplicateAttributeException(attName);
        }
        function = cursor.takeAttributeValue();
      }
      else
      {
        // args is handled in the final branch, so an unknown name is rejected here before any
        // duplicate check takes place.
        if (!attName.equals("args")) {
          throw new InvalidAttributeException(attName);
        }
        if (args != null) {
          throw new javax.xml.bind.DuplicateAttributeException(attName);
        }
        args = cursor.takeAttributeValue();
      }
    }
    // Nothing is read between the attributes and the end tag, so this element takes no children or
    // text.
    cursor.takeEnd("control");
  }
  
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Control)) {
      return false;
    }
    Control that = (Control)obj;
    // Each field pair is compared the same way: both null match, one null fails, otherwise
    // String.equals decides, and the first mismatch returns false.
    if (tooltip != null)
    {
      if (that.tooltip == null) {
        return false;
      }
      if (!tooltip.equals(that.tooltip)) {
        return false;
      }
    }
    else if (that.tooltip != null)
    {
      return false;
    }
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
    if (type != null)
    {
      if (that.type == null) {
        return false;
      }
      if (!type.equals(that.type)) {
        return false;
      }
    }
    else if (that.type != null)
    {
      return false;
    }
    if (image != null)
    {
      if (that.image == null) {
        return false;
      }
      if (!image.equals(that.image)) {
        return false;
      }
    }
    else if (that.image != null)
    {
      return false;
    }
    if (function != null)
    {
      if (that.function == null) {
        return false;
      }
      if (!function.equals(that.function)) {
        return false;
      }
    }
    else if (that.function != null)
    {
      return false;
    }
    if (args != null)
    {
      if (that.args == null) {
        return false;
      }
      if (!args.equals(that.args)) {
        return false;
      }
    }
    else if (that.args != null)
    {
      return false;
    }
    return true;
  }
  
  public final int hashCode()
  {
    // Folds the six fields in declaration order with multiplier 127, with null adding 0, so equal
    // objects hash alike. Example: only type "a" (hash 97) gives running values 0, 0, 97, 12319,
    // 1564513, 198693151; larger values wrap in int arithmetic.
    int hash = 0;
    hash = 127 * hash + (tooltip != null ? tooltip.hashCode() : 0);
    hash = 127 * hash + (name != null ? name.hashCode() : 0);
    hash = 127 * hash + (type != null ? type.hashCode() : 0);
    hash = 127 * hash + (image != null ? image.hashCode() : 0);
    hash = 127 * hash + (function != null ? function.hashCode() : 0);
    hash = 127 * hash + (args != null ? args.hashCode() : 0);
    return hash;
  }
  
  public final String toString()
  {
    // Writes "<<control", then " key=value" for each non-null field in declaration order, then
    // ">>"; tooltip Save and type button give <<control tooltip=Save type=button>>, with values
    // unquoted.
    StringBuffer buf = new StringBuffer("<<control");
    if (tooltip != null)
    {
      buf.append(" tooltip=");
      buf.append(tooltip.toString());
    }
    if (name != null)
    {
      buf.append(" name=");
      buf.append(name.toString());
    }
    if (type != null)
    {
      buf.append(" type=");
      buf.append(type.toString());
    }
    if (image != null)
    {
      buf.append(" image=");
      buf.append(image.toString());
    }
    if (function != null)
    {
      buf.append(" function=");
      buf.append(function.toString());
    }
    if (args != null)
    {
      buf.append(" args=");
      buf.append(args.toString());
    }
    buf.append(">>");
    return buf.toString();
  }
}
