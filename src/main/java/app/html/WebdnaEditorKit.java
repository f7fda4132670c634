package app.html;

import com.mitano.jwebedixx.jaxp.Type;
import com.mitano.jwebedixx.jaxp.Webdna;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.StyledDocument;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.MinimalHTMLWriter;

/**
 * An HTMLEditorKit with its own parser and view factory whose html output is cleaned before it is
 * written.
 */
public class WebdnaEditorKit extends HTMLEditorKit {
  
  //the resource folder of the type images
  private String imageFolder;
  
  //the tag configuration built from the webdna settings
  private TagRegistry config;
  
  //maps type names to their images
  private Hashtable typeMap;
  
  /**
   * Creates a new WebdnaEditorKit for the given type image folder
   * and webdna configuration.
   */
  public WebdnaEditorKit(String imageFolder, Webdna webdna) {
    super();

    this.imageFolder = imageFolder;
    this.config = new TagRegistry(webdna);
    
    //get the map of types to images
    typeMap = new Hashtable();
    List types = webdna.getHighlighting().getTypes().getTypes();
    for (Iterator iter = types.iterator(); iter.hasNext();) {
      Type type = (Type) iter.next();
      
      // Only types with an image are mapped. Hashtable rejects null keys, so a type with an image
      // but no name throws NullPointerException.
      if ((type.getImage()) != null)
        typeMap.put(type.getName(), type.getImage());
    }
    
    
  }
  
  /**
   * Returns a view factory bound to this kit.
   */
  public final ViewFactory getViewFactory() {
    return (new HtmlViewFactory(this));
  }
  
  public final Parser getParser() {
    // Every call builds a new parser, which loads its DTD again.
    return new Html32Parser(this);
  }
  
  /**
   * Html documents are written to a buffer and cleaned before being
   * passed on, styled documents are written as minimal html.
   * Otherwise the superclass writes the document.
   */
  public final void write(Writer out, Document doc,
             int pos, int len)
       throws IOException, BadLocationException {
      if (doc instanceof HTMLDocument) {
          // Written to a buffer first so the whole text can pass through HtmlCleaner; if writing
          // throws, nothing reaches out.
          StringWriter sw = new StringWriter();
          KitHtmlWriter w = new KitHtmlWriter(this, sw, (HTMLDocument)doc, pos, len);
          w.write();
          out.write(new HtmlCleaner().clean(sw.toString()));
          
      } else if (doc instanceof StyledDocument) {
          MinimalHTMLWriter w = new MinimalHTMLWriter(out, (StyledDocument)doc,
                                                      pos, len);
          w.write();
      } else {
          super.write(out, doc, pos, len);
      }
  }

  /**
   * Package-level access to kit state without public getters.
   */
  static final TagRegistry configOf(WebdnaEditorKit kit) {
    return kit.config;
  }

  static final Hashtable typeMapOf(WebdnaEditorKit kit) {
    return kit.typeMap;
  }

  static final String imageFolderOf(WebdnaEditorKit kit) {
    return kit.imageFolder;
  }

}
