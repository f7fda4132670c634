/*
 * Holds the parsed inputfields element: one mixed list of form-control children, with no
 * attributes allowed. unmarshal accepts the child tags checkbox, text, submit, hidden, textinput,
 * spacer, textarea and select in any order and number. It hands each one to unmarshaller.unmarshal
 * and keeps whatever comes back in a list guarded by MarshallableObjectPredicate, whose check
 * rejects anything that is not a MarshallableObject. equals, hashCode and toString depend only on
 * that list.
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

public class Inputfields
    extends MarshallableObject
    implements Element
{

    private List contents;
    /**
     * Same predicate type as the constructor's list but a distinct instance. unmarshal uses this
     * one for both the building list and the final wrapper.
     */
    private Predicate contentPredicate;

    public Inputfields() {
        contents = PredicatedLists.createInvalidating(this, new MarshallableObjectPredicate(null), new ArrayList());
        contentPredicate = new MarshallableObjectPredicate(null);
    }

    public final List getContents() {
        return contents;
    }

    /**
     * Only a null list fails. An inputfields element with no children yields an empty list and
     * passes.
     */
    public final void validateThis()
        throws MissingContentException
    {
        if(contents == null)
            throw new MissingContentException("content");
        else
            return;
    }

    public final void unmarshal(Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, UnrecognizedElementNameException
    {
        XMLScanner elementcursor = unmarshaller.scanner();
        unmarshaller.dispatcher();
        elementcursor.takeStart("inputfields");
        // the element takes no attributes
        if(!elementcursor.atAttribute())
        {
            List list = PredicatedLists.create(this, contentPredicate, new ArrayList());
            // The loop stops at the first start tag outside the eight names, or at the closing
            // tag. The result is added without a cast, so its type is whatever
            // unmarshaller.unmarshal produced for that tag.
            for(; elementcursor.atStart("checkbox") || elementcursor.atStart("text") || elementcursor.atStart("submit") || elementcursor.atStart("hidden") || elementcursor.atStart("textinput") || elementcursor.atStart("spacer") || elementcursor.atStart("textarea") || elementcursor.atStart("select"); list.add(unmarshaller.unmarshal()));
            contents = PredicatedLists.createInvalidating(this, contentPredicate, list);
            elementcursor.takeEnd("inputfields");
            return;
        } else
        {
            // The first attribute found stops parsing with that attribute's name, and no children
            // are read.
            String s = elementcursor.takeAttributeName();
            throw new InvalidAttributeException(s);
        }
    }

    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof Inputfields))
            return false;
        Inputfields inputfields1 = (Inputfields)obj;
        if(contents != null)
        {
            if(inputfields1.contents == null)
                return false;
            if(!contents.equals(inputfields1.contents))
                return false;
        } else
        if(inputfields1.contents != null)
            return false;
        return true;
    }

    public final int hashCode()
    {
        int hash = 0;
        // With a single field the hash is the list's own hash: 127*0 + h = h, or 0 when the list
        // is null.
        hash = 127 * hash + (contents == null ? 0 : contents.hashCode());
        return hash;
    }

    public final String toString()
    {
        StringBuffer stringbuffer = new StringBuffer("<<inputfields");
        if(contents != null)
        {
            stringbuffer.append(" content=");
            stringbuffer.append(contents.toString());
        }
        stringbuffer.append(">>");
        return stringbuffer.toString();
    }

    // Class object cached by the content predicate
    static Class inputfieldsClass;

    /**
     * MarshallableObjectPredicate calls this with the name javax.xml.bind.MarshallableObject and
     * caches the result in inputfieldsClass. Despite its name, that field therefore holds the
     * MarshallableObject class.
     */
    static final Class loadClass(String s)
    {
        Class class1;
        try
        {
            class1 = Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return class1;
    }
}
