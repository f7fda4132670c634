/*
 * Holds a linkgroup element: a name attribute plus two ordered lists, child linkgroups and links,
 * so groups can nest to any depth. unmarshal() reads the name, hands each child start tag back to
 * the unmarshaller, and collects the results in temporary lists built with the predicate fields
 * before installing them as the live lists. The getters return those list objects themselves.
 * equals(), hashCode() and toString() cover the name and both lists, recursing into the children.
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

public class Linkgroup
    extends MarshallableObject
    implements Element
{

    private java.lang.String name;
    private List linkgroups;
    static Class linkgroupClass;
    private Predicate linkgroupPredicate;
    private List links;
    /**
     * Static cache for the Link class object, shared by every instance; LinkPredicate fills it
     * through loadClass() the first time it rejects an element.
     */
    static Class linkClass;
    private Predicate linkPredicate;


    /**
     * The lists and the predicate fields get separate predicate instances. unmarshal() rebuilds both lists
     * with the ones kept in the fields.
     */
    public Linkgroup() {
        this.linkgroups = PredicatedLists.createInvalidating(this, new LinkgroupPredicate(null), new ArrayList() );
        this.linkgroupPredicate = new LinkgroupPredicate(null);
        this.links = PredicatedLists.createInvalidating(this, new LinkPredicate(), new ArrayList() );
        this.linkPredicate = new LinkPredicate();
    }

    public final java.lang.String getName() {
        return name;
    }

    public final List getLinkgroups() {
        // Returns the live list itself; unmarshal() replaces the field, so a reference taken
        // earlier no longer belongs to this object afterwards.
        return linkgroups;
    }

    public final List getLinks() {
        return links;
    }

    public final void validateThis()
        throws MissingAttributeException
    {
        // name can only come from unmarshal(), so a group built with the constructor alone always
        // fails here.
        if (this.name == null)
            throw new MissingAttributeException("name");
    }

    /**
     * Only a name attribute is accepted, at most once. A repeat throws DuplicateAttributeException, and anything else
     * throws InvalidAttributeException. The loop for child groups runs before the loop for links,
     * once each, in this order.
     */
    public final void unmarshal(Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, ElementExpectedException, DuplicateAttributeException,
        ConversionException, InvalidAttributeException,
        MissingAttributeException, MissingContentException, TypeValidationException,
        UnrecognizedElementNameException
    {
        final XMLScanner cursor = unmarshaller.scanner();
        unmarshaller.dispatcher();
        cursor.takeStart("linkgroup");
        while (cursor.atAttribute()) {
            java.lang.String attName = cursor.takeAttributeName();
            if (attName.equals("name")) {
                // Tested against the field, so calling unmarshal() twice on one object throws at
                // the second name attribute.
                if (this.name != null)
                    throw new DuplicateAttributeException(attName);
                this.name = cursor.takeAttributeValue();
            } else {
                throw new InvalidAttributeException(attName);
            }
        }
        // Built with create() while filling; only the finished list is wrapped with
        // createInvalidating() and stored.
        List tmpLinkgroupCollection = PredicatedLists.create(this, this.linkgroupPredicate, new java.util.ArrayList());
        // Children must appear with every linkgroup before any link; a linkgroup that follows a
        // link is matched by neither loop and is still pending when takeEnd() runs. The cast
        // throws ClassCastException if the unmarshaller returns some other type.
        while (cursor.atStart("linkgroup")) {
            tmpLinkgroupCollection.add(((Linkgroup) unmarshaller.unmarshal()));
        }
        // Replaces the list made in the constructor, discarding anything added to it before
        // unmarshal() ran.
        this.linkgroups = PredicatedLists.createInvalidating(this, this.linkgroupPredicate, tmpLinkgroupCollection);
        List tmpLinkCollection = PredicatedLists.create(this, this.linkPredicate, new java.util.ArrayList());
        while (cursor.atStart("link")) {
            tmpLinkCollection.add(((Link) unmarshaller.unmarshal()));
        }
        this.links = PredicatedLists.createInvalidating(this, this.linkPredicate, tmpLinkCollection);
        cursor.takeEnd("linkgroup");
    }

    public final boolean equals(java.lang.Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Linkgroup)) {
            return false;
        }
        Linkgroup linkgroup = ((Linkgroup) object);
        // Fields are compared null-safely; the lists use List.equals, so children must match
        // pairwise in order, which recurses into Linkgroup.equals and Link.equals.
        if (this.name!= null) {
            if (linkgroup.name== null) {
                return false;
            } else {
                if (!this.name.equals(linkgroup.name)) {
                    return false;
                }
            }
        } else {
            if (linkgroup.name!= null) {
                return false;
            }
        }
        if (this.linkgroups!= null) {
            if (linkgroup.linkgroups== null) {
                return false;
            } else {
                if (!this.linkgroups.equals(linkgroup.linkgroups)) {
                    return false;
                }
            }
        } else {
            if (linkgroup.linkgroups!= null) {
                return false;
            }
        }
        if (this.links!= null) {
            if (linkgroup.links== null) {
                return false;
            } else {
                if (!this.links.equals(linkgroup.links)) {
                    return false;
                }
            }
        } else {
            if (linkgroup.links!= null) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // hash = (h(name)*127 + h(linkgroups))*127 + h(links), null giving 0; a name of "a" alone
        // contributes 97*127*127 = 1,564,513 before the list hashes are added.
        return ((((127 * 0)+((this.name!= null)?(this.name.hashCode()):(0)))*127+((this.linkgroups!= null)?(this.linkgroups.hashCode()):(0)))*127+((this.links!= null)?(this.links.hashCode()):(0)));
    }

    public final java.lang.String toString() {
        StringBuffer sb = new StringBuffer("<<linkgroup");
        if (this.name!= null) {
            sb.append(" name=");
            sb.append(this.name.toString());
        }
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
            // Turns the checked exception into an unchecked Error, so predicate checks can call
            // this without a throws clause; only the message is carried over.
            throw new  NoClassDefFoundError(ex.getMessage());
        }
    }

}
