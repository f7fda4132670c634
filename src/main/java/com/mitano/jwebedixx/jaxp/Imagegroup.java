/*
 * Holds one parsed imagegroup element: a required name attribute, nested imagegroup children and
 * image children, with the children kept in lists guarded by predicates. unmarshal fills the
 * fields from the unmarshaller's XMLScanner and passes each child tag back to
 * unmarshaller.unmarshal, so groups nest recursively. validateThis then requires that name was
 * set. equals, hashCode and toString are all built from the same three fields, so two groups with
 * the same name and equal child lists compare equal.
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

public class Imagegroup
    extends MarshallableObject
    implements Element
{

    /**
     * Value of the name attribute. It stays null until unmarshal reads it, and validateThis
     * rejects that null.
     */
    private String name;
    private List imagegroups;
    /**
     * unmarshal reuses this predicate for both the building list and the final wrapper. The
     * constructor's first list gets its own separate instance.
     */
    private Predicate imagegroupPredicate;
    private List images;
    private Predicate imagePredicate;

    public Imagegroup() {
        // Both lists start empty rather than null. unmarshal later replaces each list object
        // outright instead of adding to these.
        imagegroups = PredicatedLists.createInvalidating(this, new ImagegroupPredicate(), new ArrayList());
        imagegroupPredicate = new ImagegroupPredicate();
        images = PredicatedLists.createInvalidating(this, new ImagePredicate(null), new ArrayList());
        imagePredicate = new ImagePredicate(null);
    }

    public final String getName() {
        return name;
    }

    /**
     * Returns the field itself. A caller who kept this reference before unmarshal still holds the
     * old list after unmarshal assigns a new one.
     */
    public final List getImagegroups() {
        return imagegroups;
    }

    public final List getImages() {
        return images;
    }

    public final void validateThis()
        throws MissingAttributeException
    {
        if(name == null)
            throw new MissingAttributeException("name");
        else
            return;
    }

    public final void unmarshal(Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, UnrecognizedElementNameException
    {
        XMLScanner elementcursor = unmarshaller.scanner();
        unmarshaller.dispatcher();
        // The cursor must be at an imagegroup start tag. The attribute loop then runs until the
        // scanner reports no further attribute.
        elementcursor.takeStart("imagegroup");
        // attributes
        do
        {
            if(!elementcursor.atAttribute())
                break;
            String s = elementcursor.takeAttributeName();
            // "name" is the only accepted attribute. A second "name" raises DuplicateAttributeException, and any other
            // attribute raises InvalidAttributeException.
            if(s.equals("name"))
            {
                if(name != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                name = elementcursor.takeAttributeValue();
                continue;
            } else
            {
                throw new InvalidAttributeException(s);
            }
        } while(true);
        // child elements
        List list = PredicatedLists.create(this, imagegroupPredicate, new ArrayList());
        // Children are read in a fixed order: every leading imagegroup first, then every image. An
        // imagegroup that comes after the first image is taken by neither loop, so it is still
        // pending when control reaches takeEnd.
        for(; elementcursor.atStart("imagegroup"); list.add((Imagegroup)unmarshaller.unmarshal()));
        // The list is filled through PredicatedLists.create and only then wrapped with
        // createInvalidating, the same wrapping the constructor uses.
        imagegroups = PredicatedLists.createInvalidating(this, imagegroupPredicate, list);
        List list1 = PredicatedLists.create(this, imagePredicate, new ArrayList());
        for(; elementcursor.atStart("image"); list1.add((Image)unmarshaller.unmarshal()));
        images = PredicatedLists.createInvalidating(this, imagePredicate, list1);
        elementcursor.takeEnd("imagegroup");
    }

    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof Imagegroup))
            return false;
        Imagegroup imagegroup = (Imagegroup)obj;
        // Each field is compared the same way: two nulls match, a null against a value does not,
        // and otherwise the field's own equals decides.
        if(name != null)
        {
            if(imagegroup.name == null)
                return false;
            if(!name.equals(imagegroup.name))
                return false;
        } else
        if(imagegroup.name != null)
            return false;
        if(imagegroups != null)
        {
            if(imagegroup.imagegroups == null)
                return false;
            if(!imagegroups.equals(imagegroup.imagegroups))
                return false;
        } else
        if(imagegroup.imagegroups != null)
            return false;
        if(images != null)
        {
            if(imagegroup.images == null)
                return false;
            if(!images.equals(imagegroup.images))
                return false;
        } else
        if(imagegroup.images != null)
            return false;
        return true;
    }

    public final int hashCode()
    {
        int hash = 0;
        // Fields are folded in with multiplier 127, and a null counts as 0. With name null and
        // list hashes a and b, the steps give 0, then a, then 127*a + b, and int overflow wraps
        // silently.
        hash = 127 * hash + (name == null ? 0 : name.hashCode());
        hash = 127 * hash + (imagegroups == null ? 0 : imagegroups.hashCode());
        hash = 127 * hash + (images == null ? 0 : images.hashCode());
        return hash;
    }

    public final String toString()
    {
        // The output looks like <<imagegroup name=n imagegroup=... image=...>>, and each part is
        // left out when its field is null.
        StringBuffer stringbuffer = new StringBuffer("<<imagegroup");
        if(name != null)
        {
            stringbuffer.append(" name=");
            stringbuffer.append(name.toString());
        }
        if(imagegroups != null)
        {
            stringbuffer.append(" imagegroup=");
            stringbuffer.append(imagegroups.toString());
        }
        if(images != null)
        {
            stringbuffer.append(" image=");
            stringbuffer.append(images.toString());
        }
        stringbuffer.append(">>");
        return stringbuffer.toString();
    }

    // Class objects cached by the content predicates
    static Class imagegroupClass;
    static Class imagegroupCache;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message.
     * Callers can then load and cache a Class lazily inside methods that declare no checked
     * exception.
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
