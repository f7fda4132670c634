/*
 * Binds a webdna element that has no attributes and exactly one child, read as a Highlighting
 * object. unmarshal consumes the start tag, rejects any attribute, hands the next element to the
 * shared Unmarshaller, and then expects the end tag. validateThis, equals, hashCode and toString
 * all rest on that single highlighting field.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.MissingContentException;
import javax.xml.bind.TypeValidationException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnrecognizedElementNameException;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Webdna extends MarshallableObject implements Element {   
    
     // constructor
    public Webdna () 
    {
    }

    // methods
    public final Highlighting getHighlighting () 
    {
        return highlighting;
    }

    public final void validateThis ()
        throws MissingContentException 
    {
        // highlighting is null only before unmarshal has run, since unmarshal always assigns it.
        if (highlighting == null)
            throw new MissingContentException("highlighting");
    }


    public final void unmarshal (Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException,
               javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException,
               InvalidAttributeException, MissingAttributeException,
               MissingContentException, TypeValidationException,
               UnrecognizedElementNameException 
    {
        XMLScanner elementcursor = unmarshaller.scanner();        
        unmarshaller.dispatcher();        
        elementcursor.takeStart("webdna");        
        if (elementcursor.atAttribute())         
            throw new InvalidAttributeException(elementcursor.takeAttributeName());        
        // The child is read without first checking its tag name, and the cast throws
        // ClassCastException if the unmarshaller returns any other element type.
        highlighting = (Highlighting)unmarshaller.unmarshal();        
        elementcursor.takeEnd("webdna");
    }

    public final boolean equals (Object that) 
    {
        if (this == that)
            return true;
        if (!(that instanceof Webdna))
            return false;
        
        Webdna webdna = (Webdna)that;
        
        if (highlighting != null) {
            if (webdna.highlighting == null || (!highlighting.equals(webdna.highlighting)))
                return false;
        } else if (webdna.highlighting != null)
            return false;
        
        return true;
    }

    public final int hashCode () {
        int i = 0;
        // The result is highlighting's own hash, or 0 when it is null.
        i = 127 * i + (highlighting != null ? highlighting.hashCode() : 0);
        return i;
    }

    public final String toString () 
    {
        // Output looks like "<<webdna highlighting=...>>", or "<<webdna>>" when the field is null.
        StringBuffer stringbuffer = new StringBuffer("<<webdna");
        if (highlighting != null) {
            stringbuffer.append(" highlighting=");
            stringbuffer.append(highlighting.toString());
        }
        stringbuffer.append(">>");
        return stringbuffer.toString();
    }

    // fields
    private Highlighting highlighting;    

}
