/*
 * Models a textarea element with ten attributes and five required child elements read in fixed
 * order: toolbar, images, links, menus, webdna. Six attributes have defaults that the getters
 * return while the attribute is absent: rows, held as an int with a separate flag because an int
 * has no null, and five strings tested for null. unmarshal fills the attribute fields in whatever
 * order they appear, then reads the five children, then the end tag, and validateThis demands the
 * name and all five children. equals and hashCode read the raw fields, so an absent attribute and
 * one set to its default differ, while toString prints the defaulted values.
 */
package com.mitano.jwebedixx.jaxp;

import com.sun.xml.sp.ParseException;

import javax.xml.bind.ConversionException;
import javax.xml.bind.DuplicateAttributeException;
import javax.xml.bind.Element;
import javax.xml.bind.ElementExpectedException;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.MissingContentException;
import javax.xml.bind.TypeValidationException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnrecognizedElementNameException;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Textarea extends MarshallableObject implements Element
{

    /**
     * Stays 0 until unmarshal parses a rows attribute; rowsUnset, not the value, tells whether one
     * was read, since 0 is itself a valid number.
     */
    private int rows;
    private boolean rowsUnset = true;
    /**
     * Parsed once when the class loads; getRows returns this 5 while rowsUnset is true.
     */
    private static final int defaultRows = Integer.parseInt("5");

    private String name;

    /**
     * Kept as the raw attribute string, not parsed to a number; null means absent, and getTabsize
     * then returns defaultTabsize.
     */
    private String tabsize;
    private boolean tabsizeUnset = true;
    private static final String defaultTabsize = String.valueOf("8");

    private String fontsize;
    private boolean fontsizeUnset = true;
    private static final String defaultFontsize = String.valueOf("12");

    /**
     * These three have no defaults; their getters return null when the attribute was absent.
     */
    private String title;
    private String tooltip;
    private String url;

    /**
     * Kept as the raw string with no check against a fixed set of values, so whatever was read is
     * returned unchanged.
     */
    private String snippet;
    private boolean snippetUnset = true;
    private static final String defaultSnippet = String.valueOf("false");

    private String htmledit;
    private boolean htmleditUnset = true;
    private static final String defaultHtmledit = String.valueOf("off");

    private String prettyhtml;
    private boolean prettyhtmlUnset = true;
    private static final String defaultPrettyhtml = String.valueOf("off");

    /**
     * Null until unmarshal reads them; validateThis rejects the object while any of the five is
     * still null.
     */
    private Toolbar toolbar;
    private Images images;
    private Links links;
    private Menus menus;
    private Webdna webdna;

    /**
     * A read rows="5" and an absent attribute both return 5 here; only equals and hashCode,
     * through rowsUnset, tell them apart.
     */
    public final int getRows()
    {
        if (!rowsUnset)
        {
            return rows;
        }
        return defaultRows;
    }

    public final String getName()
    {
        return name;
    }

    /**
     * Only null falls back to the default, so an explicit empty attribute value is returned as the
     * empty string.
     */
    public final String getTabsize()
    {
        if (tabsize == null)
        {
            return defaultTabsize;
        }
        return tabsize;
    }

    public final String getFontsize()
    {
        if (fontsize == null)
        {
            return defaultFontsize;
        }
        return fontsize;
    }

    public final String getTitle()
    {
        return title;
    }

    public final String getTooltip()
    {
        return tooltip;
    }

    public final String getUrl()
    {
        return url;
    }

    public final String getSnippet()
    {
        if (snippet == null)
        {
            return defaultSnippet;
        }
        return snippet;
    }

    public final String getHtmledit()
    {
        if (htmledit == null)
        {
            return defaultHtmledit;
        }
        return htmledit;
    }

    public final String getPrettyhtml()
    {
        if (prettyhtml == null)
        {
            return defaultPrettyhtml;
        }
        return prettyhtml;
    }

    public final Toolbar getToolbar()
    {
        return toolbar;
    }

    public final Images getImages()
    {
        return images;
    }

    public final Links getLinks()
    {
        return links;
    }

    public final Menus getMenus()
    {
        return menus;
    }

    public final Webdna getWebdna()
    {
        return webdna;
    }

    /**
     * Checks run in order and stop at the first gap, so an object missing both name and menus
     * reports only name; every attribute other than name is optional.
     */
    public final void validateThis() throws MissingAttributeException, MissingContentException
    {
        if (name == null)
        {
            throw new MissingAttributeException("name");
        }
        if (toolbar == null)
        {
            throw new MissingContentException("toolbar");
        }
        if (images == null)
        {
            throw new MissingContentException("images");
        }
        if (links == null)
        {
            throw new MissingContentException("links");
        }
        if (menus == null)
        {
            throw new MissingContentException("menus");
        }
        if (webdna == null)
        {
            throw new MissingContentException("webdna");
        }
    }

    /**
     * Reads this element from un. Every name may appear once: a repeat throws DuplicateAttributeException, and an unknown
     * name throws InvalidAttributeException.
     */
    public final void unmarshal(Unmarshaller un) throws ScanException, ParseException, ElementExpectedException, DuplicateAttributeException, ConversionException, InvalidAttributeException, MissingAttributeException, MissingContentException, TypeValidationException, UnrecognizedElementNameException
    {
        XMLScanner cur = un.scanner();
        un.dispatcher();

        cur.takeStart("textarea");

        while (cur.atAttribute ())
        {
            String localName = cur.takeAttributeName();

            // The duplicate test uses the flag, since an int field cannot signal absence.
            if (localName.equals("rows"))
            {
                if (!rowsUnset)
                {
                    throw new DuplicateAttributeException(localName);
                }

                // A non-numeric value is rethrown as ConversionException with the attribute name and its cause.
                // rowsUnset stays true, because it is cleared only after a successful parse.
                try {
                    // Integer.parseInt accepts a leading sign, so rows="-3" is stored as -3; no
                    // range check follows.
                    rows = Integer.parseInt(cur.takeAttributeValue());
                }
                catch (Exception x)
                {
                    throw new ConversionException(localName, x);
                }
                rowsUnset = false;
                continue;
            }

            if (localName.equals("name"))
            {
                // Each string attribute uses its own field as the seen marker: non-null means it
                // was already read.
                if (name != null)
                {
                    throw new DuplicateAttributeException(localName);
                }

                name = cur.takeAttributeValue();
                continue;
            }

            if (localName.equals("tabsize"))
            {
                if (tabsize != null)
                {
                    throw new DuplicateAttributeException(localName);
                }

                // Unlike rows, tabsize is stored without parsing, so a non-numeric value is
                // accepted here.
                tabsize = cur.takeAttributeValue();
                continue;
            }

            if (localName.equals("fontsize"))
            {
                if (fontsize != null)
                {
                    throw new DuplicateAttributeException(localName);
                }

                fontsize = cur.takeAttributeValue();
                continue;
            }

            if (localName.equals("title"))
            {
                if (title != null)
                {
                    throw new DuplicateAttributeException(localName);
                }

                title = cur.takeAttributeValue();
                continue;
            }

            if (localName.equals("tooltip"))
            {
                if (tooltip != null)
                {
                    throw new DuplicateAttributeException(localName);
                }

                tooltip = cur.takeAttributeValue();
                continue;
            }

            if (localName.equals("url"))
            {
                if (url != null)
                {
                    throw new DuplicateAttributeException(localName);
                }

                url = cur.takeAttributeValue();
                continue;
            }

            if (localName.equals("snippet"))
            {
                if (snippet != null)
                {
                    throw new DuplicateAttributeException(localName);
                }

                snippet = cur.takeAttributeValue();
                continue;
            }

            if (localName.equals("htmledit"))
            {
                if (htmledit != null)
                {
                    throw new DuplicateAttributeException(localName);
                }

                htmledit = cur.takeAttributeValue();
                continue;
            }

            if (localName.equals("prettyhtml"))
            {
                if (prettyhtml != null)
                {
                    throw new DuplicateAttributeException(localName);
                }

                prettyhtml = cur.takeAttributeValue();
                continue;
            }

            // Any name outside the ten handled above ends parsing at once.
            throw new InvalidAttributeException(localName);
        }

        // Each call reads the element at the cursor, and the casts fix both order and count: if
        // the returned object is not a Toolbar, the cast throws ClassCastException, so children in
        // another order stop parsing.
        toolbar = (Toolbar)un.unmarshal();
        images = (Images)un.unmarshal();
        links = (Links)un.unmarshal();
        menus = (Menus)un.unmarshal();
        webdna = (Webdna)un.unmarshal();

        // Anything left after the webdna child, such as a second toolbar, is met here instead of
        // the end tag.
        cur.takeEnd ("textarea");
    }

    /**
     * Compares stored fields, not getter values: rows is compared only when both sides read it,
     * and an absent tabsize does not equal an explicit "8" even though both getters return "8".
     */
    public final boolean equals(Object rhs)
    {
        if (this == rhs)
            return true;
        if (!(rhs instanceof Textarea))
            return false;
        else
        {
            Textarea lhs = (Textarea)rhs;

            if (!rowsUnset)
            {
                if (lhs.rowsUnset) return false;
                if (rows != lhs.rows)
                    return false;
            }
            else if (!lhs.rowsUnset) return false;

            if (name != null)
            {
                if (lhs.name == null) return false;
                if (!name.equals(lhs.name))
                    return false;
            }
            else if (lhs.name != null) return false;

            if (tabsize != null)
            {
                if (lhs.tabsize == null) return false;
                if (!tabsize.equals(lhs.tabsize))
                    return false;
            }
            else if (lhs.tabsize != null) return false;

            if (fontsize != null)
            {
                if (lhs.fontsize == null) return false;
                if (!fontsize.equals(lhs.fontsize))
                    return false;
            }
            else if (lhs.fontsize != null) return false;

            if (title != null)
            {
                if (lhs.title == null) return false;
                if (!title.equals(lhs.title))
                    return false;
            }
            else if (lhs.title != null) return false;

            if (tooltip != null)
            {
                if (lhs.tooltip == null) return false;
                if (!tooltip.equals(lhs.tooltip))
                    return false;
            }
            else if (lhs.tooltip != null) return false;

            if (url != null)
            {
                if (lhs.url == null) return false;
                if (!url.equals(lhs.url))
                    return false;
            }
            else if (lhs.url != null) return false;

            if (snippet != null)
            {
                if (lhs.snippet == null) return false;
                if (!snippet.equals(lhs.snippet))
                    return false;
            }
            else if (lhs.snippet != null) return false;

            if (htmledit != null)
            {
                if (lhs.htmledit == null) return false;
                if (!htmledit.equals(lhs.htmledit))
                    return false;
            }
            else if (lhs.htmledit != null) return false;

            if (prettyhtml != null)
            {
                if (lhs.prettyhtml == null) return false;
                if (!prettyhtml.equals(lhs.prettyhtml))
                    return false;
            }
            else if (lhs.prettyhtml != null) return false;

            if (toolbar != null)
            {
                if (lhs.toolbar == null) return false;
                if (!toolbar.equals(lhs.toolbar))
                    return false;
            }
            else if (lhs.toolbar != null) return false;

            if (images != null)
            {
                if (lhs.images == null) return false;
                if (!images.equals(lhs.images))
                    return false;
            }
            else if (lhs.images != null) return false;

            if (links != null)
            {
                if (lhs.links == null) return false;
                if (!links.equals(lhs.links))
                    return false;
            }
            else if (lhs.links != null) return false;

            if (menus != null)
            {
                if (lhs.menus == null) return false;
                if (!menus.equals(lhs.menus))
                    return false;
            }
            else if (lhs.menus != null) return false;

            if (webdna != null)
            {
                if (lhs.webdna == null) return false;
                if (!webdna.equals(lhs.webdna))
                    return false;
            }
            else if (lhs.webdna != null) return false;
        }
        return true;
    }

    /**
     * rows enters with multiplier 31 and its flag with 67, adding 59 when unset and 61 when set:
     * unset gives 0 then 59, while rows=5 gives 5, then 67*5+61 = 396, before name and the later
     * fields are folded in with 127. An unset rows is still 0, because it is assigned only right
     * before the flag is cleared, so hashing it stays consistent with equals ignoring it.
     */
    public final int hashCode()
    {
        final int mul = 127;
        int result = 0;
        result = 31 * result + rows;
        result = 67 * result + (rowsUnset ? 59 : 61);
        result = mul * result + (name != null ? name.hashCode() : 0);
        result = mul * result + (tabsize != null ? tabsize.hashCode() : 0);
        result = mul * result + (fontsize != null ? fontsize.hashCode() : 0);
        result = mul * result + (title != null ? title.hashCode() : 0);
        result = mul * result + (tooltip != null ? tooltip.hashCode() : 0);
        result = mul * result + (url != null ? url.hashCode() : 0);
        result = mul * result + (snippet != null ? snippet.hashCode() : 0);
        result = mul * result + (htmledit != null ? htmledit.hashCode() : 0);
        result = mul * result + (prettyhtml != null ? prettyhtml.hashCode() : 0);
        result = mul * result + (toolbar != null ? toolbar.hashCode() : 0);
        result = mul * result + (images != null ? images.hashCode() : 0);
        result = mul * result + (links != null ? links.hashCode() : 0);
        result = mul * result + (menus != null ? menus.hashCode() : 0);
        result = mul * result + (webdna != null ? webdna.hashCode() : 0);
        return result;
    }

    /**
     * Always prints rows, tabsize, fontsize, snippet, htmledit and prettyhtml through the getters,
     * and the other fields only when non-null: an object never unmarshalled prints <<textarea
     * rows=5 tabsize=8 fontsize=12 snippet=false htmledit=off prettyhtml=off>>.
     */
    public final String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("<<");
        buf.append("textarea");
        buf.append(" rows=");
        buf.append(Integer.toString(getRows()));
        if (name != null)
        {
            buf.append(" name=");
            buf.append(name.toString());
        }

        buf.append(" tabsize=");
        buf.append(getTabsize().toString());
        buf.append(" fontsize=");
        buf.append(getFontsize().toString());
        if (title != null)
        {
            buf.append(" title=");
            buf.append(title.toString());
        }

        if (tooltip != null)
        {
            buf.append(" tooltip=");
            buf.append(tooltip.toString());
        }

        if (url != null)
        {
            buf.append(" url=");
            buf.append(url.toString());
        }

        buf.append(" snippet=");
        buf.append(getSnippet().toString());
        buf.append(" htmledit=");
        buf.append(getHtmledit().toString());
        buf.append(" prettyhtml=");
        buf.append(getPrettyhtml().toString());
        if (toolbar != null)
        {
            buf.append(" toolbar=");
            buf.append(toolbar.toString());
        }

        if (images != null)
        {
            buf.append(" images=");
            buf.append(images.toString());
        }

        if (links != null)
        {
            buf.append(" links=");
            buf.append(links.toString());
        }

        if (menus != null)
        {
            buf.append(" menus=");
            buf.append(menus.toString());
        }

        if (webdna != null)
        {
            buf.append(" webdna=");
            buf.append(webdna.toString());
        }

        buf.append(">>");
        return buf.toString();
    }
}
