/*
 * Holds one option element of a select: a required value attribute, an optional selected attribute
 * and its text content, all kept as strings. unmarshal fills the three fields from the scanner,
 * and validateThis then demands value. equals, hashCode and toString all work over the same three
 * fields, so two options read from identical markup compare equal. Only value has a setter;
 * selected and content are set by unmarshal alone.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.Unmarshaller;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Option extends MarshallableObject
    implements Element
{

    public Option()
    {
    }

    public final String getValue()
    {
        return value;
    }

    /**
     * Stores s first, then calls the inherited invalidate only when s is null, which is the one
     * case in which validateThis would fail.
     */
    public final void setValue(String s)
    {
        value = s;
        if(s == null)
            invalidate();
    }

    public final String getSelected()
    {
        return selected;
    }

    public final String getContent()
    {
        return content;
    }

    /**
     * Only value is required; an option with no selected attribute and empty text still passes.
     */
    public final void validateThis()
        throws MissingAttributeException
    {
        if(value == null)
            throw new MissingAttributeException("value");
        else
            return;
    }

    /**
     * Reads the option's attributes and then its text. A repeated name throws DuplicateAttributeException, and any name
     * other than value or selected throws InvalidAttributeException.
     */
    public final void unmarshal(Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException
    {
        XMLScanner elementcursor = unmarshaller.scanner();
        unmarshaller.dispatcher();
        elementcursor.takeStart("option");
        // Each pass takes one name and its value. The null checks double as the duplicate guard,
        // so these fields must be null on entry, which holds for a fresh Option.
        while(elementcursor.atAttribute())
        {
            String s = elementcursor.takeAttributeName();
            if(s.equals("value"))
            {
                if(value != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                value = elementcursor.takeAttributeValue();
            } else
            if(s.equals("selected"))
            {
                if(selected != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                selected = elementcursor.takeAttributeValue();
            } else
            {
                throw new InvalidAttributeException(s);
            }
        }

        // When no character data follows the attributes, text is the empty string. So <option
        // value="a"/> ends with content "" rather than null, and toString then prints an empty
        // content=.
        String text = elementcursor.atChars(0) ? elementcursor.takeChars(0) : "";
        // Any failure while converting the text is rethrown as ConversionException naming the content field.
        try
        {
            content = String.valueOf(text);
        }
        catch(Exception exception)
        {
            throw new javax.xml.bind.ConversionException("content", exception);
        }
        elementcursor.takeEnd("option");
    }

    /**
     * Compares value, selected and content pairwise, treating two nulls as equal and a null
     * against a non-null as different.
     */
    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof Option))
            return false;
        Option option = (Option)obj;
        if(value != null)
        {
            if(option.value == null)
                return false;
            if(!value.equals(option.value))
                return false;
        } else
        if(option.value != null)
            return false;
        if(selected != null)
        {
            if(option.selected == null)
                return false;
            if(!selected.equals(option.selected))
                return false;
        } else
        if(option.selected != null)
            return false;
        if(content != null)
        {
            if(option.content == null)
                return false;
            if(!content.equals(option.content))
                return false;
        } else
        if(option.content != null)
            return false;
        return true;
    }

    /**
     * Folds the three fields with multiplier 127, with null counting as 0. For value "a" (hash
     * 97), no selected and content "" (hash 0), this gives 97, then 97*127 = 12319, then 12319*127
     * = 1564513. Options that are equal therefore hash equally.
     */
    public final int hashCode()
    {
        int i = 0;
        i = 127 * i + (value != null ? value.hashCode() : 0);
        i = 127 * i + (selected != null ? selected.hashCode() : 0);
        i = 127 * i + (content != null ? content.hashCode() : 0);
        return i;
    }

    public final String toString()
    {
        StringBuffer stringbuffer = new StringBuffer("<<option");
        if(value != null)
        {
            stringbuffer.append(" value=");
            stringbuffer.append(value.toString());
        }
        if(selected != null)
        {
            stringbuffer.append(" selected=");
            stringbuffer.append(selected.toString());
        }
        if(content != null)
        {
            stringbuffer.append(" content=");
            stringbuffer.append(content.toString());
        }
        stringbuffer.append(">>");
        return stringbuffer.toString();
    }

    private String value;
    private String selected;
    private String content;
}
