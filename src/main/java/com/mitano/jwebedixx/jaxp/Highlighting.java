/*
 * Holds a highlighting element: a required Types child, then zero or more Tag children, then zero
 * or more Taggroup children, with no attributes allowed. unmarshal reads them in exactly that
 * order, filling a plain predicated list for each group and wrapping it with createInvalidating at
 * the end, the same list kind the constructor makes. Each list keeps its own predicate field for
 * unmarshal to use. validateThis requires only types, and equals, hashCode and toString walk
 * types, tags and taggroups in that order.
 */
package com.mitano.jwebedixx.jaxp;

import java.util.ArrayList;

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

public class Highlighting extends MarshallableObject implements Element  {

    /**
     * Set only by unmarshal; it is null until then, which is the one case validateThis rejects.
     */
    private Types types;
    private java.util.List tags;
    private PredicatedLists.Predicate tagPredicate;
    private java.util.List taggroups;
    private PredicatedLists.Predicate taggroupPredicate;
    static Class tagClass;
    static Class taggroupClass;

    /**
     * Both lists start empty; the predicates given to them here are separate instances from those
     * kept in tagPredicate and taggroupPredicate.
     */
    public Highlighting() {
          this.tags = PredicatedLists.createInvalidating(
            this, new TagPredicate(null), new ArrayList());
          this.tagPredicate = (PredicatedLists.Predicate) new TagPredicate(null);
          this.taggroups = PredicatedLists.createInvalidating(
            this, new TaggroupPredicate(null), new ArrayList());
          this.taggroupPredicate = (PredicatedLists.Predicate) new TaggroupPredicate(null);
    }

    public final Types getTypes() {
          return this.types;
    }

    public final java.util.List getTags() {
          return this.tags;
    }

    public final java.util.List getTaggroups() {
          return this.taggroups;
    }

    /**
     * Empty tag or taggroup lists pass; only a missing types child fails.
     */
    public final void validateThis()
        throws MissingContentException {
          if (this.types == null) {
                throw new MissingContentException("types");
          }
    }

    public final void unmarshal(Unmarshaller u)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, UnrecognizedElementNameException {
          XMLScanner cursor = u.scanner();
          u.dispatcher();
          cursor.takeStart( "highlighting");

          // An if is enough because the first attribute, whatever its name, throws
          // InvalidAttributeException, so none is ever accepted.
          if (cursor.atAttribute()) {
                String attName = cursor.takeAttributeName();
                throw new InvalidAttributeException(attName);
          }

          // The first child is parsed unconditionally and cast to Types; whatever element comes
          // first is dispatched, and a result of another type throws ClassCastException.
          this.types = ((Types)u.unmarshal());

          java.util.List l;

          // l is reused for both groups; each group is wrapped before l is reassigned, so the two
          // stored lists stay separate.
          l = PredicatedLists.create(this, this.tagPredicate, new ArrayList());

          while (cursor.atStart( "tag")) {
                l.add((Tag)u.unmarshal());
          }

          this.tags = PredicatedLists.createInvalidating(
              this, this.tagPredicate, l);

          // All tags must come before any taggroup: a tag that follows a taggroup stops the
          // taggroup loop and is left for takeEnd.
          l = PredicatedLists.create(this, this.taggroupPredicate, new ArrayList());

          while (cursor.atStart( "taggroup")) {
                l.add((Taggroup)u.unmarshal());
          }

          this.taggroups = PredicatedLists.createInvalidating(
              this, this.taggroupPredicate, l);

          cursor.takeEnd("highlighting");
    }

    /**
     * Equal only when types, tags and taggroups are each equal or each null, compared in that
     * order.
     */
    public final boolean equals(Object o) {
          if (this == o) {
                return true;
          }

          if (!(o instanceof Highlighting)) {
                return false;
          }

          Highlighting c = (Highlighting)o;

          if (this.types != null) {
                if (c.types == null) {
                      return false;
                }
                if (!this.types.equals(c.types))
                  return false;

          }
          else if (c.types != null) {
                return false;
          }

          if (this.tags != null) {
                if (c.tags == null) {
                      return false;
                }
                if (!this.tags.equals(c.tags))
                  return false;

          }
          else if (c.tags != null) {
                return false;
          }

          if (this.taggroups != null) {
                if (c.taggroups == null) {
                      return false;
                }
                if (!this.taggroups.equals(c.taggroups))
                  return false;

          }
          else if (c.taggroups != null) {
                return false;
          }

          return true;
    }

    public final int hashCode() {
          int n = 0;

          // The three steps give 127 * 127 * typesHash + 127 * tagsHash + taggroupsHash; with
          // hashes 1, 2 and 3 that is 16129 + 254 + 3 = 16386.
          n = 127 * n + (this.types != null ? this.types.hashCode() : 0);

          n = 127 * n + (this.tags != null ? this.tags.hashCode() : 0);

          n = 127 * n + (this.taggroups != null ? this.taggroups.hashCode() : 0);

          return n;
    }

    /**
     * The labels are singular, tag= and taggroup=, though each one prints a whole list.
     */
    public final String toString() {
          StringBuffer b = new StringBuffer("<<highlighting");

          if (this.types != null) {
                b.append(" types=");
                b.append(this.types.toString());
          }
          if (this.tags != null) {
                b.append(" tag=");
                b.append(this.tags.toString());
          }
          if (this.taggroups != null) {
                b.append(" taggroup=");
                b.append(this.taggroups.toString());
          }
          b.append(">>");

          return b.toString();
    }

   /**
    * Converts ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so callers
    * need no catch.
    */
   static final Class loadClass(String name) { try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }

}
