/*
 * Holds a links element, which takes no attributes and has two ordered lists: linkgroups followed
 * by links. unmarshal() fails on any attribute, then fills temporary lists from each child the
 * unmarshaller returns and installs them as the live lists, so earlier references to the old lists
 * are left behind. validateThis() is empty, so every Links object passes it.
 */
package com.mitano.jwebedixx.jaxp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.ConversionException;
import javax.xml.bind.DuplicateAttributeException;
import javax.xml.bind.Element;
import javax.xml.bind.ElementExpectedException;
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

public class Links
    extends MarshallableObject
    implements Element
{

    private List linkgroups;
    /**
     * Static Linkgroup class cache shared by all instances, filled by LinkgroupPredicate2 on its
     * first rejection.
     */
    static Class linkgroupClass;
    private Predicate linkgroupPredicate;
    private List links;
    static Class linkClass;
    private Predicate linkPredicate;

    /**
     * Lists and predicate fields use separate predicate instances; unmarshal() rebuilds the lists with the
     * field ones.
     */
    public Links() {
        this.linkgroups = PredicatedLists.createInvalidating(this, new LinkgroupPredicate2(), new ArrayList());
        this.linkgroupPredicate = new LinkgroupPredicate2();
        this.links = PredicatedLists.createInvalidating(this, new LinkPredicate2(null), new ArrayList());
        this.linkPredicate = new LinkPredicate2(null);
    }

    public final List getLinkgroups() {
        return linkgroups;
    }

    public final List getLinks() {
        // Returns the live list; unmarshal() replaces the field, so a reference taken earlier
        // stops tracking this object.
        return links;
    }

    /**
     * Always succeeds: neither an attribute nor any child is required.
     */
    public final void validateThis()
    {
    }

    public final void unmarshal(Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, ElementExpectedException, DuplicateAttributeException,
        ConversionException, InvalidAttributeException,
        MissingAttributeException, MissingContentException, TypeValidationException,
        UnrecognizedElementNameException
    {
        final XMLScanner cursor = unmarshaller.scanner();
        unmarshaller.dispatcher();
        cursor.takeStart("links");
        // Only the first attribute is looked at: the exception is thrown at once, so no loop is
        // needed.
        if (cursor.atAttribute()) {
            java.lang.String attName = cursor.takeAttributeName();
            throw new InvalidAttributeException(attName);
        }
        List tmpLinkgroupCollection = PredicatedLists.create(this, this.linkgroupPredicate, new java.util.ArrayList());
        // All linkgroup children must precede the links; a linkgroup appearing after a link is
        // consumed by neither loop and is still pending at takeEnd(). Each cast throws
        // ClassCastException if another type is returned.
        while (cursor.atStart("linkgroup")) {
            tmpLinkgroupCollection.add(((Linkgroup) unmarshaller.unmarshal()));
        }
        // Replaces the list created in the constructor, so elements added before unmarshal() are
        // dropped.
        this.linkgroups = PredicatedLists.createInvalidating(this, this.linkgroupPredicate, tmpLinkgroupCollection);
        List tmpLinkCollection = PredicatedLists.create(this, this.linkPredicate, new java.util.ArrayList());
        while (cursor.atStart("link")) {
            tmpLinkCollection.add(((Link) unmarshaller.unmarshal()));
        }
        this.links = PredicatedLists.createInvalidating(this, this.linkPredicate, tmpLinkCollection);
        cursor.takeEnd("links");
    }

    public final boolean equals(java.lang.Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Links)) {
            return false;
        }
        Links links = ((Links) object);
        // Null-safe comparison of each list, with List.equals requiring equal elements in the same
        // order.
        if (this.linkgroups!= null) {
            if (links.linkgroups== null) {
                return false;
            } else {
                if (!this.linkgroups.equals(links.linkgroups)) {
                    return false;
                }
            }
        } else {
            if (links.linkgroups!= null) {
                return false;
            }
        }
        if (this.links!= null) {
            if (links.links== null) {
                return false;
            } else {
                if (!this.links.equals(links.links)) {
                    return false;
                }
            }
        } else {
            if (links.links!= null) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // hash = h(linkgroups)*127 + h(links) with null as 0; the leading 127*0 term is always 0.
        return ((127 * 0)+((this.linkgroups!= null)?(this.linkgroups.hashCode()):(0)))*127+((this.links!= null)?(this.links.hashCode()):(0));
    }

    public final java.lang.String toString() {
        StringBuffer sb = new StringBuffer("<<links");
        if (this.linkgroups!= null) {
            sb.append(" linkgroup=");
            sb.append(this.linkgroups.toString());
        }
        if (this.links!= null) {
            sb.append(" link=");
            sb.append(this.links.toString());
        }
        sb.append(">>");
        return sb.toString();
    }

    static final Class loadClass(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Rethrows a missing class as an Error carrying only the message, so
            // LinkgroupPredicate2 can call it without a throws clause.
            throw new  NoClassDefFoundError(ex.getMessage());
        }
    }

}
