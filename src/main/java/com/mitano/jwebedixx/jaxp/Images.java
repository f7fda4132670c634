/*
 * Holds the parsed images element, a container with no attributes whose children are imagegroup
 * elements followed by image elements. unmarshal reads them from the unmarshaller's XMLScanner,
 * hands each child tag to unmarshaller.unmarshal, and stores the results in two predicate-guarded
 * lists. equals, hashCode and toString are built from those two lists only. validateThis has
 * nothing to check, so any parsed content is accepted.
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

public class Images
    extends MarshallableObject
    implements Element
{

    private List imagegroups;
    private Predicate imagegroupPredicate;
    private List images;
    private Predicate imagePredicate;

    /**
     * Both lists start empty rather than null, and unmarshal replaces them with new list objects.
     */
    public Images() {
        imagegroups = PredicatedLists.createInvalidating(this, new ImagegroupPredicate2(), new ArrayList());
        imagegroupPredicate = new ImagegroupPredicate2();
        images = PredicatedLists.createInvalidating(this, new ImagePredicate2(), new ArrayList());
        imagePredicate = new ImagePredicate2();
    }

    public final List getImagegroups() {
        return imagegroups;
    }

    public final List getImages() {
        return images;
    }

    /**
     * Left empty because the element has no required attribute or content. An Images with both
     * lists empty still passes.
     */
    public final void validateThis()
    {
    }

    public final void unmarshal(Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, UnrecognizedElementNameException
    {
        XMLScanner elementcursor = unmarshaller.scanner();
        unmarshaller.dispatcher();
        elementcursor.takeStart("images");
        // the element takes no attributes
        if(!elementcursor.atAttribute())
        {
            // Once no attribute is found, children are collected in a fixed order: all leading
            // imagegroup elements, then all image elements. An imagegroup placed after an image is
            // consumed by neither loop before takeEnd.
            List list = PredicatedLists.create(this, imagegroupPredicate, new ArrayList());
            for(; elementcursor.atStart("imagegroup"); list.add((Imagegroup)unmarshaller.unmarshal()));
            imagegroups = PredicatedLists.createInvalidating(this, imagegroupPredicate, list);
            List list1 = PredicatedLists.create(this, imagePredicate, new ArrayList());
            for(; elementcursor.atStart("image"); list1.add((Image)unmarshaller.unmarshal()));
            images = PredicatedLists.createInvalidating(this, imagePredicate, list1);
            elementcursor.takeEnd("images");
            return;
        } else
        {
            // Only the first attribute's name is reported. The method throws before reading its
            // value or any child element.
            String s = elementcursor.takeAttributeName();
            throw new InvalidAttributeException(s);
        }
    }

    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof Images))
            return false;
        Images images1 = (Images)obj;
        // Both lists are compared so that two nulls match, a null against a list does not, and
        // otherwise List equals decides. hashCode folds the same fields in the same order.
        if(imagegroups != null)
        {
            if(images1.imagegroups == null)
                return false;
            if(!imagegroups.equals(images1.imagegroups))
                return false;
        } else
        if(images1.imagegroups != null)
            return false;
        if(images != null)
        {
            if(images1.images == null)
                return false;
            if(!images.equals(images1.images))
                return false;
        } else
        if(images1.images != null)
            return false;
        return true;
    }

    public final int hashCode()
    {
        int hash = 0;
        // Example: list hashes a and b give 0, then a, then 127*a + b, and int overflow wraps
        // silently.
        hash = 127 * hash + (imagegroups == null ? 0 : imagegroups.hashCode());
        hash = 127 * hash + (images == null ? 0 : images.hashCode());
        return hash;
    }

    public final String toString()
    {
        // Prints <<images imagegroup=... image=...>> using each list's own toString, and skips a
        // list that is null.
        StringBuffer stringbuffer = new StringBuffer("<<images");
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
    static Class imagesClass;
    static Class imagesCache;

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError with the same message, so a Class
     * can be loaded lazily where no checked exception may be thrown.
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
