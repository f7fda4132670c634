/*
 * Color holds the value attribute and the text content of a color element. unmarshal reads both
 * from the scanner, and validateThis requires value. equals, hashCode and toString compare or
 * print exactly these two fields. Colors.unmarshal collects these objects into its list.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.Unmarshaller;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Color extends MarshallableObject
    implements Element
{

    public final String getValue() {
        return value;
    }

    public final String getContent() {
        return content;
    }

    /**
     * A null argument is stored and also triggers the inherited invalidate().
     */
    public final void setContent(String v) {
        content = v;
        if( v == null )
            invalidate();
    }

    // Checks that the mandatory attribute is present.
    public final void validateThis()
        throws MissingAttributeException
    {
        if( value == null )
            throw new MissingAttributeException("value");
        else
            return;
    }

    // Reads the attribute and text content of a <color> element.
    public final void unmarshal(Unmarshaller um)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException
    {
        XMLScanner cursor = um.scanner();
        um.dispatcher();
        cursor.takeStart("color");
        // value is the only accepted attribute. A second value throws DuplicateAttributeException,
        // and any other name throws InvalidAttributeException.
        while( cursor.atAttribute() ) {
            String att = cursor.takeAttributeName();
            if( att.equals("value") ) {
                if( value != null )
                    throw new javax.xml.bind.DuplicateAttributeException(att);
                value = cursor.takeAttributeValue();
            } else {
                throw new InvalidAttributeException(att);
            }
        }
        // This local variable shadows the value field. The text read here therefore goes only into
        // content, and the attribute stored in the field is untouched.
        String value;
        if( cursor.atChars(0) )
            value = cursor.takeChars(0);
        else
            value = "";
        // The text, or "" when there is none, becomes content; any failure is wrapped as a
        // ConversionException naming content.
        try {
            content = String.valueOf(value);
        }
        catch(Exception e) {
            throw new javax.xml.bind.ConversionException("content", e);
        }
        cursor.takeEnd("color");
    }

    public final boolean equals(Object obj) {
        if( this == obj )
            return true;
        if( !(obj instanceof Color) )
            return false;
        Color rhs = (Color)obj;
        if( value != null ? rhs.value != null ? !value.equals(rhs.value) : true : rhs.value != null )
            return false;
        if( content != null ? rhs.content != null ? !content.equals(rhs.content) : true : rhs.content != null )
            return false;
        return true;
    }

    public final int hashCode() {
        int result = 0;
        // Folded with multiplier 127. For example, with only value set the result is 127 *
        // value.hashCode(), and with only content set it is content.hashCode().
        result = 127 * result + (value == null ? 0 : value.hashCode());
        result = 127 * result + (content == null ? 0 : content.hashCode());
        return result;
    }

    public final String toString() {
        StringBuffer buf = new StringBuffer("<<");
        buf.append("color");
        if( value != null ) {
            buf.append(" value=");
            buf.append(value.toString());
        }
        if( content != null ) {
            buf.append(" content=");
            buf.append(content.toString());
        }
        buf.append(">>");
        return buf.toString();
    }

    /**
     * value is the attribute and content is the element text; both are compared by equals.
     */
    private String value;
    private String content;
}
