/*
 * Holds the character content of a text element that takes no attributes: unmarshal reads the
 * start tag, stores the character data, or an empty string when there is none, and consumes the
 * end tag, while equals, hashCode and toString look only at that content.
 */
package com.mitano.jwebedixx.jaxp;

import com.sun.xml.sp.ParseException;

import javax.xml.bind.ConversionException;
import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.Unmarshaller;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Text extends MarshallableObject implements Element
{

    /**
     * Null until unmarshal succeeds; afterwards it holds the characters read, or the empty string
     * when there were none.
     */
    private String content;

    public final String getContent()
    {
        return content;
    }

    /**
     * There is no required part, so every instance passes, even one never unmarshalled.
     */
    public final void validateThis() { }

    /**
     * If the loop test cur.atAttribute() yields any name at all, that name is reported through
     * InvalidAttributeException.
     */
    public final void unmarshal(Unmarshaller un) throws ScanException, ParseException, ConversionException, InvalidAttributeException
    {
        XMLScanner cur = un.scanner();
        un.dispatcher();

        cur.takeStart("text");

        if (!cur.atAttribute ())
        {
            String value;
            // Without character data the content becomes "", so <text/> and <text></text> give the
            // same result.
            if (cur.atChars(0))
                value = cur.takeChars(0);
            else
                value = "";
            try {
            content = String.valueOf(value);
        }
        catch (Exception x)
        {
            throw new ConversionException("content", x);
        }

            cur.takeEnd ("text");
            return;
        }

        String localName = cur.takeAttributeName();

        throw new InvalidAttributeException(localName);
    }

    public final boolean equals(Object rhs)
    {
        if (this == rhs)
            return true;
        if (!(rhs instanceof Text))
            return false;
        else
        {
            Text lhs = (Text)rhs;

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

    public final int hashCode()
    {
        final int mul = 127;
        int result = 0;
        // Reduces to content.hashCode(): both null and "" hash to 0, though equals tells them
        // apart.
        result = mul * result + (content != null ? content.hashCode() : 0);
        return result;
    }

    public final String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("<<");
        buf.append("text");
        if (content != null)
        {
            buf.append(" content=");
            buf.append(content.toString());
        }

        buf.append(">>");
        return buf.toString();
    }
}
