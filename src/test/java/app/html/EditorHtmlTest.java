/*
 * Joins the HTML editing pieces. A kit is built from an inline highlighting config, and an
 * EditorDocument shares the kit's styles and parser. HtmlExtractor writes the body back out, and
 * HtmlConverter turns bracket tags into editable content and back. setUp gives each test a fresh
 * document holding one empty paragraph. The tests cover round trips between source and document,
 * tidying of tags inside tables and attributes, the image label a tag gets in a pane, and undo
 * grouping of attribute edits.
 */
package app.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitano.jwebedixx.jaxp.JWebEdixx;
import com.mitano.jwebedixx.jaxp.Textarea;

import html.HtmlConverter;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

import org.junit.Before;
import org.junit.Test;
import org.w3c.tidy.Tidy;

/**
 * The editor's document, kit, extractor and converter joined as TextArea joins them.
 */
public class EditorHtmlTest {

  private Textarea textarea;
  private WebdnaEditorKit kit;
  private EditorDocument document;

  @Before
  public void setUp() throws Exception {
    // One type, command, has an image, and the tag group db holds the search tag of that type;
    // that image is what the label test checks.
    String xml = "<JWebEdixx locale=\"en\"><license key=\"\"/><nojava14/><inputfields><textarea name=\"t\">"
        + "<toolbar/><images/><links/><menus/><webdna><highlighting><types>"
        + "<type name=\"command\" color=\"00ff00\" image=\"command.gif\"/></types>"
        + "<taggroup name=\"db\"><tag type=\"command\" name=\"search\"/></taggroup>"
        + "</highlighting></webdna></textarea></inputfields></JWebEdixx>";
    textarea = (Textarea) JWebEdixx.read(new ByteArrayInputStream(xml.getBytes("UTF-8")))
        .getInputfields().getContents().get(0);
    kit = new WebdnaEditorKit("com/mitano/jwebedixx/inputfields/controls/resources", textarea.getWebdna());
    StyleSheet styles = new StyleSheet();
    // The document's sheet adds the kit's sheet rather than being it, so rules added to this
    // document go into its own sheet.
    styles.addStyleSheet(kit.getStyleSheet());
    document = new EditorDocument(styles);
    // A document built this way has no parser, and HTMLDocument.setInnerHTML throws
    // IllegalStateException without one, so the parser of a kit-made document is taken.
    document.setParser(((HTMLDocument) kit.createDefaultDocument()).getParser());
    kit.read(new StringReader("<html><head><title>t</title></head><body><p></p></body></html>"), document, 0);
  }

  @Test
  public void writesLoadedHtmlBack() throws Exception {
    document.setInnerHTML(document.getDefaultRootElement(),
        "<head><title>t</title></head><body><p>a <b>b</b></p><ul><li>x</li></ul></body>");
    // Only the body's content comes back: head and title are dropped, and the markup is written as
    // it was loaded.
    assertEquals("<p>a <b>b</b></p><ul><li>x</li></ul>",
        new HtmlExtractor(document).getHtmlRange(0, document.getLength()));
  }

  @Test
  public void webdnaTagSurvivesSourceToWysiwygToSource() throws Exception {
    HtmlConverter converter = new HtmlConverter(textarea.getWebdna());
    // TextArea.setValue
    document.setInnerHTML(document.getDefaultRootElement(), converter.toContent(
        "<head><title>t</title></head><body><p>[search db=x]f&uuml;r [x][/search]</p></body>"));
    document.finishEdit();
    // TextArea.getValue
    String html = new HtmlExtractor(document).getRawHtmlRange(0, document.getLength());
    // The expected text equals the input body, so the tag, its closing tag and the entity &uuml;
    // all survive the trip; indexOf("<body>") + 6 skips the six characters of the tag.
    String source = converter.toSource(new HtmlCleaner().clean(html));
    assertEquals("<p>[search db=x]f&uuml;r [x][/search]</p>",
        source.substring(source.indexOf("<body>") + 6, source.indexOf("</body>")));
  }

