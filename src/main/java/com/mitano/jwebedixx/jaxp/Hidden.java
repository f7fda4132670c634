/*
 * Holds a hidden element with two required string attributes, name and value, and no content.
 * unmarshal fills both fields from the scanner, setValue can later replace value, and validateThis
 * reports whichever one is still null. equals, hashCode and toString all use the same two fields,
 * name first.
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
 * element information:
 *   attribute => name, value
 *   content => 
 */
public class Hidden extends MarshallableObject implements Element  {

    /**
     * Set only by unmarshal; the class has no setter for it.
     */
    private String name;
    private String value;

    public Hidden() {
    }

    public final String getName() {
          return this.name;
    }

    public final String getValue() {
          return this.value;
    }
    /**
     * A null is stored as it is and also calls invalidate(). After that, validateThis() throws
     * MissingAttributeException for "value".
     */
    public final void setValue(String taintedValue) {
          this.value = taintedValue;
          if (taintedValue == null) {
                invalidate();
          }
    }

    /**
     * If both are missing, the exception names "name", since it is checked first.
     */
    public final void validateThis()
        throws MissingAttributeException {
          if (this.name == null) {
                throw new MissingAttributeException("name");
          }
          if (this.value == null) {
                throw new MissingAttributeException("value");
          }
    }

    /**
     * Reads the hidden start tag and its name and value attributes in any order, then goes
     * straight to the end tag. A missing attribute is not reported here; that is left to
     * validateThis.
     */
    public final void unmarshal(Unmarshaller u)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.DuplicateAttributeException, InvalidAttributeException {
          XMLScanner cursor = u.scanner();
          u.dispatcher();
          cursor.takeStart( "hidden");

          while (cursor.atAttribute()) {
                String attName = cursor.takeAttributeName();
                // name and value may each appear only once; a repeat throws DuplicateAttributeException. Any other
                // attribute name throws InvalidAttributeException. Hidden reads no content.
                if (attName.equals("name")) {
                      if (this.name != null) {
                            throw new javax.xml.bind.DuplicateAttributeException(attName);
                      }
                      this.name = cursor.takeAttributeValue();
                }
                else
 if (attName.equals("value")) {
                      // Because this tests the field, a value set earlier through setValue makes
                      // even the first value attribute throw DuplicateAttributeException.
                      if (this.value != null) {
                            throw new javax.xml.bind.DuplicateAttributeException(attName);
                      }
                      this.value = cursor.takeAttributeValue();
                } else
                {
                      throw new InvalidAttributeException(attName);
                }
          }


          // Any text or child inside the element is not consumed here and is left to takeEnd.
          cursor.takeEnd( "hidden");
    }

    /**
     * Two Hidden objects are equal only when name and value are each equal or each null.
     */
    public final boolean equals(Object o) {
          if (this == o) {
                return true;
          }

          if (!(o instanceof Hidden)) {
                return false;
          }

          Hidden c = (Hidden)o;

          if (this.name != null) {
                if (c.name == null) {
                      return false;
                }
                if (!this.name.equals(c.name))
                  return false;

          }
          else if (c.name != null) {
                return false;
          }

          if (this.value != null) {
                if (c.value == null) {
                      return false;
                }
                if (!this.value.equals(c.value))
                  return false;

          }
          else if (c.value != null) {
                return false;
          }

          return true;
    }

    public final int hashCode() {
          int n = 0;

          // The result is 127 * nameHash + valueHash; for name "a" and value "b" that is 127 * 97
          // + 98 = 12417.
          n = 127 * n + (this.name != null ? this.name.hashCode() : 0);

          n = 127 * n + (this.value != null ? this.value.hashCode() : 0);

          return n;
    }

    /**
     * For name "a" and value "b" this gives <<hidden name=a value=b>>; a null field is left out
     * rather than printed.
     */
    public final String toString() {
          StringBuffer b = new StringBuffer("<<hidden");

          if (this.name != null) {
                b.append(" name=");
                b.append(this.name.toString());
          }
          if (this.value != null) {
                b.append(" value=");
                b.append(this.value.toString());
          }
          b.append(">>");

          return b.toString();
    }

}
