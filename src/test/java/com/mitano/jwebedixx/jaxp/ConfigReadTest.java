/*
 * Checks JWebEdixx.read, which turns a config document from an InputStream into typed objects
 * reached through getters. One test feeds a config that uses every element and reads back
 * attributes, bodies, nesting and the defaults of omitted attributes. The others start from a
 * one-field document built by doc and vary one thing, expecting either success or a specific
 * exception class for each kind of error.
 */
package com.mitano.jwebedixx.jaxp;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.bind.DuplicateAttributeException;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.UnrecognizedElementNameException;
import javax.xml.marshal.ScanException;

import org.junit.Test;

/** Reading the applet's XML config into the object tree, and the configs it refuses. */
public class ConfigReadTest {

    /**
     * Encodes as UTF-8 so the bytes agree with the encoding declared in the first test's prolog.
     */
    static JWebEdixx read(String xml) throws Exception {
        return JWebEdixx.read(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    /**
     * The other tests change only the fields or a single tag name in this wrapper, so any failure
     * points at that one change.
     */
    static String doc(String fields) {
        return "<JWebEdixx locale='de'><license key='k'/><nojava14/><inputfields>" + fields + "</inputfields></JWebEdixx>";
    }

    @Test
    public void readsEveryElementOfTheGrammar() throws Exception {
        // The input mixes a prolog, a comment, CDATA, an entity and indentation between elements,
        // so the reader must cope with all of them alongside the grammar.
        JWebEdixx c = read("<?xml version='1.0' encoding='UTF-8'?><!-- config -->\n"
            + "<JWebEdixx bgcolor='ffcc00' locale='en' javascriptsync='true'>\n <license key='k1'/>\n"
            + " <nojava14><![CDATA[<b>old</b>]]> &amp; more</nojava14>\n <inputfields>\n  <text>Hello</text>\n"
            + "  <textinput name='ti' title='T' maxchars='10' tooltip='tt' firsttext='ft' regexp='[a-z]*'/>\n"
            + "  <spacer/><hidden name='h' value='hv'/><checkbox name='cb' checkedvalue='yes' title='C'>Check</checkbox>\n"
            + "  <select name='s'><option value='1' selected='true'>One</option><option value='2'/></select>\n"
            + "  <submit name='go' action='http://localhost/x' nextpage='n.html' target='_top'>Send</submit>\n"
            + "  <textarea name='ed' rows='7' htmledit='on'>\n   <toolbar>\n"
            + "    <controlrow name='r1'><controlgroup name='g1'><control type='bold' tooltip='Bold' image='bold.gif'/>\n"
            + "     <control type='javascript' tooltip='JS' function='f' args='a,b'/></controlgroup></controlrow>\n"
            + "    <fonts defaultfontname='Font'><font face='Arial'>Arial</font></fonts>\n"
            + "    <fontsizes defaultfontsizename='Size'><fontsize size='3'>normal</fontsize></fontsizes>\n"
            + "    <fontstyles defaultfontstylename='Style'><fontstyle tag='h1'>Heading</fontstyle></fontstyles>\n"
            + "    <colors defaultcolorname='Colour'><color value='#ff0000'>red</color></colors>\n   </toolbar>\n"
            + "   <images><imagegroup name='ig'><imagegroup name='in'><image src='a.gif'/></imagegroup>"
            + "<image src='b.gif' description='B'/></imagegroup><image src='c.gif'/></images>\n"
            + "   <links><linkgroup name='lg'><link href='http://x/' target='_blank'>X</link></linkgroup><link href='y.html'/></links>\n"
            + "   <menus><menu name='m'><menuitem name='mi' id='1' function='f'><menuitem name='sub' args='a'/></menuitem></menu></menus>\n"
            + "   <webdna><highlighting><types><type name='t' color='ff0000' image='t.gif'/></types>\n"
            + "    <tag type='t' name='search' tooltip='s' endtag='true'><arg name='db' type='t' required='true'/></tag>\n"
            + "    <taggroup name='tg' tooltip='x'><tag type='t' name='inner'/><taggroup name='tg2'/></taggroup>\n"
            + "   </highlighting></webdna>\n  </textarea>\n </inputfields>\n</JWebEdixx>\n");
        assertEquals("en", c.getLocale());
        // No lookandfeel attribute is given, so the getter yields the empty string.
        assertEquals("", c.getLookAndFeel());
        assertEquals("ffcc00", c.getBgColor());
        assertEquals("true", c.getJavascriptSync());
        assertEquals("k1", c.getLicense().getKey());
        // The CDATA section and the text after it join into one value, with &amp; decoded to &.
        assertTrue(c.toString().contains(" nojava14=<b>old</b> & more inputfields="));
        List f = c.getInputfields().getContents();
        // Eight fields: text, textinput, spacer, hidden, checkbox, select, submit and textarea;
        // the whitespace between them adds no entries.
        assertEquals(8, f.size());
        assertEquals("Hello", ((Text)f.get(0)).getContent());
        Textinput ti = (Textinput)f.get(1);
        // The self-closing textinput has an empty body, which reads as "", hence the trailing
        // space.
        assertEquals("10 [a-z]* ft ", ti.getMaxchars() + " " + ti.getRegexp() + " " + ti.getFirsttext() + " " + ti.getContent());
        assertTrue(f.get(2) instanceof Spacer);
        assertEquals("hv", ((Hidden)f.get(3)).getValue());
        assertEquals("yes Check", ((Checkbox)f.get(4)).getCheckedValue() + " " + ((Checkbox)f.get(4)).getContent());
        List o = ((Select)f.get(5)).getOptions();
        assertEquals("true One 2 ", ((Option)o.get(0)).getSelected() + " " + ((Option)o.get(0)).getContent() + " "
            + ((Option)o.get(1)).getValue() + " " + ((Option)o.get(1)).getContent());
        Submit s = (Submit)f.get(6);
        // method is absent from the XML, so "post" is its default.
        assertEquals("post http://localhost/x Send", s.getMethod() + " " + s.getAction() + " " + s.getContent());
        Textarea ta = (Textarea)f.get(7);
        // tabsize and prettyhtml are absent, giving 8 and off.
        assertEquals("7 8 on off", ta.getRows() + " " + ta.getTabsize() + " " + ta.getHtmledit() + " " + ta.getPrettyhtml());
        Toolbar tb = ta.getToolbar();
        List controls = ((Controlgroup)((Controlrow)tb.getControlrows().get(0)).getControlgroups().get(0)).getControls();
        assertEquals("r1", ((Controlrow)tb.getControlrows().get(0)).getName());
        assertEquals("bold.gif a,b", ((Control)controls.get(0)).getImage() + " " + ((Control)controls.get(1)).getArgs());
        assertEquals("Arial", ((Font)tb.getFonts().getFonts().get(0)).getFace());
        assertEquals("3", ((Fontsize)tb.getFontsizes().getFontsizes().get(0)).getSize());
        assertEquals("h1", ((Fontstyle)tb.getFontstyles().getFontstyles().get(0)).getTag());
        assertEquals("#ff0000 red", ((Color)tb.getColors().getColors().get(0)).getValue() + " " + ((Color)tb.getColors().getColors().get(0)).getContent());
        Imagegroup ig = (Imagegroup)ta.getImages().getImagegroups().get(0);
        assertEquals("a.gif", ((Image)((Imagegroup)ig.getImagegroups().get(0)).getImages().get(0)).getSrc());
        assertEquals("B", ((Image)ig.getImages().get(0)).getDescription());
        // An image without description reads as a single space, not as empty or null; a link
        // without target does the same at the check below.
        assertEquals(" ", ((Image)ta.getImages().getImages().get(0)).getDescription());
        Link l = (Link)((Linkgroup)ta.getLinks().getLinkgroups().get(0)).getLinks().get(0);
        assertEquals("_blank X", l.getTarget() + " " + l.getContent());
        assertEquals(" ", ((Link)ta.getLinks().getLinks().get(0)).getTarget());
        Menuitem mi = (Menuitem)((Menu)ta.getMenus().getMenus().get(0)).getMenuitems().get(0);
        assertEquals("1 sub a", mi.getId() + " " + ((Menuitem)mi.getMenuitems().get(0)).getName() + " " + ((Menuitem)mi.getMenuitems().get(0)).getArgs());
        Highlighting h = ta.getWebdna().getHighlighting();
        assertEquals("ff0000", ((Type)h.getTypes().getTypes().get(0)).getColor());
        Tag tag = (Tag)h.getTags().get(0);
        assertEquals("search true db", tag.getName() + " " + tag.getEndtag() + " " + ((Arg)tag.getArgs().get(0)).getName());
        Taggroup tg = (Taggroup)h.getTaggroups().get(0);
        // A tag without endtag reads "false", and the nested empty taggroup is still counted.
        assertEquals("false 1", ((Tag)tg.getTags().get(0)).getEndtag() + " " + tg.getTaggroups().size());
    }

    @Test
    public void readsAConfigWithoutTheOptionalNojava14() throws Exception {
        // Dropping nojava14 entirely still yields the one field.
        assertEquals(1, read(doc("<hidden name='h' value='v'/>").replace("<nojava14/>", "")).getInputfields().getContents().size());
    }

    @Test
    public void refusesConfigsOutsideTheGrammar() throws Exception {
        // The unchanged wrapper parses, so each failure below comes from its single edit.
        assertEquals(1, read(doc("<hidden name='h' value='v'/>")).getInputfields().getContents().size());
        assertThrows(InvalidAttributeException.class, () -> read(doc("<hidden name='h' value='v' colour='x'/>")));
        // x:name shares the local name of name and is refused as a duplicate even though it sits
        // in another namespace.
        assertThrows(DuplicateAttributeException.class, () -> read(doc("<hidden xmlns:x='urn:x' name='h' value='v' x:name='g'/>")));
        assertThrows(MissingAttributeException.class, () -> read(doc("<hidden name='h'/>")));
        // Replacing "license" renames both start and end tag, so the document stays well-formed
        // and only the element name is refused.
        assertThrows(UnrecognizedElementNameException.class, () -> read(doc("").replace("license", "licence")));
        assertThrows(ScanException.class, () -> read(doc("<password name='p'/>")));
        // Well-formedness faults, a repeated attribute here and an unclosed element next, surface
        // as the parser's ParseException rather than as grammar exceptions.
        assertThrows(com.sun.xml.sp.ParseException.class, () -> read(doc("<hidden name='h' name='h' value='v'/>")));
        assertThrows(com.sun.xml.sp.ParseException.class, () -> read(doc("<text>open")));
    }
}
