/*
 * Models an empty spacer element with no attributes, content or fields. Every Spacer equals every
 * other, hashes to 0 and prints as <<spacer>>.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.Unmarshaller;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Spacer extends MarshallableObject
    implements Element
{

    public Spacer()
    {
    }

    /**
     * Nothing to check, since a spacer carries no data.
     */
    public final void validateThis()
    {
    }

    public final void unmarshal(Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, InvalidAttributeException
    {
        XMLScanner elementcursor = unmarshaller.scanner();
        unmarshaller.dispatcher();
        // Any attribute at all is an error. Only the first name is read and reported in
        // InvalidAttributeException, and in that case the end tag is not consumed.
        elementcursor.takeStart("spacer");
        if(elementcursor.atAttribute())
        {
            String s = elementcursor.takeAttributeName();
            throw new InvalidAttributeException(s);
        } else
        {
            elementcursor.takeEnd("spacer");
            return;
        }
    }

    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof Spacer))
            return false;
        Spacer spacer = (Spacer)obj;
        return true;
    }

    public final int hashCode()
    {
        int i = 0;
        return i;
    }

    public final String toString()
    {
        StringBuffer stringbuffer = new StringBuffer("<<spacer");
        stringbuffer.append(">>");
        return stringbuffer.toString();
    }
}
