/*
 * Checkbox holds the name, checkedvalue, title and tooltip attributes of a checkbox element, plus
 * its text content. unmarshal fills them from the Unmarshaller's scanner, and validateThis
 * requires name and checkedvalue. equals, hashCode and toString cover all five fields.
 * setCheckedValue is the only setter, and a null argument to it also calls the inherited
 * invalidate.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.Unmarshaller;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Checkbox extends MarshallableObject
    implements Element
{

    public final String getName() {
        return name;
    }

    public final String getCheckedValue() {
        return checkedValue;
    }

    /**
     * Stores v even when it is null. A null also calls invalidate(), and this is the same field
     * that validateThis rejects when null.
     */
    public final void setCheckedValue(String v) {
        checkedValue = v;
        if( v == null )
            invalidate();
    }

    public final String getTitle() {
        return title;
    }

    public final String getTooltip() {
        return tooltip;
    }

    public final String getContent() {
        return content;
    }

    // Checks that the mandatory attributes are present.
    public final void validateThis()
        throws MissingAttributeException
    {
        if( name == null )
            throw new MissingAttributeException("name");
        // The reported name is the lowercase XML attribute checkedvalue, not the Java field name.
        if( checkedValue == null )
            throw new MissingAttributeException("checkedvalue");
        else
            return;
    }

    // Reads the attributes and text content of a <checkbox> element.
    public final void unmarshal(Unmarshaller um)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException
    {
        XMLScanner cursor = um.scanner();
        um.dispatcher();
        cursor.takeStart("checkbox");
        // Each known attribute may appear once; a repeat throws DuplicateAttributeException and
        // any other name throws InvalidAttributeException. tooltip, tested last, needs no continue
        // because the else is its only alternative.
        while( cursor.atAttribute() ) {
            String att = cursor.takeAttributeName();
            if( att.equals("name") ) {
                if( name != null )
                    throw new javax.xml.bind.DuplicateAttributeException(att);
                name = cursor.takeAttributeValue();
                continue;
            }
            if( att.equals("checkedvalue") ) {
                if( checkedValue != null )
                    throw new javax.xml.bind.DuplicateAttributeException(att);
                checkedValue = cursor.takeAttributeValue();
                continue;
            }
            if( att.equals("title") ) {
                if( title != null )
                    throw new javax.xml.bind.DuplicateAttributeException(att);
                title = cursor.takeAttributeValue();
                continue;
            }
            if( att.equals("tooltip") ) {
                if( tooltip != null )
                    throw new javax.xml.bind.DuplicateAttributeException(att);
                tooltip = cursor.takeAttributeValue();
            } else {
                throw new InvalidAttributeException(att);
            }
        }
        // Text content is optional. When no character data follows the attributes, an empty string
        // is used, so after unmarshal content is a non-null string.
        String value;
        if( cursor.atChars(0) )
            value = cursor.takeChars(0);
        else
            value = "";
        // Any failure here is wrapped in a ConversionException that names the content field.
        try {
            content = String.valueOf(value);
        }
        catch(Exception e) {
            throw new javax.xml.bind.ConversionException("content", e);
        }
        cursor.takeEnd("checkbox");
    }

    public final boolean equals(Object obj) {
        if( this == obj )
            return true;
        if( !(obj instanceof Checkbox) )
            return false;
        Checkbox rhs = (Checkbox)obj;
        // Null-safe comparison of each field, as in Arg. Both null counts as equal; one null
        // counts as unequal.
        if( name != null ? rhs.name != null ? !name.equals(rhs.name) : true : rhs.name != null )
            return false;
        if( checkedValue != null ? rhs.checkedValue != null ? !checkedValue.equals(rhs.checkedValue) : true : rhs.checkedValue != null )
            return false;
        if( title != null ? rhs.title != null ? !title.equals(rhs.title) : true : rhs.title != null )
            return false;
        if( tooltip != null ? rhs.tooltip != null ? !tooltip.equals(rhs.tooltip) : true : rhs.tooltip != null )
            return false;
        if( content != null ? rhs.content != null ? !content.equals(rhs.content) : true : rhs.content != null )
            return false;
        return true;
    }

    public final int hashCode() {
        int result = 0;
        // Five fields are folded with multiplier 127, in the order equals uses. For example, with
        // only content set the result is content.hashCode().
        result = 127 * result + (name == null ? 0 : name.hashCode());
        result = 127 * result + (checkedValue == null ? 0 : checkedValue.hashCode());
        result = 127 * result + (title == null ? 0 : title.hashCode());
        result = 127 * result + (tooltip == null ? 0 : tooltip.hashCode());
        result = 127 * result + (content == null ? 0 : content.hashCode());
        return result;
    }

    /**
     * Every field, content included, is printed only when it is non-null, so an unvalidated object
     * still prints without failing.
     */
    public final String toString() {
        StringBuffer buf = new StringBuffer("<<");
        buf.append("checkbox");
        if( name != null ) {
            buf.append(" name=");
            buf.append(name.toString());
        }
        if( checkedValue != null ) {
            buf.append(" checkedvalue=");
            buf.append(checkedValue.toString());
        }
        if( title != null ) {
            buf.append(" title=");
            buf.append(title.toString());
        }
        if( tooltip != null ) {
            buf.append(" tooltip=");
            buf.append(tooltip.toString());
        }
        if( content != null ) {
            buf.append(" content=");
            buf.append(content.toString());
        }
        buf.append(">>");
        return buf.toString();
    }

    /**
     * Attribute fields are null until unmarshal reads them. content is set by every unmarshal,
     * even when the element is empty.
     */
    private String name;
    private String checkedValue;
    private String title;
    private String tooltip;
    private String content;
}
