/*
 * Drives each toolbar control of the editor that EditorCase sets up, using small HTML bodies: the
 * style toggles, alignment, list and indent buttons, the font, size, style and color combos, the
 * clipboard, undo, print, page calls and the free window. Each test loads a body with html, places
 * the caret or selection by offsets from at, clicks a control, and checks either the
 * whitespace-free markup from out or the document's elements and attributes. Button state checks
 * read isSelected or isEnabled on the control found under the area, so they depend on the caret or
 * selection set just before.
 */
package com.mitano.jwebedixx.inputfields.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.Window;
import java.io.ByteArrayOutputStream;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;
import javax.swing.JButton;
import javax.swing.JDialog;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;

import org.junit.Test;

public class ControlsTest extends EditorCase {

    @Test
    public void styleButtonsOnSelectionWithStateAndInSource() throws Exception {
        html("<p>one two three four</p>");
        Class[] buttons = {BoldControl.class, ItalicControl.class, UnderlineControl.class};
        String[] words = {"one", "two", "three"};
        // Word i gets style i: "one" becomes bold, "two" italic and "three" underlined.
        for (int i = 0; i < 3; i++) {
            select(words[i]);
            clickControl(buttons[i]);
        }
        String out = out();
        assertTrue(out, out.contains("<b>one</b><i>two</i><u>three</u>four"));
        // Moving the selection onto each word must leave only that word's style button pressed.
        for (int i = 0; i < 3; i++) {
            select(words[i]);
            for (int j = 0; j < 3; j++) assertEquals(i == j, ((javax.swing.JToggleButton) control(buttons[j])).isSelected());
        }
        // In the source view text() returns the markup itself, so the buttons wrap the selected
        // source text in tags.
        source(true);
        for (int i = 0; i < 3; i++) {
            // "four" is searched for again on each pass, because the tags added so far shift its
            // offset.
            select("four");
            clickControl(buttons[i]);
            // In the source view the buttons are expected not to stay pressed.
            assertFalse(((javax.swing.JToggleButton) control(buttons[i])).isSelected());
        }
        // The first click ends up outermost: b wraps i, which wraps u. Each later tag goes inside
        // because only the word itself is selected.
        assertTrue(text(), text().contains("<b><i><u>four</u></i></b>"));
    }

    @Test
    public void alignmentButtons() throws Exception {
        html("<p>para</p>");
        // A caret inside the paragraph, with no selection, is enough for alignment.
        caret(at("ara"));
        Class[] buttons = {CenterControl.class, RightControl.class, LeftControl.class};
        int[] align = {StyleConstants.ALIGN_CENTER, StyleConstants.ALIGN_RIGHT, StyleConstants.ALIGN_LEFT};
        for (int i = 0; i < 3; i++) {
            clickControl(buttons[i]);
            assertEquals(align[i], StyleConstants.getAlignment(paragraph("para").getAttributes()));
            // The three alignment buttons act as a group: only the one clicked last is pressed.
            for (int j = 0; j < 3; j++) assertEquals(i == j, ((javax.swing.JToggleButton) control(buttons[j])).isSelected());
        }
    }

    /** The depth of lists around the paragraph holding the text. */
    private int lists(String s) throws Exception {
        int n = 0;
        for (Element e = paragraph(s); e != null; e = e.getParentElement()) {
            Object name = e.getAttributes().getAttribute(StyleConstants.NameAttribute);
            // Tag constants are shared instances, so identity comparison matches them; each UL or
            // OL ancestor adds one to the depth.
            if (name == HTML.Tag.UL || name == HTML.Tag.OL) n++;
        }
        return n;
    }

