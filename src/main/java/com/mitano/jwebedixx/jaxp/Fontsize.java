/*
 * Models a fontsize element with one size attribute and its text as content. unmarshal() reads
 * size, then the character data, defaulting to an empty string, and validateThis() only demands
 * size. Both values stay strings; nothing here parses size as a number. equals(), hashCode() and
 * toString() cover both fields.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.Unmarshaller;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Fontsize
  extends MarshallableObject
  implements Element
{
  private String size;
  /**
   * After unmarshal() this is never null, since missing text yields ""; only setContent(null)
   * makes it null.
   */
  private String content;
  
  public final String getSize()
  {
    return size;
  }
  
  public final String getContent()
  {
    return content;
  }
  
  /**
   * Besides storing the value, a null content also calls invalidate().
   */
  public final void setContent(String content)
  {
    this.content = content;
    if (content == null) {
      invalidate();
    }
  }
  
  public final void validateThis()
    throws MissingAttributeException
  {
    if (size == null) {
      throw new MissingAttributeException("size");
    }
  }
  
  /**
   * Rejects any attribute but size, and size given twice. A missing size is left for validateThis() to
   * report.
   */
  public final void unmarshal(Unmarshaller u)
    throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException
  {
    XMLScanner cursor = u.scanner();
    u.dispatcher();
    cursor.takeStart("fontsize");
    while (cursor.atAttribute())
    {
      String attName = cursor.takeAttributeName();
      if (attName.equals("size"))
      {
        if (size != null) {
          throw new javax.xml.bind.DuplicateAttributeException(attName);
        }
        size = cursor.takeAttributeValue();
      }
      else
      {
        throw new InvalidAttributeException(attName);
      }
    }
    // Starts from "" so a fontsize element with no character data still gets a non-null content.
    String content_ = "";
    if (cursor.atChars(0)) {
      content_ = cursor.takeChars(0);
    }
    try
    {
      // content_ is a non-null String here, so String.valueOf returns its text unchanged; any
      // exception is rethrown as ConversionException naming content.
      content = String.valueOf(content_);
    }
    catch (Exception e)
    {
      throw new javax.xml.bind.ConversionException("content", e);
    }
    cursor.takeEnd("fontsize");
  }
  
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Fontsize)) {
      return false;
    }
    Fontsize that = (Fontsize)obj;
    if (size != null)
    {
      if (that.size == null) {
        return false;
      }
      if (!size.equals(that.size)) {
        return false;
      }
    }
    else if (that.size != null)
    {
      return false;
    }
    if (content != null)
    {
      if (that.content == null) {
        return false;
      }
      if (!content.equals(that.content)) {
        return false;
      }
    }
    else if (that.content != null)
    {
      return false;
    }
    return true;
  }
  
  public final int hashCode()
  {
    int hash = 0;
    hash = 127 * hash + (size != null ? size.hashCode() : 0);
    // Example: size "1" (hash 49) and content "" give 127*0+49 = 49, then 127*49+0 = 6223.
    hash = 127 * hash + (content != null ? content.hashCode() : 0);
    return hash;
  }
  
  public final String toString()
  {
    // Writes e.g. <<fontsize size=12 content=large>>, leaving out any field that is null.
    StringBuffer buf = new StringBuffer("<<fontsize");
    if (size != null)
    {
      buf.append(" size=");
      buf.append(size.toString());
    }
    if (content != null)
    {
      buf.append(" content=");
      buf.append(content.toString());
    }
    buf.append(">>");
    return buf.toString();
  }
}
