/*
 * Represents a select element with a required name, optional title and tooltip, and an ordered
 * list of Option children. The list is guarded by an OptionPredicate, so adding anything but an
 * Option to it throws InvalidContentObjectException. unmarshal reads the three attributes, then
 * each option child through the unmarshaller, and replaces the list built in the constructor with
 * one holding those children. equals and hashCode cover all four fields, the list included.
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

public class Select extends MarshallableObject
    implements Element
{

    /**
     * Starts with an empty guarded list so getOptions is usable before unmarshal. options is built
     * before optionPredicate is assigned, so it gets its own OptionPredicate, while the field
     * keeps a second instance that unmarshal uses for the lists it builds.
     */
    public Select()
    {
        options = PredicatedLists.createInvalidating(this, new OptionPredicate(null), new ArrayList());
        optionPredicate = new OptionPredicate(null);
    }

    public final String getName()
    {
        return name;
    }

    public final String getTitle()
    {
        return title;
    }

    public final String getTooltip()
    {
        return tooltip;
    }

    /**
     * Returns the field itself, not a copy, so callers change this select's options through it and
     * the predicate still rejects non-Option elements.
     */
    public final List getOptions()
    {
        return options;
    }

    /**
     * Only name is checked here; an empty option list is allowed.
     */
    public final void validateThis()
        throws MissingAttributeException
    {
        if(name == null)
            throw new MissingAttributeException("name");
        else
            return;
    }

    /**
     * Attributes come first, each at most once: a repeat throws DuplicateAttributeException and an unknown name throws
     * InvalidAttributeException. Then option children are read in order.
     */
    public final void unmarshal(Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, 
            UnrecognizedElementNameException
    {
        XMLScanner elementcursor = unmarshaller.scanner();
        unmarshaller.dispatcher();
        elementcursor.takeStart("select");
        // Each field serves as its own seen flag, so the loop relies on name, title and tooltip
        // being null on entry, as they are in a new Select.
        while(elementcursor.atAttribute())
        {
            String s = elementcursor.takeAttributeName();
            if(s.equals("name"))
            {
                if(name != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                name = elementcursor.takeAttributeValue();
            } else
            if(s.equals("title"))
            {
                if(title != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                title = elementcursor.takeAttributeValue();
            } else
            if(s.equals("tooltip"))
            {
                if(tooltip != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                tooltip = elementcursor.takeAttributeValue();
            } else
            {
                throw new InvalidAttributeException(s);
            }
        }

        // Children are collected into a list from create. That list is then wrapped by
        // createInvalidating and assigned, which drops whatever the constructor's list held. A
        // select with no option children ends with an empty list.
        List list = PredicatedLists.create(this, optionPredicate, new ArrayList());
        // Loops while the next element is an option start tag, and each unmarshaller.unmarshal
        // call reads one element. The cast throws ClassCastException if that element is anything
        // but an Option. Reading stops at the first non-option element, and takeEnd then expects
        // the select end tag.
        for(; elementcursor.atStart("option"); list.add((Option)unmarshaller.unmarshal()));
        options = PredicatedLists.createInvalidating(this, optionPredicate, list);
        elementcursor.takeEnd("select");
    }

    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof Select))
            return false;
        Select select = (Select)obj;
        if(name != null)
        {
            if(select.name == null)
                return false;
            if(!name.equals(select.name))
                return false;
        } else
        if(select.name != null)
            return false;
        if(title != null)
        {
            if(select.title == null)
                return false;
            if(!title.equals(select.title))
                return false;
        } else
        if(select.title != null)
            return false;
        if(tooltip != null)
        {
            if(select.tooltip == null)
                return false;
            if(!tooltip.equals(select.tooltip))
                return false;
        } else
        if(select.tooltip != null)
            return false;
        if(options != null)
        {
            if(select.options == null)
                return false;
            if(!options.equals(select.options))
                return false;
        } else
        if(select.options != null)
            return false;
        return true;
    }

    /**
     * Uses the same field order as equals, name, title, tooltip, then the list's own hash, so any
     * change to the option list changes the select's hash.
     */
    public final int hashCode()
    {
        int i = 0;
        i = 127 * i + (name != null ? name.hashCode() : 0);
        i = 127 * i + (title != null ? title.hashCode() : 0);
        i = 127 * i + (tooltip != null ? tooltip.hashCode() : 0);
        i = 127 * i + (options != null ? options.hashCode() : 0);
        return i;
    }

    /**
     * Prints the option list under the label option=, using the list's own toString.
     */
    public final String toString()
    {
        StringBuffer stringbuffer = new StringBuffer("<<select");
        if(name != null)
        {
            stringbuffer.append(" name=");
            stringbuffer.append(name.toString());
        }
        if(title != null)
        {
            stringbuffer.append(" title=");
            stringbuffer.append(title.toString());
        }
        if(tooltip != null)
        {
            stringbuffer.append(" tooltip=");
            stringbuffer.append(tooltip.toString());
        }
        if(options != null)
        {
            stringbuffer.append(" option=");
            stringbuffer.append(options.toString());
        }
        stringbuffer.append(">>");
        return stringbuffer.toString();
    }

    // Resolves a class by name for the cached class lookup in OptionPredicate.
    static final Class loadClass(String s)
    {
        // Rethrows a missing class as NoClassDefFoundError, an unchecked Error, so check in
        // OptionPredicate needs no checked-exception handling.
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    private String name;
    private String title;
    private String tooltip;
    private List options;
    private PredicatedLists.Predicate optionPredicate;
    /**
     * Filled by OptionPredicate the first time it rejects an element, and reused after that; it
     * stays null until then.
     */
    static Class optionClass;
}