  @Test
  public void sourceViewKeepsWebdnaTagsWhereTheyStand() throws Exception {
    // TabSwitchListener: tidy between preprocess and postprocess
    HtmlConverter converter = new HtmlConverter(textarea.getWebdna());
    String code = converter.postprocess(HtmlExtractor.tidyHtml(converter.preprocess(
        "<table><tr>[search db=x]<td>a</td>[/search]</tr></table><a href=\"x?a=[search db=x y]\">l</a>"),
        new Tidy()));
    // Text between <tr> and <td> is not table content in HTML, so the pattern checks that the
    // search tag stays in the row before the cell and its closing tag stays after it.
    assertTrue(code, code.matches("(?s).*<tr>\\s*\\[search db=x\\]\\s*<td>.*</td>\\[/search\\]\\s*</tr>.*"));
    // The tag inside the href value must come back as written, brackets and space included.
    assertTrue(code, code.indexOf("<a href=\"x?a=[search db=x y]\">") != -1);
  }

  @Test
  public void showsWebdnaTagsWithTheirTypeImage() throws Exception {
    document.setInnerHTML(document.getDefaultRootElement(),
        new HtmlConverter(textarea.getWebdna()).toContent("<body><p>a[search db=x]</p></body>"));
    JEditorPane pane = new JEditorPane();
    pane.setEditorKit(kit);
    pane.setDocument(document);
    pane.setSize(300, 100);
    // views add their components on the event thread
    SwingUtilities.invokeAndWait(new Runnable() {
      // The empty task returns only after every event queued before it has run.
      public void run() {
      }
    });
    JLabel label = findLabel(pane);
    // The first label found carries the tag's source as its tooltip and the command type's image
    // as its icon.
    assertEquals("[search db=x]", label.getToolTipText());
    assertTrue(label.getIcon().getIconWidth() > 0);
  }

  private static JLabel findLabel(Container container) {
    for (int i = 0; i < container.getComponentCount(); i++) {
      Component c = container.getComponent(i);
      // Depth-first: a JLabel is taken at once, another container is searched before its later
      // siblings, and null means no label lies below.
      JLabel label = c instanceof JLabel ? (JLabel) c : c instanceof Container ? findLabel((Container) c) : null;
      if (label != null)
        return label;
    }
    return null;
  }

  @Test
  public void editGroupIsOneUndoStep() throws Exception {
    final List edits = new ArrayList();
    document.addUndoableEditListener(new UndoableEditListener() {
      public void undoableEditHappened(UndoableEditEvent e) {
        edits.add(e.getEdit());
      }
    });
    Element paragraph = document.getParagraphElement(0);
    // This change is made before the group, so it is the first recorded edit.
    document.setElementAttribute(paragraph, HTML.Attribute.ID, "a");
    document.beginEditGroup();
    document.setElementAttribute(paragraph, HTML.Attribute.ALIGN, "center");
    document.removeElementAttribute(paragraph, HTML.Attribute.ID);
    document.endEditGroup();
    // Two edits arrive: the lone ID change, then the group, whose two changes are reported as one.
    assertEquals(2, edits.size());
    ((javax.swing.undo.UndoableEdit) edits.get(1)).undo();
    // Undoing the group brings back the ID set before it and removes the alignment, both in one
    // step.
    assertEquals("a", paragraph.getAttributes().getAttribute(HTML.Attribute.ID));
    assertEquals(null, paragraph.getAttributes().getAttribute(HTML.Attribute.ALIGN));
    ((javax.swing.undo.UndoableEdit) edits.get(1)).redo();
    // Redo applies both grouped changes again.
    assertEquals(null, paragraph.getAttributes().getAttribute(HTML.Attribute.ID));
    assertEquals("center", paragraph.getAttributes().getAttribute(HTML.Attribute.ALIGN));
  }
}
