package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.Unmarshaller;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

/**
 * element information:
 *   attribute => tag
 *   content => content
 */
public class Fontstyle extends MarshallableObject implements Element  {

    private String tag;
    private String content;

    public Fontstyle() {
    }

    public final String getTag() {
          return this.tag;
    }

    public final String getContent() {
          return this.content;
    }
    /**
     * Any string is stored, null included; a null also calls invalidate(). validateThis() does not look at content, so
     * a null content still passes it.
     */
    public final void setContent(String taintedContent) {
          this.content = taintedContent;
          if (taintedContent == null) {
                invalidate();
          }
    }

    /**
     * Only tag is required; content may be null or empty.
     */
    public final void validateThis()
        throws MissingAttributeException {
          if (this.tag == null) {
                throw new MissingAttributeException("tag");
          }
    }

    public final void unmarshal(Unmarshaller u)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException {
          XMLScanner cursor = u.scanner();
          u.dispatcher();
          cursor.takeStart( "fontstyle");

          while (cursor.atAttribute()) {
                String attName = cursor.takeAttributeName();
                // tag may appear only once; a repeat throws DuplicateAttributeException. Any other attribute name throws
                // InvalidAttributeException.
                if (attName.equals("tag")) {
                      if (this.tag != null) {
                            throw new javax.xml.bind.DuplicateAttributeException(attName);
                      }
                      this.tag = cursor.takeAttributeValue();
                } else
                {
                      throw new InvalidAttributeException(attName);
                }
          }

          String taintedContent;
          // When cursor.atChars(0) is false, content becomes the empty string rather than null.
          if (cursor.atChars( 0))
                taintedContent = cursor.takeChars(0);
          else
                taintedContent = "";
          // With a String argument, String.valueOf resolves to the Object overload, so a null from
          // cursor.takeChars(0) would be stored as the text "null". Any exception here is rethrown as ConversionException for
          // "content".
          try {
                this.content = String.valueOf(taintedContent);
          } catch (Exception ex) {
                throw new javax.xml.bind.ConversionException("content", ex);
          }
          cursor.takeEnd( "fontstyle");
    }

    public final boolean equals(Object o) {
          if (this == o) {
                return true;
          }

          if (!(o instanceof Fontstyle)) {
                return false;
          }

          Fontstyle c = (Fontstyle)o;

          if (this.tag != null) {
                if (c.tag == null) {
                      return false;
                }
                if (!this.tag.equals(c.tag))
                  return false;

          }
          else if (c.tag != null) {
                return false;
          }

          if (this.content != null) {
                if (c.content == null) {
                      return false;
                }
                if (!this.content.equals(c.content))
                  return false;

          }
          else if (c.content != null) {
                return false;
          }

          return true;
    }

    public final int hashCode() {
          int n = 0;

          // Example: a tag hash of 2 and a content hash of 7 give 127*2 + 7 = 261.
          n = 127 * n + (this.tag != null ? this.tag.hashCode() : 0);

          n = 127 * n + (this.content != null ? this.content.hashCode() : 0);

          return n;
    }

    public final String toString() {
          StringBuffer b = new StringBuffer("<<fontstyle");

          if (this.tag != null) {
                b.append(" tag=");
                b.append(this.tag.toString());
          }
          if (this.content != null) {
                b.append(" content=");
                b.append(this.content.toString());
          }
          b.append(">>");

          return b.toString();
    }

}
