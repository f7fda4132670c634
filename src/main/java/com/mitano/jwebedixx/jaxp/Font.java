/*
 * Models a font element with one face attribute and its text as content. unmarshal() reads face,
 * then the character data, defaulting to an empty string, and validateThis() only demands face.
 * setContent() is the one way to change content afterwards, and equals(), hashCode() and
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

public class Font
  extends MarshallableObject
  implements Element
{
  private String face;
  /**
   * After unmarshal() this is never null, since missing text yields ""; only setContent(null)
   * makes it null.
   */
  private String content;
  
  public final String getFace()
  {
    return face;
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
    if (face == null) {
      throw new MissingAttributeException("face");
    }
  }
  
  /**
   * Rejects any attribute but face, and face given twice. A missing face is left for validateThis() to
   * report.
   */
  public final void unmarshal(Unmarshaller u)
    throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException
  {
    XMLScanner cursor = u.scanner();
    u.dispatcher();
    cursor.takeStart("font");
    while (cursor.atAttribute())
    {
      String attName = cursor.takeAttributeName();
      if (attName.equals("face"))
      {
        if (face != null) {
          throw new javax.xml.bind.DuplicateAttributeException(attName);
        }
        face = cursor.takeAttributeValue();
      }
      else
      {
        throw new InvalidAttributeException(attName);
      }
    }
    // Starts from "" so an element with no character data, such as <font face="x"/>, still gets a
    // non-null content.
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
    cursor.takeEnd("font");
  }
  
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Font)) {
      return false;
    }
    Font that = (Font)obj;
    if (face != null)
    {
      if (that.face == null) {
        return false;
      }
      if (!face.equals(that.face)) {
        return false;
      }
    }
    else if (that.face != null)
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
    hash = 127 * hash + (face != null ? face.hashCode() : 0);
    // Example: face null and content "" give 127*0+0, then 127*0+0, so the hash is 0.
    hash = 127 * hash + (content != null ? content.hashCode() : 0);
    return hash;
  }
  
  public final String toString()
  {
    // Writes e.g. <<font face=Arial content=Sans>>, leaving out any field that is null.
    StringBuffer buf = new StringBuffer("<<font");
    if (face != null)
    {
      buf.append(" face=");
      buf.append(face.toString());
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
