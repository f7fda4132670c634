/*
 * Root object for a JWebEdixx document: attributes on the root tag, a required license child,
 * optional nojava14 text and a required inputfields child. Parsing starts at read, which opens an
 * XMLScanner on the stream. readCursor adds the Dispatcher from getContext, and readWith asks that
 * dispatcher to unmarshal an object of this class, loading and caching the Class on first use.
 * unmarshal fills the raw fields, validateThis checks the required ones, and three getters
 * substitute class constants for attributes left unset. equals and hashCode use the raw fields,
 * while toString shows the substituted values.
 */
package com.mitano.jwebedixx.jaxp;

import java.io.InputStream;

import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableRootElement;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.MissingContentException;
import javax.xml.bind.RootElement;
import javax.xml.bind.TypeValidationException;
import javax.xml.bind.UndefinedIdentifierException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnrecognizedElementNameException;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class JWebEdixx
    extends MarshallableRootElement
    implements RootElement
{

    /**
     * Raw attribute value, null when the attribute is absent. getLookAndFeel supplies the fallback
     * constant in that case.
     */
    private String lookAndFeel;
    private boolean allowDefaultLookAndFeel;
    /**
     * Fallback returned by getLookAndFeel. The field itself is never set to this value.
     */
    private static final String defaultLookAndFeel = String.valueOf("");
    private String locale;
    private String bgcolor;
    private boolean allowDefaultBgColor;
    private static final String defaultBgColor = String.valueOf("");
    private String javascriptSync;
    private boolean allowDefaultJavascriptSync;
    /**
     * Returned by getJavascriptSync when the javascriptsync attribute is absent. It is kept as the
     * text false and is not parsed to a boolean.
     */
    private static final String defaultJavascriptSync = String.valueOf("false");
    private License license;
    /**
     * Text of the optional nojava14 element, null when the element is absent.
     */
    private String nojava14Content;
    private Inputfields inputfields;

    public JWebEdixx() {
        allowDefaultLookAndFeel = true;
        allowDefaultBgColor = true;
        allowDefaultJavascriptSync = true;
    }

    public final String getLookAndFeel() {
        return lookAndFeel != null ? lookAndFeel : defaultLookAndFeel;
    }

    public final String getLocale() {
        return locale;
    }

    /**
     * Returns the raw bgcolor when it was given, otherwise the class constant. The field stays
     * null either way, which matters to equals and hashCode.
     */
    public final String getBgColor() {
        return bgcolor != null ? bgcolor : defaultBgColor;
    }

    public final String getJavascriptSync() {
        return javascriptSync != null ? javascriptSync : defaultJavascriptSync;
    }

    public final License getLicense() {
        return license;
    }

    public final Inputfields getInputfields() {
        return inputfields;
    }

    /**
     * Requires the locale attribute and the license and inputfields content, and reports the first
     * missing one in that order. The other three attributes are optional because their getters
     * supply defaults, and nojava14 is optional.
     */
    public final void validateThis()
        throws MissingAttributeException, MissingContentException
    {
        if(locale == null)
            throw new MissingAttributeException("locale");
        if(license == null)
            throw new MissingContentException("license");
        if(inputfields == null)
            throw new MissingContentException("inputfields");
        else
            return;
    }

    public final void unmarshal(Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, UnrecognizedElementNameException
    {
        XMLScanner elementcursor = unmarshaller.scanner();
        unmarshaller.dispatcher();
        // The root tag must be spelled JWebEdixx with this capitalization, while attribute names
        // are matched in lower case, such as lookandfeel and javascriptsync.
        elementcursor.takeStart("JWebEdixx");
        // attributes
        do
        {
            // Attributes may come in any order. Each recognized one may appear once, and a repeat
            // throws DuplicateAttributeException with its name. An unrecognized name throws
            // InvalidAttributeException before any child is read.
            if(!elementcursor.atAttribute())
                break;
            String s = elementcursor.takeAttributeName();
            if(s.equals("lookandfeel"))
            {
                if(lookAndFeel != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                lookAndFeel = elementcursor.takeAttributeValue();
                continue;
            }
            if(s.equals("locale"))
            {
                if(locale != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                locale = elementcursor.takeAttributeValue();
                continue;
            }
            if(s.equals("bgcolor"))
            {
                if(bgcolor != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                bgcolor = elementcursor.takeAttributeValue();
                continue;
            }
            if(s.equals("javascriptsync"))
            {
                if(javascriptSync != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                javascriptSync = elementcursor.takeAttributeValue();
                continue;
            } else
            {
                throw new InvalidAttributeException(s);
            }
        } while(true);
        // child elements
        license = (License)unmarshaller.unmarshal();
        // nojava14 may be absent; nojava14Content then stays null.
        if(elementcursor.atStart("nojava14"))
        {
            // Only reached when the next tag is nojava14. Its character data comes from
            // takeChars(0) when atChars(0) reports any, and takeEnd then requires the closing tag.
            elementcursor.takeStart("nojava14");
            // When elementcursor.atChars(0) is false, the content becomes "" rather than null.
            String s2 = elementcursor.atChars(0) ? elementcursor.takeChars(0) : "";
            try
            {
                // Any failure while converting the text is rethrown as ConversionException tagged with "nojava14".
                nojava14Content = String.valueOf(s2);
            }
            catch(Exception exception)
            {
                throw new javax.xml.bind.ConversionException("nojava14", exception);
            }
            elementcursor.takeEnd("nojava14");
        }
        // inputfields must follow license and the optional nojava14. The casts on license and here
        // throw ClassCastException if the unmarshaller returns another type for the next element.
        inputfields = (Inputfields)unmarshaller.unmarshal();
        elementcursor.takeEnd("JWebEdixx");
    }

    public static final JWebEdixx read(InputStream inputstream)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, UndefinedIdentifierException, UnrecognizedElementNameException
    {
        // Entry point for a byte stream. The rest of the chain is shared with callers that already
        // hold a scanner.
        return readCursor(XMLScanner.open(inputstream));
    }

    public static final JWebEdixx readCursor(XMLScanner elementcursor)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, UndefinedIdentifierException, UnrecognizedElementNameException
    {
        // Calls getContext on every read. Callers that already hold a Dispatcher can go to
        // readWith directly.
        return readWith(elementcursor, getContext());
    }

    public static final JWebEdixx readWith(XMLScanner elementcursor, javax.xml.bind.Dispatcher context)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.ElementExpectedException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, UndefinedIdentifierException, UnrecognizedElementNameException
    {
        // The Class object is loaded once by name and cached in jwebedixxClass. The cast expects
        // the dispatcher to return this type for the scanner's root element.
        return (JWebEdixx)context.unmarshal(elementcursor, jwebedixxClass != null ? jwebedixxClass : (jwebedixxClass = loadClass("com.mitano.jwebedixx.jaxp.JWebEdixx")));
    }

    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof JWebEdixx))
            return false;
        JWebEdixx jwebedixx = (JWebEdixx)obj;
        // Raw fields are compared, not getter results. An object with bgcolor absent and one whose
        // bgcolor equals the default constant are therefore unequal, even though getBgColor and
        // toString give the same text for both.
        if(lookAndFeel != null)
        {
            if(jwebedixx.lookAndFeel == null)
                return false;
            if(!lookAndFeel.equals(jwebedixx.lookAndFeel))
                return false;
        } else
        if(jwebedixx.lookAndFeel != null)
            return false;
        if(locale != null)
        {
            if(jwebedixx.locale == null)
                return false;
            if(!locale.equals(jwebedixx.locale))
                return false;
        } else
        if(jwebedixx.locale != null)
            return false;
        if(bgcolor != null)
        {
            if(jwebedixx.bgcolor == null)
                return false;
            if(!bgcolor.equals(jwebedixx.bgcolor))
                return false;
        } else
        if(jwebedixx.bgcolor != null)
            return false;
        if(javascriptSync != null)
        {
            if(jwebedixx.javascriptSync == null)
                return false;
            if(!javascriptSync.equals(jwebedixx.javascriptSync))
                return false;
        } else
        if(jwebedixx.javascriptSync != null)
            return false;
        if(license != null)
        {
            if(jwebedixx.license == null)
                return false;
            if(!license.equals(jwebedixx.license))
                return false;
        } else
        if(jwebedixx.license != null)
            return false;
        if(nojava14Content != null)
        {
            if(jwebedixx.nojava14Content == null)
                return false;
            if(!nojava14Content.equals(jwebedixx.nojava14Content))
                return false;
        } else
        if(jwebedixx.nojava14Content != null)
            return false;
        if(inputfields != null)
        {
            if(jwebedixx.inputfields == null)
                return false;
            if(!inputfields.equals(jwebedixx.inputfields))
                return false;
        } else
        if(jwebedixx.inputfields != null)
            return false;
        return true;
    }

    public final int hashCode()
    {
        int hash = 0;
        // Folds seven fields with multiplier 127 in declaration order, so reordering these lines
        // changes every hash. Example with only locale set, hash h: 0, then h, then 127*h, and so
        // on to h*127^5, wrapping as int.
        hash = 127 * hash + (lookAndFeel == null ? 0 : lookAndFeel.hashCode());
        hash = 127 * hash + (locale == null ? 0 : locale.hashCode());
        hash = 127 * hash + (bgcolor == null ? 0 : bgcolor.hashCode());
        hash = 127 * hash + (javascriptSync == null ? 0 : javascriptSync.hashCode());
        hash = 127 * hash + (license == null ? 0 : license.hashCode());
        hash = 127 * hash + (nojava14Content == null ? 0 : nojava14Content.hashCode());
        hash = 127 * hash + (inputfields == null ? 0 : inputfields.hashCode());
        return hash;
    }

    public final String toString()
    {
        StringBuffer stringbuffer = new StringBuffer("<<JWebEdixx");
        // lookandfeel, bgcolor and javascriptsync are always printed through the getters, so unset
        // values show their defaults. The other fields appear only when non-null.
        stringbuffer.append(" lookandfeel=");
        stringbuffer.append(getLookAndFeel().toString());
        if(locale != null)
        {
            stringbuffer.append(" locale=");
            stringbuffer.append(locale.toString());
        }
        stringbuffer.append(" bgcolor=");
        stringbuffer.append(getBgColor().toString());
        stringbuffer.append(" javascriptsync=");
        stringbuffer.append(getJavascriptSync().toString());
        if(license != null)
        {
            stringbuffer.append(" license=");
            stringbuffer.append(license.toString());
        }
        if(nojava14Content != null)
        {
            stringbuffer.append(" nojava14=");
            stringbuffer.append(nojava14Content.toString());
        }
        if(inputfields != null)
        {
            stringbuffer.append(" inputfields=");
            stringbuffer.append(inputfields.toString());
        }
        stringbuffer.append(">>");
        return stringbuffer.toString();
    }

    public static final javax.xml.bind.Dispatcher getContext()
    {
        // Builds the Dispatcher through Arg.createContext. readCursor calls this on every read.
        return Arg.createContext();
    }

    static Class jwebedixxClass;

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError with the same message, which lets
     * readWith load the Class inline without declaring that checked exception.
     */
    private static final Class loadClass(String s)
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
