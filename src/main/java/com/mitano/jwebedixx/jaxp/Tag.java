/*
 * Represents a tag element with required type and name, optional tooltip and endtag attributes,
 * and an ordered list of Arg children guarded by an ArgPredicate. unmarshal reads the attributes,
 * then each arg child through the unmarshaller, and replaces the constructor's empty list with one
 * holding them. getEndtag supplies false when no endtag was read. toString shows that default, but
 * equals and hashCode use the raw field. tooltip is read and compared but has no getter.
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

public class Tag extends MarshallableObject
    implements Element
{

    /**
     * args is built before argPredicate is assigned, so it gets its own ArgPredicate instance;
     * unmarshal later uses the field's instance for the lists it builds.
     */
    public Tag()
    {
        defaulted = true;
        args = PredicatedLists.createInvalidating(this, new ArgPredicate(null), new ArrayList());
        argPredicate = new ArgPredicate(null);
    }

    public final String getType()
    {
        return type;
    }

    public final String getName()
    {
        return name;
    }

    /**
     * Returns the constant text "false" when no endtag was read, so the result is never null.
     */
    public final String getEndtag()
    {
        return endtag != null ? endtag : defaultEndtag;
    }

    /**
     * Returns the field itself, not a copy, so changes made through it change this tag.
     */
    public final List getArgs()
    {
        return args;
    }

    /**
     * type is checked before name, so a tag missing both reports type. endtag and the arg list may
     * be absent or empty.
     */
    public final void validateThis()
        throws MissingAttributeException
    {
        if(type == null)
            throw new MissingAttributeException("type");
        if(name == null)
            throw new MissingAttributeException("name");
        else
            return;
    }

    /**
     * Accepts type, tooltip, name and endtag, each once: a repeat throws DuplicateAttributeException and others throw
     * InvalidAttributeException. Then arg children are read in order.
     */
    public final void unmarshal(Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, 
            UnrecognizedElementNameException
    {
        XMLScanner elementcursor = unmarshaller.scanner();
        unmarshaller.dispatcher();
        elementcursor.takeStart("tag");
        // Each field serves as its own seen flag, so the loop relies on type, tooltip, name and
        // endtag being null on entry, as they are in a new Tag.
        while(elementcursor.atAttribute())
        {
            String s = elementcursor.takeAttributeName();
            if(s.equals("type"))
            {
                if(type != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                type = elementcursor.takeAttributeValue();
            } else
            if(s.equals("tooltip"))
            {
                if(tooltip != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                tooltip = elementcursor.takeAttributeValue();
            } else
            if(s.equals("name"))
            {
                if(name != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                name = elementcursor.takeAttributeValue();
            } else
            if(s.equals("endtag"))
            {
                if(endtag != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                endtag = elementcursor.takeAttributeValue();
            } else
            {
                throw new InvalidAttributeException(s);
            }
        }

        // Arg children are gathered in a list from create, then wrapped by createInvalidating and
        // assigned to args, which drops the constructor's list. With no arg children, args becomes
        // an empty list.
        List list = PredicatedLists.create(this, argPredicate, new ArrayList());
        // Reads elements while the next start tag is arg. The cast throws ClassCastException if
        // the unmarshaller yields something other than an Arg. The first non-arg element ends the
        // loop, and takeEnd then expects the tag end tag.
        for(; elementcursor.atStart("arg"); list.add((Arg)unmarshaller.unmarshal()));
        args = PredicatedLists.createInvalidating(this, argPredicate, list);
        elementcursor.takeEnd("tag");
    }

    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof Tag))
            return false;
        Tag tag1 = (Tag)obj;
        if(type != null)
        {
            if(tag1.type == null)
                return false;
            if(!type.equals(tag1.type))
                return false;
        } else
        if(tag1.type != null)
            return false;
        if(tooltip != null)
        {
            if(tag1.tooltip == null)
                return false;
            if(!tooltip.equals(tag1.tooltip))
                return false;
        } else
        if(tag1.tooltip != null)
            return false;
        if(name != null)
        {
            if(tag1.name == null)
                return false;
            if(!name.equals(tag1.name))
                return false;
        } else
        if(tag1.name != null)
            return false;
        if(endtag != null)
        {
            if(tag1.endtag == null)
                return false;
            if(!endtag.equals(tag1.endtag))
                return false;
        } else
        if(tag1.endtag != null)
            return false;
        if(args != null)
        {
            if(tag1.args == null)
                return false;
            if(!args.equals(tag1.args))
                return false;
        } else
        if(tag1.args != null)
            return false;
        return true;
    }

    /**
     * Folds type, tooltip, name, endtag and the args list with multiplier 127, with nulls as 0. It
     * uses the raw endtag field, so an explicit endtag="false" can hash differently from an absent
     * one, matching equals.
     */
    public final int hashCode()
    {
        int i = 0;
        i = 127 * i + (type != null ? type.hashCode() : 0);
        i = 127 * i + (tooltip != null ? tooltip.hashCode() : 0);
        i = 127 * i + (name != null ? name.hashCode() : 0);
        i = 127 * i + (endtag != null ? endtag.hashCode() : 0);
        i = 127 * i + (args != null ? args.hashCode() : 0);
        return i;
    }

    public final String toString()
    {
        StringBuffer stringbuffer = new StringBuffer("<<tag");
        if(type != null)
        {
            stringbuffer.append(" type=");
            stringbuffer.append(type.toString());
        }
        if(tooltip != null)
        {
            stringbuffer.append(" tooltip=");
            stringbuffer.append(tooltip.toString());
        }
        if(name != null)
        {
            stringbuffer.append(" name=");
            stringbuffer.append(name.toString());
        }
        // endtag= is always printed via getEndtag, so an absent endtag shows as false.
        stringbuffer.append(" endtag=");
        stringbuffer.append(getEndtag().toString());
        if(args != null)
        {
            stringbuffer.append(" arg=");
            stringbuffer.append(args.toString());
        }
        stringbuffer.append(">>");
        return stringbuffer.toString();
    }

    // Resolves a class by name for the cached class lookup in ArgPredicate.
    static final Class loadClass(String s)
    {
        // Rethrows ClassNotFoundException as NoClassDefFoundError, an unchecked Error, so callers
        // need no throws clause.
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    private String type;
    private String tooltip;
    private String name;
    private String endtag;
    private boolean defaulted;
    /**
     * Shared fallback for getEndtag, held as the text false rather than as a boolean.
     */
    private static final String defaultEndtag = String.valueOf("false");
    private List args;
    private PredicatedLists.Predicate argPredicate;
    static Class argClass;
}
