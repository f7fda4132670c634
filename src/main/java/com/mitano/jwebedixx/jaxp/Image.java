/*
 * Holds an image element: a required src attribute, an optional description attribute and text
 * content. unmarshal fills all three from the scanner, and content becomes an empty string when no
 * text is present. getDescription substitutes a one-space default for a missing description, while
 * equals and hashCode keep using the raw field. validateThis checks src only.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.Unmarshaller;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Image extends MarshallableObject implements Element  {

    /**
     * Set only by unmarshal; validateThis fails while it is null.
     */
    private String src;
    private String description;
    private boolean enabled = true;
    private String content;

    public Image() {
    }

    public final String getSrc() {
          return this.src;
    }

    /**
     * Never returns null: a missing description reads as DEFAULT_DESCRIPTION, a string holding one
     * space.
     */
    public final String getDescription() {
          if (this.description == null) {
                return DEFAULT_DESCRIPTION;
          }
          return this.description;
    }

    private static final String DEFAULT_DESCRIPTION = String.valueOf(" ");
    public final String getContent() {
          return this.content;
    }

    /**
     * description and content are optional here; only src is required.
     */
    public final void validateThis()
        throws MissingAttributeException {
          if (this.src == null) {
                throw new MissingAttributeException("src");
          }
    }

    /**
     * Reads the image start tag, its src and description attributes in any order, then optional
     * text content, then the end tag.
     */
    public final void unmarshal(Unmarshaller u)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException {
          XMLScanner cursor = u.scanner();
          u.dispatcher();
          cursor.takeStart( "image");

          while (cursor.atAttribute()) {
                String attName = cursor.takeAttributeName();
                // src and description may each appear only once; a repeat throws DuplicateAttributeException. Any other
                // attribute name throws InvalidAttributeException.
                if (attName.equals("src")) {
                      if (this.src != null) {
                            throw new javax.xml.bind.DuplicateAttributeException(attName);
                      }
                      this.src = cursor.takeAttributeValue();
                }
                else
 if (attName.equals("description")) {
                      // The duplicate test uses the field, so an instance whose description is
                      // already set rejects even the first description attribute.
                      if (this.description != null) {
                            throw new javax.xml.bind.DuplicateAttributeException(attName);
                      }
                      this.description = cursor.takeAttributeValue();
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
          // cursor.takeChars(0) would be stored as the text "null".
          try {
                this.content = String.valueOf(taintedContent);
          } catch (Exception ex) {
                // Any exception from the conversion is rethrown as ConversionException naming
                // content.
                throw new javax.xml.bind.ConversionException("content", ex);
          }
          cursor.takeEnd( "image");
    }

    public final boolean equals(Object o) {
          if (this == o) {
                return true;
          }

          if (!(o instanceof Image)) {
                return false;
          }

          Image c = (Image)o;

          if (this.src != null) {
                if (c.src == null) {
                      return false;
                }
                if (!this.src.equals(c.src))
                  return false;

          }
          else if (c.src != null) {
                return false;
          }

          // A null description and an explicit " " are unequal here, even though getDescription
          // returns the same string for both.
          if (this.description != null) {
                if (c.description == null) {
                      return false;
                }
                if (!this.description.equals(c.description))
                  return false;

          }
          else if (c.description != null) {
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

          n = 127 * n + (this.src != null ? this.src.hashCode() : 0);

          // A null description adds 0, while " " adds its string hash 32, so those two cases also
          // hash differently.
          n = 127 * n + (this.description != null ? this.description.hashCode() : 0);

          n = 127 * n + (this.content != null ? this.content.hashCode() : 0);

          return n;
    }

    /**
     * description is always printed, through getDescription, so a missing one shows as a single
     * space after description=.
     */
    public final String toString() {
          StringBuffer b = new StringBuffer("<<image");

          if (this.src != null) {
                b.append(" src=");
                b.append(this.src.toString());
          }
          b.append(" description=");
          b.append(getDescription().toString());
          if (this.content != null) {
                b.append(" content=");
                b.append(this.content.toString());
          }
          b.append(">>");

          return b.toString();
    }

}
