/*
 * Holds a fontsizes element: one required defaultfontsizename attribute and a list of Fontsize
 * children, read from an XMLScanner by unmarshal. The children sit in a PredicatedLists list whose
 * predicate admits only Fontsize items. unmarshal fills a plain predicated list first, then stores
 * it wrapped by createInvalidating, the same list kind the constructor makes. validateThis checks
 * only that the attribute and the list are non-null, and equals, hashCode and toString all walk
 * the same two fields.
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
import javax.xml.bind.TypeValidationException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnrecognizedElementNameException;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Fontsizes extends MarshallableObject implements Element  {

    private String defaultFontsizeName;
    private java.util.List fontsizes;
    /**
     * Kept for unmarshal, which builds both the list it fills and the list it keeps with it; the
     * constructor gives its initial list a separate FontsizePredicate instance.
     */
    private PredicatedLists.Predicate fontsizePredicate;
    static Class fontsizeClass;

    /**
     * The list starts empty, and defaultFontsizeName stays null with no setter in this class, so
     * validateThis fails until unmarshal has set the name.
     */
    public Fontsizes() {
          this.fontsizes = PredicatedLists.createInvalidating(
            this, new FontsizePredicate(null), new ArrayList());
          this.fontsizePredicate = (PredicatedLists.Predicate) new FontsizePredicate(null);
    }

    public final String getDefaultFontsizeName() {
          return this.defaultFontsizeName;
    }

    public final java.util.List getFontsizes() {
          return this.fontsizes;
    }

    /**
     * Only null fails: an empty fontsize list passes, so zero children is valid here.
     */
    public final void validateThis()
        throws MissingAttributeException, MissingContentException {
          if (this.defaultFontsizeName == null) {
                throw new MissingAttributeException("defaultfontsizename");
          }
          if (this.fontsizes == null) {
                throw new MissingContentException("fontsize");
          }
    }

    /**
     * Reads the fontsizes start tag, its attributes, every directly following fontsize child, then
     * the end tag; each child is parsed by u.unmarshal() and cast to Fontsize, so a result of
     * another type throws ClassCastException.
     */
    public final void unmarshal(Unmarshaller u)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, UnrecognizedElementNameException {
          XMLScanner cursor = u.scanner();
          u.dispatcher();
          cursor.takeStart( "fontsizes");

          while (cursor.atAttribute()) {
                String attName = cursor.takeAttributeName();
                // defaultfontsizename may appear only once; a second one throws DuplicateAttributeException. Any other
                // attribute name throws InvalidAttributeException.
                if (attName.equals("defaultfontsizename")) {
                      // The test is on the field itself, so unmarshalling into an instance that
                      // already holds a name throws even on the first defaultfontsizename.
                      if (this.defaultFontsizeName != null) {
                            throw new javax.xml.bind.DuplicateAttributeException(attName);
                      }
                      this.defaultFontsizeName = cursor.takeAttributeValue();
                } else
                {
                      throw new InvalidAttributeException(attName);
                }
          }

          // Filled through plain create rather than createInvalidating; the predicate still
          // rejects non-Fontsize items on add.
          List l = PredicatedLists.create(this, this.fontsizePredicate, new ArrayList());

          // Stops at the first node that is not a fontsize start tag, and that node is left for
          // takeEnd to match.
          while (cursor.atStart( "fontsize")) {
                l.add((Fontsize)u.unmarshal());
          }

          // Replaces whatever list was there before, so items added through getFontsizes before
          // unmarshal are dropped.
          this.fontsizes = PredicatedLists.createInvalidating(
              this, this.fontsizePredicate, l);

          cursor.takeEnd("fontsizes");
    }

    /**
     * Equal only when name and list are each equal or each null; the lists are compared by their
     * own equals.
     */
    public final boolean equals(Object o) {
          if (this == o) {
                return true;
          }

          if (!(o instanceof Fontsizes)) {
                return false;
          }

          Fontsizes c = (Fontsizes)o;

          if (this.defaultFontsizeName != null) {
                if (c.defaultFontsizeName == null) {
                      return false;
                }
                if (!this.defaultFontsizeName.equals(c.defaultFontsizeName))
                  return false;

          }
          else if (c.defaultFontsizeName != null) {
                return false;
          }

          if (this.fontsizes != null) {
                if (c.fontsizes == null) {
                      return false;
                }
                if (!this.fontsizes.equals(c.fontsizes))
                  return false;

          }
          else if (c.fontsizes != null) {
                return false;
          }

          return true;
    }

    public final int hashCode() {
          int n = 0;

          // With n starting at 0 the result is 127 * nameHash + listHash in int arithmetic that
          // wraps on overflow; a name "a" (hash 97) contributes 12319, and a null field adds 0.
          n = 127 * n + (this.defaultFontsizeName != null ? this.defaultFontsizeName.hashCode() : 0);

          n = 127 * n + (this.fontsizes != null ? this.fontsizes.hashCode() : 0);

          return n;
    }

    /**
     * A field is printed only when non-null, so an object with neither prints <<fontsizes>>; the
     * list part is the list's own toString.
     */
    public final String toString() {
          StringBuffer b = new StringBuffer("<<fontsizes");

          if (this.defaultFontsizeName != null) {
                b.append(" defaultfontsizename=");
                b.append(this.defaultFontsizeName.toString());
          }
          if (this.fontsizes != null) {
                b.append(" fontsize=");
                b.append(this.fontsizes.toString());
          }
          b.append(">>");

          return b.toString();
    }

   /**
    * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so callers need no catch or
    * throws clause.
    */
   static final Class loadClass(String name) { try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
}
