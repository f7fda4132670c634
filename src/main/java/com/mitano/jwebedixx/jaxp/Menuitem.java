/*
 * Holds a menuitem element: four string attributes (name, id, function, args) and an ordered list
 * of nested menuitems, so items form a tree of any depth. Attributes come either from unmarshal()
 * or from the setters, which share the rule that a null value calls invalidate(). The nested list
 * comes only from unmarshal(), which hands each child menuitem back to the unmarshaller.
 * validateThis() requires only name, and equals(), hashCode() and toString() cover all five
 * fields, recursing into nested items.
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

public class Menuitem
    extends MarshallableObject
    implements Element
{

    private java.lang.String name;
    private java.lang.String id;
    private java.lang.String function;
    private java.lang.String args;
    private List menuitems;
    static Class menuitemClass;
    private Predicate nestedMenuitemPredicate;

    /**
     * The list and the field get separate predicate instances; unmarshal() rebuilds the list with the
     * field one.
     */
    public Menuitem() {
        this.menuitems = PredicatedLists.createInvalidating(this, new NestedMenuItemsPredicate(null), new ArrayList() );
        this.nestedMenuitemPredicate = new NestedMenuItemsPredicate(null);
    }

    public final java.lang.String getName() {
        return name;
    }

    /**
     * Assigned even when null; invalidate() runs only in that case. The id, function and args setters
     * behave the same way.
     */
    public final void setName(java.lang.String name) {
        this.name = name;
        if (name == null) invalidate();
    }

    public final java.lang.String getId() {
        return id;
    }

    public final void setId(java.lang.String id) {
        this.id = id;
        if (id == null) invalidate();
    }

    public final java.lang.String getFunction() {
        return function;
    }

    public final void setFunction(java.lang.String function) {
        this.function = function;
        if (function == null) invalidate();
    }

    public final java.lang.String getArgs() {
        return args;
    }

    public final void setArgs(java.lang.String args) {
        this.args = args;
        if (args == null) invalidate();
    }

    public final List getMenuitems() {
        // Returns the live list; unmarshal() replaces the field, so references taken earlier stop
        // tracking this item.
        return menuitems;
    }

    public final void validateThis()
        throws MissingAttributeException
    {
        // Only name is required; id, function and args may stay null.
        if (name == null)
            throw new MissingAttributeException("name");
    }

    /**
     * Accepts name, id, function and args, each at most once. A repeat throws DuplicateAttributeException, and anything
     * else throws InvalidAttributeException.
     */
    public final void unmarshal(Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, ElementExpectedException, DuplicateAttributeException,
        ConversionException, InvalidAttributeException,
        MissingAttributeException, MissingContentException, TypeValidationException,
        UnrecognizedElementNameException
    {
        final XMLScanner cursor = unmarshaller.scanner();
        unmarshaller.dispatcher();
        cursor.takeStart("menuitem");
        // The duplicate checks below test the fields, so values set earlier by a setter count as
        // first occurrences: after setId("x"), an id attribute in the input throws
        // DuplicateAttributeException.
        while (cursor.atAttribute()) {
            java.lang.String attName = cursor.takeAttributeName();
            if (attName.equals("name")) {
                if (name != null)
                    throw new DuplicateAttributeException(attName);
                this.name = cursor.takeAttributeValue();
            } else if (attName.equals("id")) {
                if (this.id != null)
                    throw new DuplicateAttributeException(attName);
                this.id = cursor.takeAttributeValue();
            } else if (attName.equals("function")) {
                if (function != null)
                    throw new DuplicateAttributeException(attName);
                this.function = cursor.takeAttributeValue();
            } else if (attName.equals("args")) {
                if (args != null)
                    throw new DuplicateAttributeException(attName);
                this.args = cursor.takeAttributeValue();
            } else {
                // Any attribute outside the four names ends the whole read at once; fields already
                // read stay set on this object.
                throw new InvalidAttributeException(attName);
            }
        }
        // Filled with create() while children are read; only the finished list is wrapped with
        // createInvalidating() and stored.
        List tmpNestedMenuitemCollection = PredicatedLists.create(this, this.nestedMenuitemPredicate, new java.util.ArrayList());
        // Recursion happens here: each nested menuitem start is handed to the unmarshaller, and
        // the returned object is cast to Menuitem, throwing ClassCastException for any other type.
        // The loop stops at the first child that is not a menuitem.
        while (cursor.atStart("menuitem")) {
            tmpNestedMenuitemCollection.add(((Menuitem) unmarshaller.unmarshal()));
        }
        // Replaces the list from the constructor, dropping any items added to it beforehand.
        this.menuitems = PredicatedLists.createInvalidating(this, this.nestedMenuitemPredicate, tmpNestedMenuitemCollection);
        cursor.takeEnd("menuitem");
    }

    public final boolean equals(java.lang.Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Menuitem)) {
            return false;
        }
        Menuitem menuitem = ((Menuitem) object);
        // Each attribute is compared null-safely (two nulls equal, null against non-null unequal),
        // then the nested lists by List.equals in order, which recurses through the children's
        // equals().
        if (this.name!= null) {
            if (menuitem.name== null) {
                return false;
            } else {
                if (!this.name.equals(menuitem.name)) {
                    return false;
                }
            }
        } else {
            if (menuitem.name!= null) {
                return false;
            }
        }
        if (this.id!= null) {
            if (menuitem.id== null) {
                return false;
            } else {
                if (!this.id.equals(menuitem.id)) {
                    return false;
                }
            }
        } else {
            if (menuitem.id!= null) {
                return false;
            }
        }
        if (this.function!= null) {
            if (menuitem.function== null) {
                return false;
            } else {
                if (!this.function.equals(menuitem.function)) {
                    return false;
                }
            }
        } else {
            if (menuitem.function!= null) {
                return false;
            }
        }
        if (this.args!= null) {
            if (menuitem.args== null) {
                return false;
            } else {
                if (!this.args.equals(menuitem.args)) {
                    return false;
                }
            }
        } else {
            if (menuitem.args!= null) {
                return false;
            }
        }
        if (this.menuitems!= null) {
            if (menuitem.menuitems== null) {
                return false;
            } else {
                if (!this.menuitems.equals(menuitem.menuitems)) {
                    return false;
                }
            }
        } else {
            if (menuitem.menuitems!= null) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Folds five fields with multiplier 127 in int arithmetic, null as 0; name's hash is
        // multiplied by 127 four times and wraps. With name "a" and null id, function and args:
        // 97*127^4 = 25,234,030,177, which wraps to -535,773,599 before the list hash is added.
        return ((((((127 * 0)+((this.name!= null)?(this.name.hashCode()):(0)))*127+((this.id!= null)?(this.id.hashCode()):(0)))*127+((this.function!= null)?(this.function.hashCode()):(0)))*127+((this.args!= null)?(this.args.hashCode()):(0)))*127+((this.menuitems!= null)?(this.menuitems.hashCode()):(0)));
    }

    public final java.lang.String toString() {
        StringBuffer sb = new StringBuffer("<<menuitem");
        // Null attributes are left out; the nested list is printed through its own toString().
        if (this.name!= null) {
            sb.append(" name=");
            sb.append(this.name.toString());
        }
        if (this.id!= null) {
            sb.append(" id=");
            sb.append(this.id.toString());
        }
        if (this.function!= null) {
            sb.append(" function=");
            sb.append(this.function.toString());
        }
        if (this.args!= null) {
            sb.append(" args=");
            sb.append(this.args.toString());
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
            // A missing class becomes an unchecked Error carrying only the message.
            throw new  NoClassDefFoundError(ex.getMessage());
        }
    }

}
