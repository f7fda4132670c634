/*
 * Holds a menus element: no attributes and an ordered list of menu children. unmarshal() throws on
 * the first attribute, then reads consecutive menu children through the unmarshaller into a
 * temporary list built with the predicate field, and installs it as the live list. equals(),
 * hashCode() and toString() depend only on that list.
 */
package com.mitano.jwebedixx.jaxp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.ConversionException;
import javax.xml.bind.DuplicateAttributeException;
import javax.xml.bind.Element;
import javax.xml.bind.ElementExpectedException;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.MissingContentException;
import javax.xml.bind.PredicatedLists;
import javax.xml.bind.PredicatedLists.Predicate;
import javax.xml.bind.TypeValidationException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnrecognizedElementNameException;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Menus
    extends MarshallableObject
    implements Element
{

    private List menus;
    static Class menuClass;
    private Predicate menuPredicate;

    /**
     * The list and the field get separate predicate instances; unmarshal() rebuilds the list with the
     * field one.
     */
    public Menus() {
        this.menus = PredicatedLists.createInvalidating(this, new MenuPredicate(null), new ArrayList() );
        this.menuPredicate = new MenuPredicate(null);
    }

    public final List getMenus() {
        // Returns the live list; unmarshal() replaces it, leaving earlier references detached.
        return menus;
    }

    public final void validateThis()
        throws MissingContentException
    {
        if (menus == null)
            throw new MissingContentException("menu");
    }

    public final void unmarshal(Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, ElementExpectedException, DuplicateAttributeException,
        ConversionException, InvalidAttributeException,
        MissingAttributeException, MissingContentException, TypeValidationException,
        UnrecognizedElementNameException
    {
        final XMLScanner cursor = unmarshaller.scanner();
        unmarshaller.dispatcher();
        cursor.takeStart("menus");
        // One attribute is enough to fail, so only the first is read before throwing.
        if (cursor.atAttribute()) {
            java.lang.String attName = cursor.takeAttributeName();
            throw new InvalidAttributeException(attName);
        }
        List tmpMenuCollection = PredicatedLists.create(this, this.menuPredicate, new java.util.ArrayList());
        // Stops at the first child that is not a menu; each result is cast to Menu, throwing
        // ClassCastException for another type.
        while (cursor.atStart("menu")) {
            tmpMenuCollection.add(((Menu) unmarshaller.unmarshal()));
        }
        // Replaces the constructor's list, so menus added before unmarshal() are dropped; the list
        // filled through create() is wrapped here with createInvalidating().
        this.menus = PredicatedLists.createInvalidating(this, this.menuPredicate, tmpMenuCollection);
        cursor.takeEnd("menus");
    }

    public final boolean equals(java.lang.Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Menus)) {
            return false;
        }
        Menus menus = ((Menus) object);
        // Null-safe; List.equals requires equal Menu objects in the same order.
        if (this.menus!= null) {
            if (menus.menus== null) {
                return false;
            } else {
                if (!this.menus.equals(menus.menus)) {
                    return false;
                }
            }
        } else {
            if (menus.menus!= null) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // 127*0 is always 0, so the result is just the list's hash, or 0 when the list is null.
        return ((127 * 0)+((this.menus!= null)?(this.menus.hashCode()):(0)));
    }

    public final java.lang.String toString() {
        StringBuffer sb = new StringBuffer("<<menus");
        if (this.menus!= null) {
            sb.append(" menu=");
            sb.append(this.menus.toString());
        }
        sb.append(">>");
        return sb.toString();
    }

    static final Class loadClass(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // A missing class becomes an unchecked Error carrying only the message.
            throw new  NoClassDefFoundError(ex.getMessage());
        }
    }

}
