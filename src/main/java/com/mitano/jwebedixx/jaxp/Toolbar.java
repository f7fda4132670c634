/*
 * Binds a toolbar XML element to Java fields. unmarshal consumes the start tag, rejects any
 * attribute, reads every leading controlrow child into a predicated list, then reads fonts,
 * fontsizes, fontstyles and colors, each optional but accepted only in that order, and finally
 * expects the end tag. Each child is parsed by the shared Unmarshaller, which moves the same
 * scanner forward. equals, hashCode and toString all cover the same five fields, so a new field
 * must be added to each of them to keep equal toolbars hashing alike.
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

public class Toolbar extends MarshallableObject implements Element {


         // constructor
    public Toolbar () {
    }

    //methods
    public final List getControlrows () {
        // Returns the field itself, built with ControlrowPredicate, so callers work on the
        // toolbar's own list.
        return controlrows;
    }

    public final Fonts getFonts () {
        return fonts;
    }

    public final Fontsizes getFontsizes () {
        return fontsizes;
    }

    public final Fontstyles getFontstyles () {
        return fontstyles;
    }

    public final Colors getColors () {
        return colors;
    }

    public final void validateThis ()
        throws MissingContentException {
        // The instance initializer and unmarshal both assign a list, so an empty list passes here;
        // only a null field fails.
        if (controlrows == null) {            throw new MissingContentException("controlrow");
        }
    }


    public final void unmarshal (Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException,
               javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException,
               InvalidAttributeException, MissingAttributeException,
               MissingContentException, TypeValidationException,
               UnrecognizedElementNameException {

        // The dispatcher result is discarded. Any attribute on toolbar fails with the first
        // attribute's name, and v is built with ControlrowPredicate to collect the children.
        XMLScanner elementcursor = unmarshaller.scanner();        unmarshaller.dispatcher();        elementcursor.takeStart("toolbar");        if (elementcursor.atAttribute())         throw new InvalidAttributeException(elementcursor.takeAttributeName());                List v = PredicatedLists.create(this, controlrowPredicate, new ArrayList());
        // Parses children while the next start tag is controlrow; a toolbar with none ends up with
        // an empty list, not null.
        for (; elementcursor.atStart("controlrow"); v.add((Controlrow)unmarshaller.unmarshal()));
        controlrows = PredicatedLists.createInvalidating(this, controlrowPredicate, v);
        // Each optional child is tested only once, in this order, so colors placed before fonts is
        // not read by these checks and is left for takeEnd to meet.
        if (elementcursor.atStart("fonts")) {
            fonts = (Fonts)unmarshaller.unmarshal();        }
        if (elementcursor.atStart("fontsizes")) {
            fontsizes = (Fontsizes)unmarshaller.unmarshal();        }
        if (elementcursor.atStart("fontstyles")) {
            fontstyles = (Fontstyles)unmarshaller.unmarshal();        }
        if (elementcursor.atStart("colors")) {
            colors = (Colors)unmarshaller.unmarshal();        }
        elementcursor.takeEnd("toolbar");    }

    public final boolean equals (Object that) {
        if (this == that)
            return true;
        if (!(that instanceof Toolbar))
            return false;
        Toolbar toolbar = (Toolbar)that;

        // Each field is compared null-safely: two nulls match, a null and a non-null differ,
        // otherwise the field's equals decides.
        if (controlrows != null) {
            if (toolbar.controlrows == null || (!controlrows.equals(toolbar.controlrows)))
                return false;
        } else if (toolbar.controlrows != null)
            return false;
        if (fonts != null) {
            if (toolbar.fonts == null || (!fonts.equals(toolbar.fonts)))
                return false;
        } else if (toolbar.fonts != null)
            return false;
        if (fontsizes != null) {
            if (toolbar.fontsizes == null || (!fontsizes.equals(toolbar.fontsizes)))                return false;
        } else if (toolbar.fontsizes != null)

            return false;
        if (fontstyles != null) {
            if (toolbar.fontstyles == null || (!fontstyles.equals(toolbar.fontstyles)))
                return false;
        } else if (toolbar.fontstyles != null)
            return false;        
        if (colors != null) {
            if (toolbar.colors == null || (!colors.equals(toolbar.colors)))
                return false;
        } else if (toolbar.colors != null)
            return false;
        
        return true;
    }

    /**
     * Folds the five field hashes in order as i = 127*i + h, with null counting as 0 and int
     * overflow wrapping; with only colors set, the result is just colors.hashCode(), while with
     * only controlrows set it is that hash times 127 to the fourth power.
     */
    public final int hashCode () {        int i = 0;        i = 127 * i + (controlrows != null ? controlrows.hashCode() : 0);        i = 127 * i + (fonts != null ? fonts.hashCode() : 0);        i = 127 * i + (fontsizes != null ? fontsizes.hashCode() : 0);        i = 127 * i + (fontstyles != null ? fontstyles.hashCode() : 0);        i = 127 * i + (colors != null ? colors.hashCode() : 0);        return i;    }

    /**
     * Produces text such as "<<toolbar controlrow=[...] fonts=...>>", skipping null fields; the
     * list is labelled with the singular "controlrow".
     */
    public final String toString () {        StringBuffer stringbuffer = new StringBuffer("<<toolbar");
        if (controlrows != null) {            stringbuffer.append(" controlrow=");
            stringbuffer.append(controlrows.toString());
        }
        if (fonts != null) {            stringbuffer.append(" fonts=");            stringbuffer.append(fonts.toString());        }
        if (fontsizes != null) {            stringbuffer.append(" fontsizes=");            stringbuffer.append(fontsizes.toString());        }
        if (fontstyles != null) {            stringbuffer.append(" fontstyles=");            stringbuffer.append(fontstyles.toString());        }
        if (colors != null) {            stringbuffer.append(" colors=");            stringbuffer.append(colors.toString());        }
        stringbuffer.append(">>");        return stringbuffer.toString();    }

    //fields
    private List controlrows;    private PredicatedLists.Predicate controlrowPredicate;    private Fonts fonts;    private Fontsizes fontsizes;    private Fontstyles fontstyles;    private Colors colors;

    /**
     * Turns a checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
     * predicates can call this without declaring it.
     */
    static final Class loadClass (String s) {        try {            return Class.forName(s);        } catch (ClassNotFoundException classnotfoundexception) {            throw new NoClassDefFoundError(classnotfoundexception.getMessage());        }    }
    /**
     * Starts null and is filled by ControlrowPredicate.check the first time a wrong entry is
     * rejected.
     */
    static Class controlrowClass;

    //instance initializer
    {
        // Gives controlrows an empty list before unmarshal runs; this list and the field below use
        // two separate ControlrowPredicate instances.
        controlrows = PredicatedLists.createInvalidating(this, new ControlrowPredicate(null), new ArrayList());
        controlrowPredicate = new ControlrowPredicate(null);
    }

}
