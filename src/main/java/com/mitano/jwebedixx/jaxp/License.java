/*
 * Holds the parsed license element, whose single key attribute is its whole content. unmarshal
 * reads the attributes from the unmarshaller's XMLScanner and expects the closing tag right after
 * them. validateThis requires that key was set, and equals, hashCode and toString all derive from
 * key alone.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.Unmarshaller;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class License
    extends MarshallableObject
    implements Element
{

    private String key;

    public License() {
    }

    public final String getKey() {
        return key;
    }

    public final void validateThis()
        throws MissingAttributeException
    {
        // A license tag without key parses without error. The missing key surfaces only here.
        if(key == null)
            throw new MissingAttributeException("key");
        else
            return;
    }

    public final void unmarshal(Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.DuplicateAttributeException, InvalidAttributeException
    {
        XMLScanner elementcursor = unmarshaller.scanner();
        unmarshaller.dispatcher();
        elementcursor.takeStart("license");
        // attributes
        do
        {
            if(!elementcursor.atAttribute())
                break;
            String s = elementcursor.takeAttributeName();
            // This branch has no continue, but the do-while(true) still returns to the atAttribute
            // check, so further attributes are handled the same way. A second key throws
            // DuplicateAttributeException.
            if(s.equals("key"))
            {
                if(key != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                key = elementcursor.takeAttributeValue();
            } else
            {
                throw new InvalidAttributeException(s);
            }
        } while(true);
        // No child elements or text are read, so the closing tag must come straight after the
        // attributes.
        elementcursor.takeEnd("license");
    }

    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof License))
            return false;
        License license = (License)obj;
        if(key != null)
        {
            if(license.key == null)
                return false;
            if(!key.equals(license.key))
                return false;
        } else
        if(license.key != null)
            return false;
        return true;
    }

    public final int hashCode()
    {
        int hash = 0;
        // With one field the hash is just key's hash: 127*0 + h = h, or 0 when key is null.
        hash = 127 * hash + (key == null ? 0 : key.hashCode());
        return hash;
    }

    public final String toString()
    {
        StringBuffer stringbuffer = new StringBuffer("<<license");
        if(key != null)
        {
            stringbuffer.append(" key=");
            stringbuffer.append(key.toString());
        }
        stringbuffer.append(">>");
        return stringbuffer.toString();
    }
}
