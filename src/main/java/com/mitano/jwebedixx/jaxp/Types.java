/*
 * Binds a types element, a container of zero or more type children with no attributes of its own.
 * unmarshal gathers the children through the shared Unmarshaller into a list built with
 * TypePredicate, so only Type objects are accepted, and then expects the closing tag. equals and
 * hashCode depend only on that list, and the instance initializer gives it an empty value before
 * any parsing.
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
import javax.xml.bind.PredicatedLists.Predicate;
import javax.xml.bind.TypeValidationException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnrecognizedElementNameException;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Types extends MarshallableObject implements Element { 

     // constructor
    public Types () {
    }

     public final List getTypes () {
        return types;
    }

    public final void validateThis ()
        throws MissingContentException {
        // An empty list passes; only a null field fails.
        if (types == null)
            throw new MissingContentException("type");
    }

    public final void unmarshal (Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException,
               javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException,
               InvalidAttributeException, MissingAttributeException,
               MissingContentException, TypeValidationException,
               UnrecognizedElementNameException { 
        XMLScanner elementcursor = unmarshaller.scanner();        unmarshaller.dispatcher();        
        elementcursor.takeStart("types");        
        // Any attribute fails with the name of the first one found.
        if (elementcursor.atAttribute())         
            throw new InvalidAttributeException(elementcursor.takeAttributeName());         
        List v = PredicatedLists.create(this, typePredicate, new ArrayList());
        // Stops at the first start tag that is not type, or at the end tag, so zero children yield
        // an empty list.
        while (elementcursor.atStart("type"))            
            v.add((Type)unmarshaller.unmarshal());         
        // The field is replaced by a new list built over the gathered children with the same
        // predicate.
        types = PredicatedLists.createInvalidating(this, typePredicate, v);        
        elementcursor.takeEnd("types");
    }

    public final boolean equals (Object that) {
        if (this == that)
            return true;

        if (!(that instanceof Types))
            return false;
       
        // This local shadows the field, so this.types names our list and types.types names the
        // other object's list.
        Types types = (Types)that;
        if (this.types != null) {
            if (types.types == null || (!this.types.equals(types.types)))
                return false;
        } else if (types.types != null)
            return false;
        return true;
    }

    public final int hashCode () {
        int i = 0;
        // With one field, the result is the list's hash, or 0 when the field is null.
        i = 127 * i + (types != null ? types.hashCode() : 0);
        return i;
    }

    public final String toString () {
        StringBuffer stringbuffer = new StringBuffer("<<types");
        if (types != null) {
            stringbuffer.append(" type=");
            stringbuffer.append(types.toString());
        }
        stringbuffer.append(">>");
        return stringbuffer.toString();
    }

    // fields
    private List types;
    private PredicatedLists.Predicate typePredicate;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError so TypePredicate.check can use it
     * without a throws clause.
     */
    static final Class loadClass (String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    /**
     * Cache for Type's Class object, set on the first rejection in TypePredicate.check.
     */
    static Class typeClass;

    // instance initializer
    {
        // The initial list and the typePredicate field use two separate TypePredicate instances.
        types = PredicatedLists.createInvalidating(this, new TypePredicate(null), new ArrayList());
        typePredicate = new TypePredicate(null);
    }

}