    @Test
    public void listsIndentDeindentAndRule() throws Exception {
        html("<p>one</p><p>two</p>");
        // A caret one character into a word sits inside that paragraph, and each list button
        // converts only that paragraph.
        caret(at("one") + 1);
        clickControl(OrderedlistControl.class);
        caret(at("two") + 1);
        clickControl(UnorderedlistControl.class);
        String out = out();
        assertTrue(out, out.contains("<ol><li>one</li></ol><ul><li>two</li></ul>"));
        // at("two") + 3 is the end of "two", so the rule goes in right after that text.
        caret(at("two") + 3);
        clickControl(HrControl.class);
        assertTrue(out(), out().contains("two<hr>"));

        html("<ul><li>a</li><li>b</li></ul>");
        caret(at("b"));
        // An item of a top-level list has no outer list to move out to, so Deindent is disabled.
        assertFalse(control(DeindentControl.class).isEnabled());
        clickControl(IndentControl.class);
        // Indenting "b" nests it one list deeper, while "a" stays where it was.
        assertEquals(2, lists("b"));
        assertEquals(1, lists("a"));
        caret(at("b"));
        assertTrue(control(DeindentControl.class).isEnabled());
        clickControl(DeindentControl.class);
        assertEquals(1, lists("b"));
        assertEquals(1, lists("a"));
    }

    @Test
    public void indentOfSeveralItemsKeepsTheirListTypes() throws Exception {
        html("<ol><li>b</li><li>c</li></ol>");
        caret(at("b"));
        clickControl(IndentControl.class);
        // Indenting the single item "b" of an ordered list wraps it in an unordered list inside
        // the ordered one.
        assertTrue(out(), out().contains("<ol><ul><li>b</li></ul><li>c</li></ol>"));
        // The selection runs from "b" to just past "c", so it covers both items.
        on(new Step() { public void run() throws Exception { area.getEditorPane().select(at("b"), at("c") + 1); } });
        clickControl(IndentControl.class);
        // Each selected item keeps its own list type when moved one level deeper: the inner ul
        // stays ul and the ol stays ol, all inside a new ul.
        assertTrue(out(), out().contains("<ul><ol><ul><li>b</li></ul><li>c</li></ol></ul>"));
    }

    @Test
    public void indentAndDeindentKeepTheItemsIdAndSubList() throws Exception {
        // Item "b" carries an id and a nested list, and both must move with it.
        html("<ul><li>a</li><li id=\"x\">b<ul><li>c</li><li>d</li></ul></li><li>e</li></ul>");
        caret(at("b"));
        clickControl(IndentControl.class);
        // Whitespace removal joins the tag name and its attribute, hence "liid".
        assertTrue(out(), out().contains("<ul><li>a</li><ul><liid=\"x\">b<ul><li>c</li><li>d</li></ul></li></ul><li>e</li></ul>"));
        caret(at("b"));
        clickControl(DeindentControl.class);
        // Deindent brings the markup back to its starting layout.
        assertTrue(out(), out().contains("<ul><li>a</li><liid=\"x\">b<ul><li>c</li><li>d</li></ul></li><li>e</li></ul>"));
        html("<ul><li>a<ul><li>b</li></ul></li><li>c</li></ul>");
        // The selection from "a" to past "c" takes the first item with its sub-list plus the next
        // item, and all of them move together into a new outer list.
        on(new Step() { public void run() throws Exception { area.getEditorPane().select(at("a"), at("c") + 1); } });
        clickControl(IndentControl.class);
        assertTrue(out(), out().contains("<ul><ul><li>a<ul><li>b</li></ul></li><li>c</li></ul></ul>"));
    }

    private Object css(CSS.Attribute key) throws Exception {
        // Reads one CSS attribute of the character element at the start of "alpha"; the result is
        // null when the text carries none.
        return area.getDocument().getCharacterElement(at("alpha")).getAttributes().getAttribute(key);
    }

