/*
 * Binds a type element that carries only attributes: name and color are required by validateThis,
 * and image is optional. unmarshal reads the start tag, loops over the attributes, storing each
 * into its field, and then expects the end tag at once, reading no child content. equals, hashCode
 * and toString cover the same three strings.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.Unmarshaller;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Type extends MarshallableObject implements Element {    private String name;    private String color;    private String image;


     // constructor
    public Type () {
    }

    // methods
    public final String getName () {
        return name;
    }

    public final String getColor () {
        return color;
    }

    public final String getImage () {
        return image;    }

    public final void validateThis ()
        throws MissingAttributeException {
        // name is checked before color, so a type missing both reports "name".
        if (name == null)
            throw new MissingAttributeException("name");
        if (color == null)
            throw new MissingAttributeException("color");
    }

    /**
     * Each attribute may appear once. A second name, color or image throws javax.xml.bind.DuplicateAttributeException with
     * that attribute's name, and any other attribute throws InvalidAttributeException. Duplicates
     * are detected through a non-null field, so calling this on a Type that already holds values
     * fails on the first such attribute.
     */
    public final void unmarshal (Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.DuplicateAttributeException,
               InvalidAttributeException {
        String attrName;
        XMLScanner elementcursor = unmarshaller.scanner();        unmarshaller.dispatcher();        
        elementcursor.takeStart("type");        
        // The loop runs until the scanner is no longer on an attribute; attribute order in the
        // document does not matter.
        while (elementcursor.atAttribute()) {
            // Each attribute name must be followed by a takeAttributeValue call before the next
            // atAttribute test, which every accepting branch does.
            attrName = elementcursor.takeAttributeName();            
            if (attrName.equals("name")) {
                if (name != null)                    
                    throw new javax.xml.bind.DuplicateAttributeException(attrName);                
                name = elementcursor.takeAttributeValue();            
                continue;
            } else 
            if (attrName.equals("color")) {
                if (color != null) 
                    throw new javax.xml.bind.DuplicateAttributeException(attrName);                
                color = elementcursor.takeAttributeValue();            
                continue;
            } else 
            if (!attrName.equals("image"))                
                throw new InvalidAttributeException(attrName);            
            if (image != null)                
                throw new javax.xml.bind.DuplicateAttributeException(attrName);  
            // No continue is needed, since this is the last statement in the loop body.
            image = elementcursor.takeAttributeValue();
        }
        elementcursor.takeEnd("type");
    }

    /**
     * Each of the three strings is compared null-safely, so two types with no image still match.
     */
    public final boolean equals (Object that) {
        if (this == that)
            return true;
        if (!(that instanceof Type))
            return false;
        
        Type type = (Type)that;
        
        if (name != null) {
            if (type.name == null || (!name.equals(type.name)))
                return false;
        } 
        else if (type.name != null)
            return false;
        if (color != null) {
            if (type.color == null || (!color.equals(type.color)))
                return false;
        } else if (type.color != null)
            return false;
        if (image != null) {
            if (type.image == null || (!image.equals(type.image)))
                return false;
        } else if (type.image != null)
            return false;

        return true;
    }

    /**
     * With name "a" (hash 97) and the other fields null, i goes 97, then 97*127, then 97*127*127 =
     * 1564513.
     */
    public final int hashCode () {        int i = 0;        i = 127 * i + (name != null ? name.hashCode() : 0);        i = 127 * i + (color != null ? color.hashCode() : 0);        i = 127 * i + (image != null ? image.hashCode() : 0);        return i;    }

    /**
     * With name "n" and color "red", the output is "<<type name=n color=red>>".
     */
    public final String toString () {        StringBuffer stringbuffer = new StringBuffer("<<type");        if (name != null) {            stringbuffer.append(" name=");            stringbuffer.append(name.toString());        }        if (color != null) {            stringbuffer.append(" color=");            stringbuffer.append(color.toString());        }        if (image != null) {            stringbuffer.append(" image=");            stringbuffer.append(image.toString());        }        stringbuffer.append(">>");        return stringbuffer.toString();    }
}
