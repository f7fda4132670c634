/*
 * Drives the editor's link, anchor, image and search dialogs the way a user would. Each test loads
 * HTML into the editor area, selects text or places the caret, and opens a form through its
 * toolbar control or the context menu. It then fills or picks in the form's widgets, looked up by
 * field name, and presses OK, Cancel or a search button. Finally it checks the form's visibility,
 * the selection or the resulting markup. Widget changes are made inside Step objects passed to on,
 * and offsets are computed from at(word).
 */
package com.mitano.jwebedixx.inputfields.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitano.jwebedixx.inputfields.controls.AnchorControl;
import com.mitano.jwebedixx.inputfields.controls.EditorCase;
import com.mitano.jwebedixx.inputfields.controls.ImageControl;
import com.mitano.jwebedixx.inputfields.controls.LinkControl;
import com.mitano.jwebedixx.inputfields.controls.SearchControl;

import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Test;

public class FormsTest extends EditorCase {

    /**
     * Casts to JTextField, so it only accepts text fields; the setText runs inside a Step handed
     * to on rather than directly in the test method.
     */
    private void type(final Object field, final String text) throws Exception {
        on(new Step() { public void run() { ((JTextField) field).setText(text); } });
    }

    @Test
    public void linkFormPicksConfiguredLinksAndAnchorsInsertsAndEdits() throws Exception {
        html("<p><a name=\"top\">top</a> click here</p>");
        final LinkForm form = area.getLinkForm();
        // Each row is the word to select, the tree entry to pick and the href that pick must put
        // in the field; the second row picks the page's own anchor "top", which yields the
        // fragment "#top".
        final String[][] picks = {{"click", "example", "http://example.org/"}, {"here", "top", "#top"}};
        for (final String[] p : picks) {
            select(p[0]);
            clickControl(LinkControl.class);
            assertTrue(form.isVisible());
            // p is a final loop variable so the anonymous Step can read the current row.
            on(new Step() { public void run() throws Exception { pick(get(form, "tree", JTree.class), p[1]); } });
            assertEquals(p[2], get(form, "hrefField", JTextField.class).getText());
            click(get(form, "okButton"));
            assertFalse(form.isVisible());
        }
        // Expected markup is written without whitespace ("<ahref"), the form in which out() is
        // compared; both words must end up as separate links.
        assertTrue(out(), out().contains("<ahref=\"http://example.org/\">click</a><ahref=\"#top\">here</a>"));

        // Opening the context menu two characters into the existing "click" link reopens the same
        // form in edit mode, prefilled with that link's href.
        contextMenu(at("click") + 2);
        assertTrue(form.isVisible());
        assertEquals("http://example.org/", get(form, "hrefField", JTextField.class).getText());
        type(get(form, "hrefField"), "http://other.org/");
        type(get(form, "targetField"), "_blank");
        click(get(form, "okButton"));
        // Editing rewrites the href and adds a target attribute on the existing element instead of
        // inserting a new link.
        assertTrue(out(), out().contains("http://other.org/\"") && out().contains("target=\"_blank\""));
    }

    /**
     * Opening and cancelling the edit of an existing link must not leak its href into the next
     * insertion: the form has to come up empty and still laid out.
     */
    @Test
    public void linkControlOpensTheFormFromItsResetState() throws Exception {
        html("<p><a href=\"http://old.org/\">old</a> new words</p>");
        final LinkForm form = area.getLinkForm();
        contextMenu(at("old") + 1);
        click(get(form, "cancelButton"));
        select("new");
        clickControl(LinkControl.class);
        assertEquals("", get(form, "hrefField", JTextField.class).getText());
        // A width over 100 pixels shows the field was laid out, not left at zero size after the
        // cancel.
        assertTrue(get(form, "hrefField", JTextField.class).getWidth() > 100);
        on(new Step() { public void run() throws Exception { pick(get(form, "tree", JTree.class), "example"); } });
        click(get(form, "okButton"));
        assertTrue(out(), out().contains("<ahref=\"http://old.org/\">old</a><ahref=\"http://example.org/\">new</a>words"));
    }

