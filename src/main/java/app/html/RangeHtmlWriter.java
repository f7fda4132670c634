package app.html;

import java.io.Writer;

import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLWriter;

/**
 * An HTMLWriter for a range of the document, that keeps a reference to the extractor creating it.
 */
class RangeHtmlWriter extends HTMLWriter {
  private final HtmlExtractor extractor;

  public RangeHtmlWriter(HtmlExtractor extractor, Writer w, HTMLDocument doc, int pos, int len) {
    super(w, doc, pos, len);
    
    this.extractor = extractor;
  }

  public final void setIndentSpace(int space) {
    super.setIndentSpace(space);
  }
}
