package app.html;

import java.io.IOException;
import java.io.Reader;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.DTD;
import javax.swing.text.html.parser.DocumentParser;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * A special parser delegator that uses a custom HTML 3.2 DTD
 */
class Html32Parser extends ParserDelegator {

  private DTD dtd;
  private final WebdnaEditorKit kit;
  
  public Html32Parser(WebdnaEditorKit kit) {
    super();
    this.kit = kit;
    
    //our HTML 3.2 DTD
    if (dtd == null) {
        String dtdName = "html32";
        try {
            dtd = ParserDelegator.createDTD(DTD.getDTD(dtdName), dtdName);
        } catch (Exception e) { 
          System.err.println("problems loading dtd!");
          e.printStackTrace();
        }

        // The DTD is adjusted once, right after creation and before any parse uses it.
        new HtmlCleaner().adjustDtd(dtd);

    }
  }

  /**
   * Invoked when parsing an input stream. This behaves the same 
   * as <code>DocumentParser.parse</code>, except it passes our DTD.
   */
  public final void parse(Reader r, HTMLEditorKit.ParserCallback cb, boolean ignoreCharSet) throws IOException {
    (new DocumentParser(dtd)).parse(r, cb, ignoreCharSet);
  }
  
}