    /**
     * An anchor inserted at a bare caret has no text; linking the following word must give a
     * sibling link, neither nested in nor absorbing the empty anchor.
     */
    @Test
    public void linkAfterAnAnchorWithoutText() throws Exception {
        html("<p>Hello brave world</p>");
        caret(at("brave"));
        clickControl(AnchorControl.class);
        type(get(area.getAnchorForm(), "field"), "x");
        click(get(area.getAnchorForm(), "okButton"));
        select("brave");
        clickControl(LinkControl.class);
        on(new Step() { public void run() throws Exception { pick(get(area.getLinkForm(), "tree", JTree.class), "example"); } });
        click(get(area.getLinkForm(), "okButton"));
        assertTrue(out(), out().contains("Hello<aname=\"x\"></a><ahref=\"http://example.org/\">brave</a>world"));
    }

    @Test
    public void anchorFormInsertsAndEdits() throws Exception {
        html("<p>intro more</p>");
        AnchorForm form = area.getAnchorForm();
        select("intro");
        clickControl(AnchorControl.class);
        // Cancel comes first: it must hide the form and insert nothing, since the output later
        // holds just the one anchor.
        click(get(form, "cancelButton"));
        assertFalse(form.isVisible());
        clickControl(AnchorControl.class);
        assertTrue(form.isVisible());
        type(get(form, "field"), "sec1");
        click(get(form, "okButton"));
        assertTrue(out(), out().contains("<aname=\"sec1\">intro</a>more"));

        // Editing from the context menu reads the existing name back and renames that element
        // rather than adding a second anchor.
        contextMenu(at("intro") + 2);
        assertTrue(form.isVisible());
        assertEquals("sec1", get(form, "field", JTextField.class).getText());
        type(get(form, "field"), "sec2");
        click(get(form, "okButton"));
        assertTrue(out(), out().contains("<aname=\"sec2\">intro</a>more"));
    }

    @Test
    public void imageFormReadsSizePreviewsInsertsAndEdits() throws Exception {
        html("<p>pic here</p>");
        final ImageForm form = area.getImageForm();
        caret(at("here"));
        clickControl(ImageControl.class);
        assertTrue(form.isVisible());
        // Picking "blank" fills URL, alt text and size from the configured image; selecting tab 1
        // shows the preview whose label carries the size in the "( 16 x 16 )" form.
        on(new Step() { public void run() { pick(ImageForm.getTree(form), "blank"); ImageForm.getTabbedPane(form).setSelectedIndex(1); } });
        assertEquals(GIF, ImageForm.getUrlField(form).getText());
        assertEquals("blank gif", ImageForm.getAltField(form).getText());
        assertEquals("16", ImageForm.getWidthField(form).getText());
        assertEquals("16", ImageForm.getHeightField(form).getText());
        assertEquals(GIF + " ( 16 x 16 )", ImageForm.getPreviewLabel(form).getText());
        click(get(form, "okButton"));
        assertTrue(out(), out().contains("<imgsrc=\"" + GIF) && out().contains("height=\"16\""));

        // The image went in at the old offset of "here", pushing "here" one position on, so
        // at("here") - 1 now points at the image.
        contextMenu(at("here") - 1);
        assertTrue(form.isVisible());
        assertEquals("16", ImageForm.getWidthField(form).getText());
        // Changing only the width must rewrite that attribute on the existing img.
        type(ImageForm.getWidthField(form), "32");
        click(get(form, "okButton"));
        assertTrue(out(), out().contains("width=\"32\""));
    }

