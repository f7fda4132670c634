/*
 * Arg holds the four string attributes of an arg element. unmarshal reads them from the scanner
 * that the Unmarshaller supplies, and validateThis then requires name and type. equals, hashCode
 * and toString all work over the same four fields. getRequired falls back to the string "false"
 * when no required attribute was read. createContext builds the dispatcher that maps each element
 * name of the vocabulary to its class, and caches every loaded Class in a static field of Arg.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.Unmarshaller;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Arg extends MarshallableObject
    implements Element
{

    public final String getName() {
        return name;
    }

    /**
     * Returns the raw attribute when one was read, and the constant "false" otherwise, so the
     * result is never null; toString relies on this.
     */
    public final String getRequired() {
        return required != null ? required : defaultRequired;
    }

    public final String getRegexp() {
        return regexp;
    }

    public final String getType() {
        return type;
    }

    // Checks that the mandatory attributes are present.
    public final void validateThis()
        throws MissingAttributeException
    {
        // The attributes required and regexp are optional. The checks run in this order, so when
        // both name and type are missing, name is the one reported.
        if( name == null )
            throw new MissingAttributeException("name");
        if( type == null )
            throw new MissingAttributeException("type");
        else
            return;
    }

    // Reads the attributes of an <arg> element.
    public final void unmarshal(Unmarshaller um)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.DuplicateAttributeException, InvalidAttributeException
    {
        XMLScanner cursor = um.scanner();
        um.dispatcher();
        // takeStart consumes the opening tag, so the loop below sees only this element's
        // attributes.
        cursor.takeStart("arg");
        // Each attribute may appear at most once, and a repeat throws DuplicateAttributeException. Any name other than the
        // four handled here throws InvalidAttributeException.
        while( cursor.atAttribute() ) {
            String att = cursor.takeAttributeName();
            if( att.equals("name") ) {
                if( name != null )
                    throw new javax.xml.bind.DuplicateAttributeException(att);
                name = cursor.takeAttributeValue();
                // Without this continue, a matched "name" would go on to the other tests, fail all
                // of them and reach the final else, which throws InvalidAttributeException for a
                // valid attribute.
                continue;
            }
            if( att.equals("required") ) {
                if( required != null )
                    throw new javax.xml.bind.DuplicateAttributeException(att);
                required = cursor.takeAttributeValue();
                continue;
            }
            if( att.equals("regexp") ) {
                if( regexp != null )
                    throw new javax.xml.bind.DuplicateAttributeException(att);
                regexp = cursor.takeAttributeValue();
                continue;
            }
            // This last test needs no continue, because the else below is the only other path.
            if( att.equals("type") ) {
                if( type != null )
                    throw new javax.xml.bind.DuplicateAttributeException(att);
                type = cursor.takeAttributeValue();
            } else {
                throw new InvalidAttributeException(att);
            }
        }
        // Nothing is read between the attributes and the closing tag, so the element is handled as
        // having no content.
        cursor.takeEnd("arg");
    }

    public final boolean equals(Object obj) {
        if( this == obj )
            return true;
        if( !(obj instanceof Arg) )
            return false;
        Arg rhs = (Arg)obj;
        // Each nested conditional is a null-safe equality: both null counts as equal, one null as
        // unequal, and otherwise String.equals decides. Raw fields are compared, so an absent
        // required does not equal an explicit "false", even though getRequired returns the same
        // value for both.
        if( name != null ? rhs.name != null ? !name.equals(rhs.name) : true : rhs.name != null )
            return false;
        if( required != null ? rhs.required != null ? !required.equals(rhs.required) : true : rhs.required != null )
            return false;
        if( regexp != null ? rhs.regexp != null ? !regexp.equals(rhs.regexp) : true : rhs.regexp != null )
            return false;
        if( type != null ? rhs.type != null ? !type.equals(rhs.type) : true : rhs.type != null )
            return false;
        return true;
    }

    public final int hashCode() {
        int result = 0;
        // Fields are folded in the same order as in equals, with multiplier 127 and 0 for null.
        // For example, with only type set the earlier terms stay 0 and the result is just
        // type.hashCode().
        result = 127 * result + (name == null ? 0 : name.hashCode());
        result = 127 * result + (required == null ? 0 : required.hashCode());
        result = 127 * result + (regexp == null ? 0 : regexp.hashCode());
        result = 127 * result + (type == null ? 0 : type.hashCode());
        return result;
    }

    public final String toString() {
        StringBuffer buf = new StringBuffer("<<");
        buf.append("arg");
        if( name != null ) {
            buf.append(" name=");
            buf.append(name.toString());
        }
        // required is always printed, through getRequired, so an unset attribute shows as
        // required=false. The other fields are omitted when null.
        buf.append(" required=");
        buf.append(getRequired().toString());
        if( regexp != null ) {
            buf.append(" regexp=");
            buf.append(regexp.toString());
        }
        if( type != null ) {
            buf.append(" type=");
            buf.append(type.toString());
        }
        buf.append(">>");
        return buf.toString();
    }

    /**
     * Registers 40 element names. Each registration uses the Class cached in its static field, or
     * loads the class by name on first use and stores it there. The element-name map is frozen
     * only after the last registration, just before the dispatcher is returned.
     */
    public static final javax.xml.bind.Dispatcher createContext() {
        javax.xml.bind.Dispatcher ctx = new javax.xml.bind.Dispatcher();
        ctx.register("JWebEdixx", jwebedixxClass == null ? (jwebedixxClass = loadClass("com.mitano.jwebedixx.jaxp.JWebEdixx")) : jwebedixxClass);
        ctx.register("arg", argClass == null ? (argClass = loadClass("com.mitano.jwebedixx.jaxp.Arg")) : argClass);
        ctx.register("checkbox", checkboxClass == null ? (checkboxClass = loadClass("com.mitano.jwebedixx.jaxp.Checkbox")) : checkboxClass);
        ctx.register("color", colorClass == null ? (colorClass = loadClass("com.mitano.jwebedixx.jaxp.Color")) : colorClass);
        ctx.register("colors", colorsClass == null ? (colorsClass = loadClass("com.mitano.jwebedixx.jaxp.Colors")) : colorsClass);
        ctx.register("control", controlClass == null ? (controlClass = loadClass("com.mitano.jwebedixx.jaxp.Control")) : controlClass);
        ctx.register("controlgroup", controlgroupClass == null ? (controlgroupClass = loadClass("com.mitano.jwebedixx.jaxp.Controlgroup")) : controlgroupClass);
        ctx.register("controlrow", controlrowClass == null ? (controlrowClass = loadClass("com.mitano.jwebedixx.jaxp.Controlrow")) : controlrowClass);
        ctx.register("font", fontClass == null ? (fontClass = loadClass("com.mitano.jwebedixx.jaxp.Font")) : fontClass);
        ctx.register("fonts", fontsClass == null ? (fontsClass = loadClass("com.mitano.jwebedixx.jaxp.Fonts")) : fontsClass);
        ctx.register("fontsize", fontsizeClass == null ? (fontsizeClass = loadClass("com.mitano.jwebedixx.jaxp.Fontsize")) : fontsizeClass);
        ctx.register("fontsizes", fontsizesClass == null ? (fontsizesClass = loadClass("com.mitano.jwebedixx.jaxp.Fontsizes")) : fontsizesClass);
        ctx.register("fontstyle", fontstyleClass == null ? (fontstyleClass = loadClass("com.mitano.jwebedixx.jaxp.Fontstyle")) : fontstyleClass);
        ctx.register("fontstyles", fontstylesClass == null ? (fontstylesClass = loadClass("com.mitano.jwebedixx.jaxp.Fontstyles")) : fontstylesClass);
        ctx.register("hidden", hiddenClass == null ? (hiddenClass = loadClass("com.mitano.jwebedixx.jaxp.Hidden")) : hiddenClass);
        ctx.register("highlighting", highlightingClass == null ? (highlightingClass = loadClass("com.mitano.jwebedixx.jaxp.Highlighting")) : highlightingClass);
        ctx.register("image", imageClass == null ? (imageClass = loadClass("com.mitano.jwebedixx.jaxp.Image")) : imageClass);
        ctx.register("imagegroup", imagegroupClass == null ? (imagegroupClass = loadClass("com.mitano.jwebedixx.jaxp.Imagegroup")) : imagegroupClass);
        ctx.register("images", imagesClass == null ? (imagesClass = loadClass("com.mitano.jwebedixx.jaxp.Images")) : imagesClass);
        ctx.register("inputfields", inputfieldsClass == null ? (inputfieldsClass = loadClass("com.mitano.jwebedixx.jaxp.Inputfields")) : inputfieldsClass);
        ctx.register("license", licenseClass == null ? (licenseClass = loadClass("com.mitano.jwebedixx.jaxp.License")) : licenseClass);
        ctx.register("link", linkClass == null ? (linkClass = loadClass("com.mitano.jwebedixx.jaxp.Link")) : linkClass);
        ctx.register("linkgroup", linkgroupClass == null ? (linkgroupClass = loadClass("com.mitano.jwebedixx.jaxp.Linkgroup")) : linkgroupClass);
        ctx.register("links", linksClass == null ? (linksClass = loadClass("com.mitano.jwebedixx.jaxp.Links")) : linksClass);
        ctx.register("menu", menuClass == null ? (menuClass = loadClass("com.mitano.jwebedixx.jaxp.Menu")) : menuClass);
        ctx.register("menuitem", menuitemClass == null ? (menuitemClass = loadClass("com.mitano.jwebedixx.jaxp.Menuitem")) : menuitemClass);
        ctx.register("menus", menusClass == null ? (menusClass = loadClass("com.mitano.jwebedixx.jaxp.Menus")) : menusClass);
        ctx.register("option", optionClass == null ? (optionClass = loadClass("com.mitano.jwebedixx.jaxp.Option")) : optionClass);
        ctx.register("select", selectClass == null ? (selectClass = loadClass("com.mitano.jwebedixx.jaxp.Select")) : selectClass);
        ctx.register("spacer", spacerClass == null ? (spacerClass = loadClass("com.mitano.jwebedixx.jaxp.Spacer")) : spacerClass);
        ctx.register("submit", submitClass == null ? (submitClass = loadClass("com.mitano.jwebedixx.jaxp.Submit")) : submitClass);
        ctx.register("tag", tagClass == null ? (tagClass = loadClass("com.mitano.jwebedixx.jaxp.Tag")) : tagClass);
        ctx.register("taggroup", taggroupClass == null ? (taggroupClass = loadClass("com.mitano.jwebedixx.jaxp.Taggroup")) : taggroupClass);
        ctx.register("text", textClass == null ? (textClass = loadClass("com.mitano.jwebedixx.jaxp.Text")) : textClass);
        ctx.register("textarea", textareaClass == null ? (textareaClass = loadClass("com.mitano.jwebedixx.jaxp.Textarea")) : textareaClass);
        ctx.register("textinput", textinputClass == null ? (textinputClass = loadClass("com.mitano.jwebedixx.jaxp.Textinput")) : textinputClass);
        ctx.register("toolbar", toolbarClass == null ? (toolbarClass = loadClass("com.mitano.jwebedixx.jaxp.Toolbar")) : toolbarClass);
        ctx.register("type", typeClass == null ? (typeClass = loadClass("com.mitano.jwebedixx.jaxp.Type")) : typeClass);
        ctx.register("types", typesClass == null ? (typesClass = loadClass("com.mitano.jwebedixx.jaxp.Types")) : typesClass);
        ctx.register("webdna", webdnaClass == null ? (webdnaClass = loadClass("com.mitano.jwebedixx.jaxp.Webdna")) : webdnaClass);
        ctx.freezeElementNameMap();
        return ctx;
    }

    /**
     * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError and
     * keeps the original message, so createContext needs no throws clause.
     */
    private static final Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Attribute values as read. Each stays null until unmarshal sees its attribute, and that null
     * is what the duplicate checks test.
     */
    private String name;
    private String required;
    private String regexp;
    private String type;
    private boolean flag = true;
    /**
     * Fallback returned by getRequired. The required field itself stays null when the attribute is
     * absent.
     */
    private static final String defaultRequired = String.valueOf("false");
    /**
     * Class caches for createContext. Each stays null until its first registration loads it.
     */
    static Class argClass;
    static Class jwebedixxClass;
    static Class checkboxClass;
    static Class colorClass;
    static Class colorsClass;
    static Class controlClass;
    static Class controlgroupClass;
    static Class controlrowClass;
    static Class fontClass;
    static Class fontsClass;
    static Class fontsizeClass;
    static Class fontsizesClass;
    static Class fontstyleClass;
    static Class fontstylesClass;
    static Class hiddenClass;
    static Class highlightingClass;
    static Class imageClass;
    static Class imagegroupClass;
    static Class imagesClass;
    static Class inputfieldsClass;
    static Class licenseClass;
    static Class linkClass;
    static Class linkgroupClass;
    static Class linksClass;
    static Class menuClass;
    static Class menuitemClass;
    static Class menusClass;
    static Class optionClass;
    static Class selectClass;
    static Class spacerClass;
    static Class submitClass;
    static Class tagClass;
    static Class taggroupClass;
    static Class textClass;
    static Class textareaClass;
    static Class textinputClass;
    static Class toolbarClass;
    static Class typeClass;
    static Class typesClass;
    static Class webdnaClass;

}