    @Test
    public void comboBoxesApplyAndFirstItemRemoves() throws Exception {
        html("<p>alpha beta</p>");
        select("alpha");
        Class[] combos = {FontControl.class, FontsizeControl.class, ColorControl.class};
        CSS.Attribute[] keys = {CSS.Attribute.FONT_FAMILY, CSS.Attribute.FONT_SIZE, CSS.Attribute.COLOR};
        for (int i = 0; i < 3; i++) {
            // Index 1 is the single entry configured for each combo in EditorCase; index 0 is
            // expected to remove the attribute again.
            pick(combos[i], 1);
            assertNotNull(keys[i].toString(), css(keys[i]));
            pick(combos[i], 0);
            assertNull(keys[i].toString(), css(keys[i]));
        }
        // The style combo acts on the paragraph: its entry makes it an h1, and index 0 turns it
        // back into a p.
        pick(FontstyleControl.class, 1);
        assertEquals(HTML.Tag.H1, paragraph("alpha").getAttributes().getAttribute(StyleConstants.NameAttribute));
        pick(FontstyleControl.class, 0);
        assertEquals(HTML.Tag.P, paragraph("alpha").getAttributes().getAttribute(StyleConstants.NameAttribute));
    }

    @Test
    public void cutCopyPasteAndPlainTextFromOutside() throws Exception {
        html("<p><b>bold</b> rest</p>");
        select("bold");
        clickControl(CopyControl.class);
        // The start of "rest" plus 4 is its end; the pasted copy of "bold" must keep its bold tag.
        caret(at("rest") + 4);
        clickControl(PasteControl.class);
        assertTrue(out(), out().contains("<b>bold</b>rest<b>bold</b>"));
        select("rest");
        // Cut removes "rest"; pasting at the start of "bold" puts the text right before it.
        clickControl(CutControl.class);
        assertFalse(text().contains("rest"));
        caret(at("bold"));
        clickControl(PasteControl.class);
        assertTrue(text(), text().contains("restbold"));

        final DataFlavor plain = new DataFlavor("text/plain; class=java.lang.String");
        // The selection offers only a plain string flavor, so the paste has no HTML to use and
        // takes the plain-text path.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("x<y> z\nw") {
            public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {plain}; }
            public boolean isDataFlavorSupported(DataFlavor f) { return plain.equals(f); }
            public Object getTransferData(DataFlavor f) { return "x<y> z\nw"; }
        }, null);
        caret(at("rest"));
        clickControl(PasteControl.class);
        // Angle brackets are escaped, the space becomes a non-breaking space in either of its two
        // spellings, and the newline becomes a line break.
        assertTrue(out(), out().contains("x&lt;y&gt;&#160;z<br>w") || out().contains("x&lt;y&gt;&nbsp;z<br>w"));
        // list items pasted outside a list go in through the editor's own paste
        html("<ul><li>a1</li><li>a2</li></ul><p>para</p>");
        on(new Step() { public void run() throws Exception { area.getEditorPane().select(at("a1"), at("a2") + 2); } });
        clickControl(CopyControl.class);
        caret(at("para"));
        clickControl(PasteControl.class);
        // The regex checks order only: the two copied items appear again after the originals and
        // before "para".
        assertTrue(text(), text().matches("(?s).*a1.*a2.*a1.*a2.*para.*"));
    }

    @Test
    public void undoAndRedo() throws Exception {
        html("<p>start</p>");
        caret(at("start"));
        // Typing "new " at the start is the only edit, so Undo is enabled and Redo stays disabled
        // until something is undone.
        on(new Step() { public void run() { area.getEditorPane().replaceSelection("new "); } });
        assertTrue(text().contains("new start"));
        assertTrue(control(UndoControl.class).isEnabled());
        assertFalse(control(RedoControl.class).isEnabled());
        clickControl(UndoControl.class);
        assertFalse(text().contains("new"));
        assertTrue(control(RedoControl.class).isEnabled());
        clickControl(RedoControl.class);
        assertTrue(text().contains("new start"));
    }

    @Test
    public void undoAndRedoInTheSourceView() throws Exception {
        source(true);
        // The typed text is the only edit in the source view's history, so one undo removes it and
        // disables Undo.
        on(new Step() { public void run() { area.getSourcePane().replaceSelection("typed"); } });
        assertTrue(control(UndoControl.class).isEnabled());
        clickControl(UndoControl.class);
        assertFalse(area.getSourcePane().getText().contains("typed"));
        assertFalse(control(UndoControl.class).isEnabled());
        assertTrue(control(RedoControl.class).isEnabled());
        clickControl(RedoControl.class);
        assertTrue(area.getSourcePane().getText().startsWith("typed"));
    }

    /** Prints through a PostScript stream service, approving the print dialog as a user would. */
    @Test
    public void printRunsThePrintableThroughTheDialog() throws Exception {
        html("<p><b>printed text</b></p>");
        // A stream print service for pageable documents writes PostScript into ps; the lookup
        // registered below makes it the default and only service.
        ByteArrayOutputStream ps = new ByteArrayOutputStream();
        final PrintService service = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
            DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0].getPrintService(ps);
        PrintServiceLookup.registerServiceProvider(new PrintServiceLookup() {
            public PrintService getDefaultPrintService() { return service; }
            public PrintService[] getPrintServices() { return new PrintService[] {service}; }
            public PrintService[] getPrintServices(DocFlavor f, AttributeSet a) { return getPrintServices(); }
            public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] f, AttributeSet a) { return new MultiDocPrintService[0]; }
        });
        // The click is posted with invokeLater because the print dialog is modal and would block
        // its caller until closed.
        SwingUtilities.invokeLater(new Runnable() { public void run() { control(PrintControl.class).doClick(); } });
        JButton print = null;
        // Polls up to 100 times, sleeping 100 ms after each pass, for a showing dialog that holds
        // a "Print" button.
        for (int i = 0; i < 100 && print == null; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) print = find((JDialog) w, JButton.class, "Print");
        click(print);
        // ISO-8859-1 maps each byte to one char, so the PostScript text is read unchanged.
        String out = ps.toString("ISO-8859-1");
        // The output must start with the PostScript header and mark a first page but no second
        // one, so the short body fits on a single page.
        assertTrue(out.startsWith("%!PS") && out.contains("%%Page: 1") && !out.contains("%%Page: 2"));
    }

    @Test
    public void javascriptAndMenuControlsCallThePage() throws Exception {
        // The javascript control's call is expected on standard output, with the configured
        // function name and its two arguments.
        String js = printed(new Step() { public void run() { control(JavascriptControl.class).doClick(); } });
        assertTrue(js, js.contains("jsFunc(a, b)"));
        MenuControl menu = control(MenuControl.class);
        // Walks the configured menu: the first menu, then its first entry, the "sub" submenu, then
        // that submenu's first item, "run".
        final JMenuItem item = ((JMenu) menu.getMenu(0).getMenuComponent(0)).getItem(0);
        assertEquals("run", item.getText());
        // Clicking "run" must call its configured function with its argument.
        String call = printed(new Step() { public void run() { item.doClick(); } });
        assertTrue(call, call.contains("menuFunc(x)"));
    }

    @Test
    public void freeWindowPopsOutAndBackIn() throws Exception {
        // The original parent is kept so the test can check that the area returns to the same
        // place.
        Container parent = area.getParent();
        clickControl(FreewindowControl.class);
        // The first click moves the area into a separate window that is showing.
        assertNotEquals(host.frame, SwingUtilities.getWindowAncestor(area));
        assertTrue(SwingUtilities.getWindowAncestor(area).isShowing());
        clickControl(FreewindowControl.class);
        // The second click puts the area back under the same parent in the host frame and releases
        // the toggle.
        assertSame(parent, area.getParent());
        assertSame(host.frame, SwingUtilities.getWindowAncestor(area));
        assertFalse(control(FreewindowControl.class).isSelected());
    }
}
