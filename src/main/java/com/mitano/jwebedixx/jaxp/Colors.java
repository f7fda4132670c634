/*
 * Colors holds a defaultcolorname attribute and a list of nested Color elements. unmarshal reads
 * the attribute, then has the Unmarshaller read each following color element into a predicated
 * list, which then replaces the list made by the constructor. validateThis requires both the
 * attribute and the list, and equals, hashCode and toString work over these two fields.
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

public class Colors extends MarshallableObject
    implements Element
{

    /**
     * colors starts as an empty invalidating list checked by one ColorPredicate. A second
     * ColorPredicate instance is kept in predicate for the lists that unmarshal builds.
     */
    public Colors() {
        colors = PredicatedLists.createInvalidating(this, new ColorPredicate(), new ArrayList());
        predicate = new ColorPredicate();
    }

    public final String getDefaultColorName() {
        return defaultColorName;
    }

    /**
     * Returns the field itself. unmarshal replaces the list object, so a reference taken before
     * unmarshal does not show the elements read afterwards.
     */
    public final List getColors() {
        return colors;
    }

    // Checks that the mandatory attribute and content are present.
    public final void validateThis()
        throws MissingAttributeException, MissingContentException
    {
        if( defaultColorName == null )
            throw new MissingAttributeException("defaultcolorname");
        if( colors == null ) {
            throw new MissingContentException("color");
        } else {
            return;
        }
    }

    // Reads the attribute and the nested <color> elements of a <colors> element.
    public final void unmarshal(Unmarshaller um)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, UnrecognizedElementNameException
    {
        XMLScanner cursor = um.scanner();
        um.dispatcher();
        cursor.takeStart("colors");
        while( cursor.atAttribute() ) {
            String att = cursor.takeAttributeName();
            if( att.equals("defaultcolorname") ) {
                if( defaultColorName != null )
                    throw new javax.xml.bind.DuplicateAttributeException(att);
                defaultColorName = cursor.takeAttributeValue();
            } else {
                throw new InvalidAttributeException(att);
            }
        }
        // Children are gathered into tmp, which is built with create. Only after the last color
        // has been read is tmp wrapped with createInvalidating and stored in colors.
        List tmp = PredicatedLists.create(this, predicate, new ArrayList());
        // The loop stops at the first element that does not start with color. With no color
        // children the list ends up empty, not null. Each um.unmarshal() reads one element, and
        // its result is cast to Color.
        while( cursor.atStart("color") )  {
            tmp.add((Color)um.unmarshal());
        }
        // Both lists use the predicate field, so the same check applies to additions made after
        // parsing.
        colors = PredicatedLists.createInvalidating(this, predicate, tmp);
        cursor.takeEnd("colors");
    }

    public final boolean equals(Object obj) {
        if( this == obj )
            return true;
        if( !(obj instanceof Colors) )
            return false;
        Colors rhs = (Colors)obj;
        if( defaultColorName != null ? rhs.defaultColorName != null ? !defaultColorName.equals(rhs.defaultColorName) : true : rhs.defaultColorName != null )
            return false;
        // The lists are compared with List.equals, which is sensitive to order, so the same colors
        // in a different order are unequal.
        if( colors != null ? rhs.colors != null ? !colors.equals(rhs.colors) : true : rhs.colors != null )
            return false;
        return true;
    }

    public final int hashCode() {
        int result = 0;
        result = 127 * result + (defaultColorName == null ? 0 : defaultColorName.hashCode());
        // A list hash joins the attribute hash with multiplier 127, in the same field order as
        // equals.
        result = 127 * result + (colors == null ? 0 : colors.hashCode());
        return result;
    }

    public final String toString() {
        StringBuffer buf = new StringBuffer("<<");
        buf.append("colors");
        if( defaultColorName != null ) {
            buf.append(" defaultcolorname=");
            buf.append(defaultColorName.toString());
        }
        // The whole list is printed under the element name color, not the field name colors.
        if( colors != null ) {
            buf.append(" color=");
            buf.append(colors.toString());
        }
        buf.append(">>");
        return buf.toString();
    }

    private String defaultColorName;
    private List colors;
    private PredicatedLists.Predicate predicate;
    /**
     * Lazily loaded Color class, null until first set. It is package-visible, like loadClass
     * below.
     */
    static Class colorClass;

    /**
     * Package-private so that other classes in this package can reuse it. A missing class becomes
     * the unchecked NoClassDefFoundError.
     */
    static final Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
