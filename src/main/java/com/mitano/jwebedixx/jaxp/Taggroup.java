/*
 * Models a taggroup element: an optional tooltip, a name that validateThis requires, and two
 * ordered child lists, one of tag elements and one of nested taggroup elements. unmarshal consumes
 * the start tag and its attributes, then every leading tag child, then every following taggroup
 * child, and finally the end tag. It hands each child back to the Unmarshaller, so nested groups
 * recurse through the same method. The four fields are the whole state that equals, hashCode and
 * toString read, each in the same order, and unmarshal replaces both list fields when it runs.
 */
package com.mitano.jwebedixx.jaxp;

import java.util.ArrayList;
import java.util.List;

import com.sun.xml.sp.ParseException;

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

public class Taggroup extends MarshallableObject implements Element
{

    /**
     * Null means the attribute has not been read yet; unmarshal relies on that to detect a
     * repeated tooltip or name, so both start null.
     */
    private String tooltip;
    private String name;

    /**
     * Each list is wrapped by PredicatedLists with a predicate that admits only one type. The
     * predicates are also kept in fields so unmarshal() can rebuild the lists under the same rule.
     */
    private List tags = PredicatedLists.createInvalidating(this, new TagPredicate2(null), new ArrayList());
    private PredicatedLists.Predicate tagPredicate = new TagPredicate2(null);
    private List taggroups = PredicatedLists.createInvalidating(this, new TaggroupPredicate2(null), new ArrayList());
    private PredicatedLists.Predicate taggroupPredicate = new TaggroupPredicate2(null);

    static Class tagClass;
    static Class taggroupClass;

    /**
     * Returns the field itself, not a copy, so callers edit this object's list directly; unmarshal
     * later swaps in a new list, and a reference taken before that call no longer reflects the
     * object.
     */
    public final List getTags()
    {
        return tags;
    }

    public final List getTaggroups()
    {
        return taggroups;
    }

    /**
     * Only the name is checked; empty tag or taggroup lists pass, and the children are not
     * validated by this method.
     */
    public final void validateThis() throws MissingAttributeException
    {
        if (name == null)
        {
            throw new MissingAttributeException("name");
        }
    }

    /**
     * Reads this element from un. Every name in the loop on cur.atAttribute() may appear once: a second
     * occurrence throws DuplicateAttributeException, and a name other than tooltip or name throws
     * InvalidAttributeException.
     */
    public final void unmarshal(Unmarshaller un) throws ScanException, ParseException, ElementExpectedException, DuplicateAttributeException, ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, UnrecognizedElementNameException
    {
        XMLScanner cur = un.scanner();
        un.dispatcher();

        cur.takeStart("taggroup");

        while (cur.atAttribute ())
        {
            String localName = cur.takeAttributeName();

            if (localName.equals("tooltip"))
            {
                if (tooltip != null)
                {
                    throw new DuplicateAttributeException(localName);
                }

                tooltip = cur.takeAttributeValue();
                continue;
            }

            if (localName.equals("name"))
            {
                if (name != null)
                {
                    throw new DuplicateAttributeException(localName);
                }

                name = cur.takeAttributeValue();
                continue;
            }

            throw new InvalidAttributeException(localName);
        }

        {
            // The list is built with PredicatedLists.create while parsing and only wrapped with
            // createInvalidating once complete, matching the kind of list the field initializer
            // sets up.
            List result = PredicatedLists.create(this, tagPredicate, new ArrayList());

            // The loop stops at the first element that is not a tag, so every tag must come before
            // the nested groups: in <taggroup name="a"><tag/><taggroup name="b"/><tag/></taggroup>
            // the second tag is read by neither loop, and takeEnd then meets it instead of the end
            // tag.
            while (cur.atStart("tag"))
            {
                result.add((Tag)un.unmarshal());
            }

            // The field is replaced, not appended to, so any tags added through getTags before
            // unmarshal are dropped from this object.
            tags = PredicatedLists.createInvalidating(this, tagPredicate, result);
        }

        {
            List result = PredicatedLists.create(this, taggroupPredicate, new ArrayList());

            while (cur.atStart("taggroup"))
            {
                // Nested groups come back through un.unmarshal() as well, so each one is read by this same
                // method, one level deeper.
                result.add((Taggroup)un.unmarshal());
            }

            taggroups = PredicatedLists.createInvalidating(this, taggroupPredicate, result);
        }

        cur.takeEnd ("taggroup");
    }

    /**
     * A null field matches only a null field, and a non-null field is compared with its own
     * equals, in the same field order that hashCode uses.
     */
    public final boolean equals(Object rhs)
    {
        if (this == rhs)
            return true;
        if (!(rhs instanceof Taggroup))
            return false;
        else
        {
            Taggroup lhs = (Taggroup)rhs;

            if (tooltip != null)
            {
                if (lhs.tooltip == null) return false;
                if (!tooltip.equals(lhs.tooltip))
                    return false;
            }
            else if (lhs.tooltip != null) return false;

            if (name != null)
            {
                if (lhs.name == null) return false;
                if (!name.equals(lhs.name))
                    return false;
            }
            else if (lhs.name != null) return false;

            if (tags != null)
            {
                if (lhs.tags == null) return false;
                if (!tags.equals(lhs.tags))
                    return false;
            }
            else if (lhs.tags != null) return false;

            if (taggroups != null)
            {
                if (lhs.taggroups == null) return false;
                if (!taggroups.equals(lhs.taggroups))
                    return false;
            }
            else if (lhs.taggroups != null) return false;
        }
        return true;
    }

    /**
     * Folds the four fields in equals order with multiplier 127, a null counting as 0: with
     * tooltip null and name "a" the result is 97 after two steps, and each list then multiplies it
     * by 127 and adds the list's own hash.
     */
    public final int hashCode()
    {
        final int mul = 127;
        int result = 0;
        result = mul * result + (tooltip != null ? tooltip.hashCode() : 0);
        result = mul * result + (name != null ? name.hashCode() : 0);
        result = mul * result + (tags != null ? tags.hashCode() : 0);
        result = mul * result + (taggroups != null ? taggroups.hashCode() : 0);
        return result;
    }

    /**
     * Produces <<taggroup tooltip=... name=... tag=... taggroup=...>>, leaving out any null field;
     * the lists print through their own toString.
     */
    public final String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("<<");
        buf.append("taggroup");
        if (tooltip != null)
        {
            buf.append(" tooltip=");
            buf.append(tooltip.toString());
        }

        if (name != null)
        {
            buf.append(" name=");
            buf.append(name.toString());
        }

        if (tags != null)
        {
            buf.append(" tag=");
            buf.append(tags.toString());
        }

        if (taggroups != null)
        {
            buf.append(" taggroup=");
            buf.append(taggroups.toString());
        }

        buf.append(">>");
        return buf.toString();
    }

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so callers
     * need no throws clause; only the message is carried over, not the exception as cause.
     */
    static final Class loadClass(String className)
    {
        try {
        return Class.forName(className);
    }
    catch (ClassNotFoundException x)
    {
        throw new NoClassDefFoundError(x.getMessage());
    }
}
}
