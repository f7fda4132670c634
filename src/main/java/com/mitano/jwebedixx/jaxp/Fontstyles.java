/*
 * Holds a fontstyles element: one required defaultfontstylename attribute followed by a list of
 * Fontstyle children. unmarshal reads the attribute, collects every fontstyle child in a row into
 * a predicated list that admits only Fontstyle items, and then stores that list wrapped by
 * createInvalidating, the kind of list the constructor sets up. validateThis, equals, hashCode and
 * toString all work on those two fields, the name first.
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

public class Fontstyles extends MarshallableObject implements Element  {

    private String defaultFontstyleName;
    private java.util.List fontstyles;
    /**
     * Used by unmarshal for both the list it fills and the list it keeps; the constructor gives
     * its empty list a second FontstylePredicate instance.
     */
    private PredicatedLists.Predicate fontstylePredicate;
    static Class fontstyleClass;

    /**
     * The default name stays null and this class has no setter for it, so validateThis fails until
     * unmarshal has run.
     */
    public Fontstyles() {
          this.fontstyles = PredicatedLists.createInvalidating(
            this, new FontstylePredicate(null), new ArrayList());
          this.fontstylePredicate = (PredicatedLists.Predicate) new FontstylePredicate(null);
    }

    public final String getDefaultFontstyleName() {
          return this.defaultFontstyleName;
    }

    public final java.util.List getFontstyles() {
          return this.fontstyles;
    }

    /**
     * Zero fontstyle children still pass; only a null name or a null list fails.
     */
    public final void validateThis()
        throws MissingAttributeException, MissingContentException {
          if (this.defaultFontstyleName == null) {
                throw new MissingAttributeException("defaultfontstylename");
          }
          if (this.fontstyles == null) {
                throw new MissingContentException("fontstyle");
          }
    }

    /**
     * Each fontstyle child is parsed by u.unmarshal() and cast to Fontstyle; a result of another
     * type throws ClassCastException before the predicate ever sees it.
     */
    public final void unmarshal(Unmarshaller u)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, UnrecognizedElementNameException {
          XMLScanner cursor = u.scanner();
          u.dispatcher();
          cursor.takeStart( "fontstyles");

          while (cursor.atAttribute()) {
                String attName = cursor.takeAttributeName();
                // defaultfontstylename may appear only once; a second one throws DuplicateAttributeException. Any other
                // attribute name throws InvalidAttributeException.
                if (attName.equals("defaultfontstylename")) {
                      // Because the test is on the field, reusing an instance that already holds a
                      // default name makes even the first defaultfontstylename attribute throw.
                      if (this.defaultFontstyleName != null) {
                            throw new javax.xml.bind.DuplicateAttributeException(attName);
                      }
                      this.defaultFontstyleName = cursor.takeAttributeValue();
                } else
                {
                      throw new InvalidAttributeException(attName);
                }
          }

          List l = PredicatedLists.create(this, this.fontstylePredicate, new ArrayList());

          // Stops at the first node that is not a fontstyle start tag; whatever that node is must
          // then satisfy takeEnd.
          while (cursor.atStart( "fontstyle")) {
                l.add((Fontstyle)u.unmarshal());
          }

          // Drops the previous list, so items added through getFontstyles before unmarshal are
          // lost.
          this.fontstyles = PredicatedLists.createInvalidating(
              this, this.fontstylePredicate, l);

          cursor.takeEnd("fontstyles");
    }

    /**
     * Equal only when both fields are equal or both null, checked name first; the lists are
     * compared by their own equals.
     */
    public final boolean equals(Object o) {
          if (this == o) {
                return true;
          }

          if (!(o instanceof Fontstyles)) {
                return false;
          }

          Fontstyles c = (Fontstyles)o;

          if (this.defaultFontstyleName != null) {
                if (c.defaultFontstyleName == null) {
                      return false;
                }
                if (!this.defaultFontstyleName.equals(c.defaultFontstyleName))
                  return false;

          }
          else if (c.defaultFontstyleName != null) {
                return false;
          }

          if (this.fontstyles != null) {
                if (c.fontstyles == null) {
                      return false;
                }
                if (!this.fontstyles.equals(c.fontstyles))
                  return false;

          }
          else if (c.fontstyles != null) {
                return false;
          }

          return true;
    }

    public final int hashCode() {
          int n = 0;

          // Yields 127 * nameHash + listHash in wrapping int arithmetic; a name "b" (hash 98)
          // contributes 127 * 98 = 12446.
          n = 127 * n + (this.defaultFontstyleName != null ? this.defaultFontstyleName.hashCode() : 0);

          n = 127 * n + (this.fontstyles != null ? this.fontstyles.hashCode() : 0);

          return n;
    }

    /**
     * Each field is printed only when non-null, so an object with neither prints just
     * <<fontstyles>>.
     */
    public final String toString() {
          StringBuffer b = new StringBuffer("<<fontstyles");

          if (this.defaultFontstyleName != null) {
                b.append(" defaultfontstylename=");
                b.append(this.defaultFontstyleName.toString());
          }
          if (this.fontstyles != null) {
                b.append(" fontstyle=");
                b.append(this.fontstyles.toString());
          }
          b.append(">>");

          return b.toString();
    }

   /**
    * Wraps ClassNotFoundException in NoClassDefFoundError so callers need not declare or catch a
    * checked exception.
    */
   static final Class loadClass(String name) { try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }

}
