/*
 * Writes a range of an HTMLDocument as HTML and keeps the editor kit it was created for.
 */
package app.html;

import java.io.Writer;

import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLWriter;

class KitHtmlWriter extends HTMLWriter {
  private final WebdnaEditorKit kit;

  public KitHtmlWriter(WebdnaEditorKit kit, Writer w, HTMLDocument doc, int pos, int len) {
    super(w, doc, pos, len);
    
    this.kit = kit;
  }
}