    @Test
    public void searchAndReplaceInBothViews() throws Exception {
        html("<p>Foo foo FOO bar</p>");
        final SearchForm form = area.getSearchForm();
        caret(0);
        clickControl(SearchControl.class);
        assertTrue(form.isVisible());
        type(get(form, "searchField"), "foo");
        // In "Foo foo FOO bar" the case-insensitive matches start at p, p+4 and p+8.
        int p = at("Foo");
        // forward from the caret, ignoring case; then match case finds only "foo"
        int[] starts = {p, p + 4};
        for (int s : starts) {
            click(get(form, "findNextButton"));
            assertEquals(s, area.getEditorPane().getSelectionStart());
        }
        // With match case on, only p+4 qualifies, so both further clicks, one of them wrapping,
        // must leave the selection there.
        click(get(form, "matchCaseBox"));
        click(get(form, "findNextButton"));
        click(get(form, "findNextButton"));
        assertEquals(p + 4, area.getEditorPane().getSelectionStart());
        // backward, ignoring case again, wrapping past the first match
        click(get(form, "matchCaseBox"));
        click(get(form, "backwardButton"));
        // The first backward find returns the selection already at p+4, then p, then wraps to the
        // last match at p+8.
        for (int s : new int[] {p + 4, p, p + 8}) {
            click(get(form, "findNextButton"));
            assertEquals(s, area.getEditorPane().getSelectionStart());
        }
        type(get(form, "replaceField"), "X");
        // Replace acts on the current selection, the "FOO" at p+8; Replace All then turns the
        // remaining "Foo" and "foo" into Y because match case is off again.
        click(get(form, "replaceButton"));
        assertTrue(text(), text().contains("Foo foo X bar"));
        type(get(form, "replaceField"), "Y");
        click(get(form, "replaceAllButton"));
        assertTrue(text(), text().contains("Y Y X bar"));

        // In the source view the same form searches and replaces the source pane's text.
        source(true);
        type(get(form, "searchField"), "bar");
        type(get(form, "replaceField"), "qux");
        click(get(form, "replaceAllButton"));
        assertTrue(text(), text().contains("Y Y X qux"));
        type(get(form, "searchField"), "qux");
        caret(0);
        // Switches away from the backward direction set earlier, so the find from offset 0 reaches
        // "qux".
        click(get(form, "forwardButton"));
        click(get(form, "findNextButton"));
        assertEquals("qux", area.getSourcePane().getSelectedText());
        click(get(form, "cancelButton"));
        assertFalse(form.isVisible());
    }

    @Test
    public void searchAfterAnEditAndBackwardFromTheStart() throws Exception {
        html("<p>one two one</p>");
        final SearchForm form = area.getSearchForm();
        caret(0);
        clickControl(SearchControl.class);
        type(get(form, "searchField"), "one");
        click(get(form, "findNextButton"));
        final int p = at("one");
        // Inserting "XX " before the found word shifts later offsets by three; the next find must
        // work on the edited text and still select a "one".
        on(new Step() { public void run() { area.getEditorPane().setCaretPosition(p); area.getEditorPane().replaceSelection("XX "); } });
        click(get(form, "findNextButton"));
        assertEquals("one", area.getEditorPane().getSelectedText());
        // Backward from offset 0 has nothing before it, so the search wraps to the last "one".
        click(get(form, "backwardButton"));
        caret(0);
        click(get(form, "findNextButton"));
        assertEquals(text().lastIndexOf("one"), area.getEditorPane().getSelectionStart());
    }

    @Test
    public void replaceAllOnOverlappingMatchesAndOneShorter() throws Exception {
        final SearchForm form = area.getSearchForm();
        // The form is opened once and kept open across both documents loaded below.
        clickControl(SearchControl.class);
        // Rows are text, search, replacement and expected result: "aaa" holds overlapping "aa"
        // matches but only the first is replaced, leaving "xyza b"; the shorter "x" checks that
        // later matches are still found after earlier replacements shorten the text.
        String[][] cases = {{"aaa b", "aa", "xyz", "xyza b"}, {"ab ab ab", "ab", "x", "x x x"}};
        for (String[] c : cases) {
            html("<p>" + c[0] + "</p>");
            caret(0);
            type(get(form, "searchField"), c[1]);
            type(get(form, "replaceField"), c[2]);
            click(get(form, "replaceAllButton"));
            assertTrue(text(), text().contains(c[3]));
        }
    }
}
