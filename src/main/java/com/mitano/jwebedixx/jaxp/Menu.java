/*
 * Holds a menu element: a name attribute and an ordered list of menuitem children. unmarshal()
 * reads the attributes, collects each menuitem the unmarshaller returns into a temporary list
 * built with the predicate field, then installs it as the live list returned by getMenuitems().
 * There is no setter for name, so only unmarshal() sets it, and validateThis() checks name before
 * the item list.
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

public class Menu
    extends MarshallableObject
    implements Element
{

    private java.lang.String name;
    private List menuitems;
    static Class menuitemClass;
    private Predicate menuitemPredicate;

    /**
     * The list and the field get separate predicate instances; unmarshal() rebuilds the list with the
     * field one.
     */
    public Menu() {
        this.menuitems = PredicatedLists.createInvalidating(this, new MenuItemsPredicate(null), new ArrayList() );
        this.menuitemPredicate = new MenuItemsPredicate(null);
    }

    public final java.lang.String getName() {
        return name;
    }

    public final List getMenuitems() {
        // Returns the live list; unmarshal() replaces it, leaving older references detached.
        return menuitems;
    }

    public final void validateThis()
        throws MissingAttributeException,
        MissingContentException
    {
        // A Menu made only with the constructor has no name, so it fails here before the list is
        // checked.
        if (name == null)
            throw new MissingAttributeException("name");
        if (menuitems == null)
            throw new MissingContentException("menuitem");
    }

    /**
     * Only name is accepted, at most once. A second copy throws DuplicateAttributeException, and any other attribute
     * throws InvalidAttributeException.
     */
    public final void unmarshal(Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, ElementExpectedException, DuplicateAttributeException,
        ConversionException, InvalidAttributeException,
        MissingAttributeException, MissingContentException, TypeValidationException,
        UnrecognizedElementNameException
    {
        final XMLScanner cursor = unmarshaller.scanner();
        unmarshaller.dispatcher();
        cursor.takeStart("menu");
        while (cursor.atAttribute()) {
            java.lang.String attName = cursor.takeAttributeName();
            if (attName.equals("name")) {
                // Tested against the field, so a second unmarshal() on the same object throws at
                // its name attribute.
                if (name != null)
                    throw new DuplicateAttributeException(attName);
                this.name = cursor.takeAttributeValue();
            } else {
                throw new InvalidAttributeException(attName);
            }
        }
        // Filled through create(); the finished list is then wrapped with createInvalidating() and
        // stored.
        List tmpMenuitemCollection = PredicatedLists.create(this, this.menuitemPredicate, new java.util.ArrayList());
        // Consumes consecutive menuitem children only; each cast throws ClassCastException if the
        // unmarshaller returns another type.
        while (cursor.atStart("menuitem")) {
            tmpMenuitemCollection.add(((Menuitem) unmarshaller.unmarshal()));
        }
        // Any items added to the constructor's list before unmarshal() are discarded here.
        this.menuitems = PredicatedLists.createInvalidating(this, this.menuitemPredicate, tmpMenuitemCollection);
        cursor.takeEnd("menu");
    }

    public final boolean equals(java.lang.Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Menu)) {
            return false;
        }
        Menu menu = ((Menu) object);
        // Name is compared null-safely, then the lists by List.equals, which needs equal Menuitems
        // in the same order.
        if (this.name!= null) {
            if (menu.name== null) {
                return false;
            } else {
                if (!this.name.equals(menu.name)) {
                    return false;
                }
            }
        } else {
            if (menu.name!= null) {
                return false;
            }
        }
        if (this.menuitems!= null) {
            if (menu.menuitems== null) {
                return false;
            } else {
                if (!this.menuitems.equals(menu.menuitems)) {
                    return false;
                }
            }
        } else {
            if (menu.menuitems!= null) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // hash = h(name)*127 + h(menuitems), null as 0; a name of "a" contributes 97*127 = 12,319
        // before the list hash is added.
        return ((127 * 0)+((this.name!= null)?(this.name.hashCode()):(0)))*127+((this.menuitems!= null)?(this.menuitems.hashCode()):(0));
    }

    public final java.lang.String toString() {
        StringBuffer sb = new StringBuffer("<<menu");
        if (this.name!= null) {
            sb.append(" name=");
            sb.append(this.name.toString());
        }
        if (this.menuitems!= null) {
            sb.append(" menuitem=");
            sb.append(this.menuitems.toString());
        }
        sb.append(">>");
        return sb.toString();
    }


    static final Class loadClass(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // A missing class becomes an unchecked Error carrying only the original message.
            throw new  NoClassDefFoundError(ex.getMessage());
        }
    }

}
