/*
 * Models a textinput element: six string attributes, of which validateThis requires only name,
 * plus the element's character content. unmarshal reads the start tag, then every attribute in any
 * order, then the character data, taking an empty string when there is none, and finally the end
 * tag; no child elements are read. equals, hashCode and toString cover the seven fields in
 * declaration order, with null standing for an absent attribute.
 */
package com.mitano.jwebedixx.jaxp;

import com.sun.xml.sp.ParseException;

import javax.xml.bind.ConversionException;
import javax.xml.bind.DuplicateAttributeException;
import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.Unmarshaller;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Textinput extends MarshallableObject implements Element
{

    /**
     * Each field holds the attribute text as read, or null when absent; there are no defaults, and
     * unmarshal uses null to spot a repeated attribute.
     */
    private String name;
    private String title;
    /**
     * Kept as a string; nothing here parses it as a number or checks it against the content.
     */
    private String maxchars;
    private String tooltip;
    private String firsttext;
    /**
     * Stored as plain text; nothing here compiles it as a pattern or tests the content against it.
     */
    private String regexp;

    /**
     * Null before unmarshal; after a successful read it is the character data or the empty string.
     */
    private String content;

    public final String getName()
    {
        return name;
    }

    public final String getTitle()
    {
        return title;
    }

    public final String getMaxchars()
    {
        return maxchars;
    }

    public final String getTooltip()
    {
        return tooltip;
    }

    public final String getFirsttext()
    {
        return firsttext;
    }

    public final String getRegexp()
    {
        return regexp;
    }

    public final String getContent()
    {
        return content;
    }

    /**
     * Only name is required; the other five attributes and the content may be null.
     */
    public final void validateThis() throws MissingAttributeException
    {
        if (name == null)
        {
            throw new MissingAttributeException("name");
        }
    }

    /**
     * Reads this element from un. Each name may appear once: a repeat throws DuplicateAttributeException, and a name
     * outside the six listed throws InvalidAttributeException.
     */
    public final void unmarshal(Unmarshaller un) throws ScanException, ParseException, DuplicateAttributeException, ConversionException, InvalidAttributeException
    {
        XMLScanner cur = un.scanner();
        un.dispatcher();

        cur.takeStart("textinput");

        // The loop runs until the scanner reports no further attribute, and only then is the
        // content read.
        while (cur.atAttribute ())
        {
            String localName = cur.takeAttributeName();

            if (localName.equals("name"))
            {
                if (name != null)
                {
                    throw new DuplicateAttributeException(localName);
                }

                name = cur.takeAttributeValue();
                continue;
            }

            if (localName.equals("title"))
            {
                if (title != null)
                {
                    throw new DuplicateAttributeException(localName);
                }

                title = cur.takeAttributeValue();
                continue;
            }

            if (localName.equals("maxchars"))
            {
                if (maxchars != null)
                {
                    throw new DuplicateAttributeException(localName);
                }

                maxchars = cur.takeAttributeValue();
                continue;
            }

            if (localName.equals("tooltip"))
            {
                if (tooltip != null)
                {
                    throw new DuplicateAttributeException(localName);
                }

                tooltip = cur.takeAttributeValue();
                continue;
            }

            if (localName.equals("firsttext"))
            {
                if (firsttext != null)
                {
                    throw new DuplicateAttributeException(localName);
                }

                firsttext = cur.takeAttributeValue();
                continue;
            }

            if (localName.equals("regexp"))
            {
                if (regexp != null)
                {
                    throw new DuplicateAttributeException(localName);
                }

                regexp = cur.takeAttributeValue();
                continue;
            }

            throw new InvalidAttributeException(localName);
        }

        {
            String value;
            // With no character data, content becomes "", so <textinput name="q"/> ends with
            // content equal to the empty string, not null.
            if (cur.atChars(0))
                value = cur.takeChars(0);
            else
                value = "";
            try {
            content = String.valueOf(value);
        }
        catch (Exception x)
        {
            // A failure in the conversion is reported under the name content, with the caught
            // exception passed along.
            throw new ConversionException("content", x);
        }

        }

        // Only character content is read between the attributes and the end tag, so a child
        // element inside textinput meets this call instead.
        cur.takeEnd ("textinput");
    }

    /**
     * A null field equals only null; since content becomes "" after unmarshal, an unread instance
     * and a read empty one differ.
     */
    public final boolean equals(Object rhs)
    {
        if (this == rhs)
            return true;
        if (!(rhs instanceof Textinput))
            return false;
        else
        {
            Textinput lhs = (Textinput)rhs;

            if (name != null)
            {
                if (lhs.name == null) return false;
                if (!name.equals(lhs.name))
                    return false;
            }
            else if (lhs.name != null) return false;

            if (title != null)
            {
                if (lhs.title == null) return false;
                if (!title.equals(lhs.title))
                    return false;
            }
            else if (lhs.title != null) return false;

            if (maxchars != null)
            {
                if (lhs.maxchars == null) return false;
                if (!maxchars.equals(lhs.maxchars))
                    return false;
            }
            else if (lhs.maxchars != null) return false;

            if (tooltip != null)
            {
                if (lhs.tooltip == null) return false;
                if (!tooltip.equals(lhs.tooltip))
                    return false;
            }
            else if (lhs.tooltip != null) return false;

            if (firsttext != null)
            {
                if (lhs.firsttext == null) return false;
                if (!firsttext.equals(lhs.firsttext))
                    return false;
            }
            else if (lhs.firsttext != null) return false;

            if (regexp != null)
            {
                if (lhs.regexp == null) return false;
                if (!regexp.equals(lhs.regexp))
                    return false;
            }
            else if (lhs.regexp != null) return false;

            if (content != null)
            {
                if (lhs.content == null) return false;
                if (!content.equals(lhs.content))
                    return false;
            }
            else if (lhs.content != null) return false;
        }
        return true;
    }

    /**
     * Chains the seven fields with multiplier 127, a null counting as 0: with only content "a" set
     * the result is 97, while a field earlier in the chain is multiplied by 127 once for each
     * later field, wrapping on int overflow.
     */
    public final int hashCode()
    {
        final int mul = 127;
        int result = 0;
        result = mul * result + (name != null ? name.hashCode() : 0);
        result = mul * result + (title != null ? title.hashCode() : 0);
        result = mul * result + (maxchars != null ? maxchars.hashCode() : 0);
        result = mul * result + (tooltip != null ? tooltip.hashCode() : 0);
        result = mul * result + (firsttext != null ? firsttext.hashCode() : 0);
        result = mul * result + (regexp != null ? regexp.hashCode() : 0);
        result = mul * result + (content != null ? content.hashCode() : 0);
        return result;
    }

    /**
     * Prints only non-null fields, so name "q" with empty content gives <<textinput name=q
     * content=>>.
     */
    public final String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("<<");
        buf.append("textinput");
        if (name != null)
        {
            buf.append(" name=");
            buf.append(name.toString());
        }

        if (title != null)
        {
            buf.append(" title=");
            buf.append(title.toString());
        }

        if (maxchars != null)
        {
            buf.append(" maxchars=");
            buf.append(maxchars.toString());
        }

        if (tooltip != null)
        {
            buf.append(" tooltip=");
            buf.append(tooltip.toString());
        }

        if (firsttext != null)
        {
            buf.append(" firsttext=");
            buf.append(firsttext.toString());
        }

        if (regexp != null)
        {
            buf.append(" regexp=");
            buf.append(regexp.toString());
        }

        if (content != null)
        {
            buf.append(" content=");
            buf.append(content.toString());
        }

        buf.append(">>");
        return buf.toString();
    }
}
