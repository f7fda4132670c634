/*
 * Holds one link element read from an XML scanner: unmarshal() consumes the start tag, the href
 * and target attributes, optional character data and the end tag, and stores them in three string
 * fields. The href and content setters and validateThis() share the rule that a null href leaves
 * the object incomplete. equals() and hashCode() read the raw fields, while toString() reads
 * target through getTarget() and so prints the default when none was read.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.ConversionException;
import javax.xml.bind.DuplicateAttributeException;
import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.Unmarshaller;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

/**
 * Bound form of a link element: href and target attributes plus text content. Target has no
 * setter, so only unmarshal() fills it.
 */
public class Link
    extends MarshallableObject
    implements Element
{

    private java.lang.String href;
    private java.lang.String target;
    private java.lang.String content;
    private boolean strict = true;
    /**
     * A one-character string holding a single space; getTarget() returns it while the target field
     * is null.
     */
    private static final java.lang.String DEFAULT_TARGET = String.valueOf(" ");


    public final java.lang.String getHref() {
        return href;
    }

    /**
     * The field is assigned even when null; invalidate() runs only in the null case. setContent does the
     * same.
     */
    public final void setHref(java.lang.String href) {
        this.href = href;
        if (href == null) invalidate();
    }

    public final java.lang.String getTarget() {
        // falls back to the default target when none was read
        if (this.target == null)
            return DEFAULT_TARGET;
        return target;
    }

    public final java.lang.String getContent() {
        return content;
    }

    public final void setContent(java.lang.String content) {
        this.content = content;
        if (content == null) invalidate();
    }

    public final void validateThis()
        throws MissingAttributeException
    {
        // Only href is checked; a link with a null target or null content still passes.
        if (href == null)
            throw new MissingAttributeException("href");
    }

    /**
     * Reads the attributes, then the text content. A repeated href or target throws DuplicateAttributeException instead of
     * overwriting the first. Any other attribute throws InvalidAttributeException.
     */
    public final void unmarshal(Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, DuplicateAttributeException,
        ConversionException, InvalidAttributeException
    {
        final XMLScanner cursor = unmarshaller.scanner();
        unmarshaller.dispatcher();
        // Consumes the "link" start tag; the loop below then reads name–value pairs until the
        // scanner reports no more attributes.
        cursor.takeStart("link");
        while (cursor.atAttribute()) {
            java.lang.String attName = cursor.takeAttributeName();
            if (attName.equals("href")) {
                // The duplicate test reads the field itself, so a href set earlier by setHref() or
                // a previous unmarshal() counts as a first occurrence, and the next href attribute
                // throws.
                if (this.href != null)
                    throw new DuplicateAttributeException(attName);
                this.href = cursor.takeAttributeValue();
            } else if (attName.equals("target")) {
                // Same field-based test as for href, so a second unmarshal() on one object throws
                // here too.
                if (target != null)
                    throw new DuplicateAttributeException(attName);
                this.target = cursor.takeAttributeValue();
            } else {
                throw new InvalidAttributeException(attName);
            }
        }
        java.lang.String content;
        // Without character data, content becomes "", so after a successful unmarshal() content is
        // never null, unlike after setContent(null).
        if (cursor.atChars(0)) {
            content = cursor.takeChars(0);
        } else {
            content = "";
        }
        // Any failure while converting the text is rethrown as ConversionException tagged "content".
        try {
            this.content = String.valueOf(content);
        } catch (Exception ex) {
            throw new ConversionException("content", ex);
        }
        cursor.takeEnd("link");
    }

    public final boolean equals(java.lang.Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Link)) {
            return false;
        }
        Link link = ((Link) object);
        // Each field is compared null-safely: two nulls match, null against non-null differs,
        // otherwise String.equals decides. Target is compared as the raw field, so a link with no
        // target and one whose target attribute was " " differ even though getTarget() returns the
        // same value for both.
        if (this.href!= null) {
            if (link.href== null) {
                return false;
            } else {
                if (!this.href.equals(link.href)) {
                    return false;
                }
            }
        } else {
            if (link.href != null) {
                return false;
            }
        }
        if (this.target!= null) {
            if (link.target == null) {
                return false;
            } else {
                if (!this.target.equals(link.target)) {
                    return false;
                }
            }
        } else {
            if (link.target != null) {
                return false;
            }
        }
        if (this.content!= null) {
            if (link.content== null) {
                return false;
            } else {
                if (!this.content.equals(link.content)) {
                    return false;
                }
            }
        } else {
            if (link.content!= null) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Folds the three fields with multiplier 127, null counting as 0: hash = (h(href)*127 +
        // h(target))*127 + h(content). With only content "a" set the result is 97; with only href
        // "a" it is 97*127*127 = 1,564,513.
        return (((127 * 0)+((this.href!= null)?(this.href.hashCode()):(0)))*127+((this.target!= null)?(this.target.hashCode()):(0)))*127+((this.content!= null)?(this.content.hashCode()):(0));
    }




    public final java.lang.String toString() {
        StringBuffer sb = new StringBuffer("<<link");
        if (this.href!= null) {
            sb.append(" href=");
            sb.append(this.href.toString());
        }
        // The target part is always written, via getTarget(), so href "x" with no target and no
        // content prints "<<link href=x target= >>".
        sb.append(" target=");
        sb.append(this.getTarget().toString());
        if (this.content!= null) {
            sb.append(" content=");
            sb.append(this.content.toString());
        }
        sb.append(">>");
        return sb.toString();
    }

}
