package app.html;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;

import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.w3c.tidy.Tidy;

import regex.RegexReplacer;

/**
 * Extracts html fragments from the document by writing an element or model range with
 * RangeHtmlWriter and then cutting the text down with string searches.
 */
public class HtmlExtractor {
  
  //the html document to be extracted
  private HTMLDocument document;

  //for parsing
  String bodyStart = "<body";
  String bodyEnd = "</body>";
  
  public HtmlExtractor(HTMLDocument document) {
    this.document = document;
  }
  

  /**
   * Returns the contents of the specified element.  Starting and ending control
   * characters are removed.
   */
  public final String getInnerHtml(Element el) {
    String html = contentOf(el);
    
    //the open and close tags
    String elementName = el.getAttributes().getAttribute(StyleConstants.NameAttribute).toString();
    String openTag = "<"+elementName+">";
    String closeTag = "</"+elementName+">";
    
    // The tags are matched literally, so an open tag written with attributes is not found and
    // nothing is stripped unless both literal tags occur.
    if (html.indexOf(openTag) != -1 && html.indexOf(closeTag) != -1)
      html = html.substring(html.indexOf(openTag)+openTag.length(), html.lastIndexOf(closeTag));
    return trimControlChars(html);
  }
  
  /**
   * Strips leading and trailing ascii control characters from a string.
   */
  public final String trimControlChars(String str) {
    
    int min = 0;
    int max = str.length();
    char[] chars = str.toCharArray();
    
    // Any char below a space (codes 0 to 31) counts as control; DEL is kept.
    while (min < max && chars[min] < ' ')
      min++;
    
    while (min < max && chars[max-1] < ' ')
      max--;
    
    // Returns the same instance when nothing was trimmed; an all-control string gives "".
    return min > 0 || max < str.length() ? str.substring(min, max) : str;
  }
  
  /**
   * Returns the html code for the given element, without the
   * tags of its enclosing elements.
   */
  public final String getContent(Element el) {
    return contentOf(el);
  }
  
  /**
   * Returns the html code corresponding to a range of model
   * positions, without the wrapping body tags.
   */
  public final String getHtmlRange(int pos, int length) {
    StringWriter stringWriter = new StringWriter();
    RangeHtmlWriter writer = new RangeHtmlWriter(this, stringWriter, document, pos, length);
    // No indentation or line separators, so the substring arithmetic below never has to skip added
    // whitespace.
    writer.setIndentSpace(0);
    writer.setLineSeparator("");
    try {
      writer.write();
    } catch (Exception ex) {
      System.err.println("problem writing html!");
      ex.printStackTrace();
    }
    
    String html = stringWriter.toString();
    
    //strip wrapping body tags
    html = html.substring(html.indexOf(bodyStart) + bodyStart.length());
    html = html.substring(html.indexOf(">")+1, html.lastIndexOf(bodyEnd));
    
    return html;
  }

  /**
   * Returns the html code corresponding to a range of model
   * positions.  The body tags are not stripped.
   */
    public final String getRawHtmlRange(int pos, int length) {
      StringWriter stringWriter = new StringWriter();
      RangeHtmlWriter writer = new RangeHtmlWriter(this, stringWriter, document, pos, length);
      writer.setIndentSpace(0);
      writer.setLineSeparator("");
      try {
        writer.write();
      } catch (Exception ex) {
        System.err.println("problem writing html!");
        ex.printStackTrace();
      }

      return stringWriter.toString();
    }

  /**
   * Gets the html code of the given element with the tags of
   * its enclosing elements stripped off.
   */
  private String contentOf(Element el) {
    
    //count the enclosing elements below the body
    int enclosingDepth = 0;
    // Counts enclosing elements up to but not including BODY. IMPLIED elements are not counted, as
    // the stripping below assumes they write no tags. Without a BODY ancestor every ancestor is
    // counted.
    Element father = el.getParentElement();
    while (father != null && father.getAttributes().getAttribute(StyleConstants.NameAttribute) != HTML.Tag.BODY) {
      if (father.getAttributes().getAttribute(StyleConstants.NameAttribute) != HTML.Tag.IMPLIED)
        enclosingDepth++;
      father = father.getParentElement();
    }
    
    StringWriter stringWriter = new StringWriter();
    RangeHtmlWriter writer = new RangeHtmlWriter(this, stringWriter, document, el.getStartOffset(), el.getEndOffset()-el.getStartOffset());
    writer.setIndentSpace(0);
    writer.setLineSeparator("");
    try {
      writer.write();
    } catch (Exception ex) {
      System.err.println("problem writing html!");
      ex.printStackTrace();
    }
    
    String html = stringWriter.toString();
    
    //strip wrapping body tags
    html = html.substring(html.indexOf(bodyStart) + bodyStart.length());
    html = html.substring(html.indexOf(">")+1, html.lastIndexOf(bodyEnd));
    
    //strip the enclosing tags from the start and end
    for (int i=0; i<enclosingDepth; i++){
      // Each pass removes the first tag from the front and the last tag from the back; with a
      // depth of 1, "<div>text</div>" becomes "text".
      html = html.substring(html.indexOf(">")+1, html.lastIndexOf("<"));
    }
    return html;

  }
  
  /**
   * return the tag name given the opentag, assuming the opentag is at 
   * the start of the string.  If this is not the case, this method 
   * gets confused.
   */
  public final static String tagName(String str) {
    
    String name = null;
    
    if (str.indexOf("<") != -1 && str.indexOf(">") != -1) {
      name = str.substring(str.indexOf("<"), str.indexOf(">"));
      if (name.indexOf(" ") != -1)
        name = name.substring(1, name.indexOf(" "));
      else
        name = name.substring(1);
    }
    
    return name;
  }
  
  /**
   * return the name of the closing tag at the beginning of the given html
   */
  public final static String closingTagName(String str) {
    
    String name = null;

    if (str.indexOf("</") != -1 && str.indexOf(">") != -1) {
      name = str.substring(str.indexOf("</")+2, str.indexOf(">"));
    }
    
    return name;
    
  }
  
  /**
   * Finds the outermost ancestor of the given element that
   * has the given tag.
   */
  public final static Element findAncestor(Element el, HTML.Tag tag) {

    Element ancestor = null;
    el = el.getParentElement();
    
    while (el != null) {
      
      if (el.getAttributes().getAttribute(StyleConstants.NameAttribute) == tag) {
        ancestor = el;
      }
      
      el = el.getParentElement();
      
    }
    return ancestor;
  }
  
  /**
   * Removes any ul and ol tags that wrap the current block of text.
   */
  public final static String stripListWrappers(String text) {
    
    //look for list tags before and after the text
    String before = text.substring(0, text.indexOf("<li>"));
    String tagName = "";
    int numBefore = 0;
    // Each pass cuts through the next '>'; the loop ends once no complete tag remains.
    while (tagName != null) {
      tagName = tagName(before);
      if (tagName != null && (tagName.equals("ul") || tagName.equals("ol")))
        numBefore++;
      
      //cut off the end of the tag
      before = before.substring(before.indexOf(">")+1); 
    }
    
    // 5 is the length of "</li>".
    int end = text.lastIndexOf("</li>")+5;
    String after = text.substring(end);
    int numAfter = 0;
    tagName = "";
    while (tagName != null) {
      tagName = closingTagName(after);
      if (tagName != null && (tagName.equals("ul") || tagName.equals("ol")))
        numAfter++;
      
      //cut off the end of the tag
      after = after.substring(after.indexOf(">")+1);
    }
    
    
    int numSame = Math.min(numBefore, numAfter);
    
    //take off the same number of tags from before and after as from the text
    for (int i=0; i<numSame; i++) {
      // Stripping is positional: the first tag in front and the last closing tag at the end go,
      // whatever their names.
      text = text.substring(text.indexOf(">")+1);
      text = text.substring(0, text.lastIndexOf("</"));
    }
    return text;
  }
  
  /**
   * Inserts opening and closing strings between the given
   * start and end positions of the element and sets the
   * result as the element's inner html.
   */
  public final void insertAround(Element el, int start, int end, String openTag, String closeTag) {

    String html = buildWrapped(el, start, end, openTag, closeTag);
    
    try {
      // A fragment starting with a comment gets an empty <b></b> before it, so the inner html set
      // never begins with a comment. Exceptions are printed and swallowed.
      if (html.startsWith("<!--"))
        html = "<b></b>"+html;
      
      document.setInnerHTML(el, html);
    
    } catch (Exception ex) {
      System.err.println("problems inserting html!!");
      ex.printStackTrace();
    }
  }
  
  /**
   * Wraps the html between the given start and end positions in
   * opening and closing strings.
   */
  public final String wrapRange(Element el, int start, int end, String openTag, String closeTag) {
    return buildWrapped(el, start, end, openTag, closeTag);
  }
  
  /**
   * start and end are model offsets relative to el's start, mapped to string indexes by walking
   * the html. A text char or an entity counts as one position. A tag counts as the length of the
   * character element at that position, or zero if that element is CONTENT; the closing tag of an
   * anchor without text counts the one position that its "\n" content takes. Example: in
   * "&amp;x", start 1 maps to index 5, just before 'x'.
   */
  private String buildWrapped(Element el, int start, int end, String openTag, String closeTag) {

    String html = getInnerHtml(el);
    String wrapped = html;

    if (html.length() > 0) {
    
      int curPosition;
      int startIndex, endIndex;
      // The walk stops as soon as the position reaches the target, so tags sitting exactly at end
      // fall after closeTag.
      for (curPosition = 0, endIndex = 0; endIndex < html.length() && curPosition < end; endIndex++) {
        char c = html.charAt(endIndex);
        
        if (c == '<') {
          //find length of this tag in model positions
          int charLength = tagLength(el, html, endIndex, curPosition);
          
          //find close of this tag
          while (html.charAt(endIndex) != '>')
            endIndex++;
          curPosition += charLength;
        }
        else if (c == '&') {
          while (html.charAt(endIndex) != ';')
            endIndex++;
          curPosition++;
        }
        else
          curPosition++;
      }
      
      //find start of insert
      for (curPosition = 0, startIndex = 0; startIndex < html.length() && curPosition < start; startIndex++) {
        char c = html.charAt(startIndex);
        
        if (c == '<') {
          //find length of this tag in model positions
          int charLength = tagLength(el, html, startIndex, curPosition);
          
          //find close of this tag
          while (html.charAt(startIndex) != '>')
            startIndex++;
          curPosition += charLength;
        }
        else if (c == '&') {
          while (html.charAt(startIndex) != ';')
            startIndex++;
          
          curPosition++;
        }
        else
          curPosition++;
      }
      
      wrapped = html.substring(0, startIndex)+openTag+html.substring(startIndex, endIndex)+closeTag+html.substring(endIndex);
    }
    else {
      // Empty inner html yields just the pair of tags.
      wrapped = openTag+closeTag;
    }
    
    return wrapped;
  }
  
  /**
   * The model positions taken by the tag at index of html, which lies at position in el: see
   * buildWrapped.
   */
  private int tagLength(Element el, String html, int index, int position) {
    Element charEl = document.getCharacterElement(position+el.getStartOffset());
    if (charEl.getAttributes().getAttribute(StyleConstants.NameAttribute) != HTML.Tag.CONTENT
        || html.startsWith("></a>", index - 1) && html.startsWith("<a ", html.lastIndexOf('<', index - 1))) {
      return charEl.getEndOffset() - charEl.getStartOffset();
    }
    return 0;
  }
  
  /**
   * Counts el itself: a root gives 1, null gives 0.
   */
  public final static int depth(Element el) {
    int depth = 0;
    while (el != null) {
      depth++;
      el = el.getParentElement();
    }
    return depth;
  }
  
  /**
   * Finds the topmost ancestor of the given element that is
   * a list.
   */
  public final static Element outermostList(Element el) {
    Element list = null;
    
    while (el != null) {
      
      Object name = el.getAttributes().getAttribute(StyleConstants.NameAttribute);
      if (name == HTML.Tag.UL || name == HTML.Tag.OL) {
        list = el;
      }
      
      el = el.getParentElement();
      
    }

    return list;
  }

  /**
   * Finds the nearest list ancestor of the given element.
   */
  public final static Element nearestListAncestor(Element el) {
    Element list = null;
    
    Element parent = el.getParentElement();
    while (parent != null) {
      Object name = parent.getAttributes().getAttribute(StyleConstants.NameAttribute);
      if (name == HTML.Tag.UL || name == HTML.Tag.OL) {
        list = parent;
        break;
      }
      
      parent = parent.getParentElement();
      
    }
    
    return list;
  }
  
  /**
   * Finds the nearest block level ancestor of the element.
   */
  public final static Element nearestBlockAncestor(Element el) {
    Element block = null;
    
    Element parent = el.getParentElement();
    while (parent != null) {
      // The cast requires every ancestor's name attribute to be an HTML.Tag; any other type throws
      // ClassCastException.
      if (((HTML.Tag)parent.getAttributes().getAttribute(StyleConstants.NameAttribute)).isBlock()) {
        block = parent;
        break;
      }
      
      parent = parent.getParentElement();
      
    }
    
    return block;
  }
  
  /**
   * Returns the sibling before the given element.  Returns null
   * if no sibling exists or if the given element is the first
   * sibling of it's parent.
   */
  public final static Element previousSibling(Element el) {
    Element sib = null;
    
    Element par = el.getParentElement();
    // el must have a parent. The i > 0 test makes the first child yield null.
    for (int i=0; i<par.getElementCount(); i++) {
      if (par.getElement(i) == el && i > 0) {
        sib = par.getElement(i-1);
        break;
      }
    }
    
    return sib;
  }

  /**
   * Returns the sibling after the given element.  Returns null
   * if no sibling exists or if the given element is the last
   * sibling of it's parent.
   */
  public final static Element nextSibling(Element el) {
    Element sib = null;
    
    Element par = el.getParentElement();
    for (int i=0; i<par.getElementCount(); i++) {
      if (par.getElement(i) == el) {
        sib = par.getElement(i+1);
        break;
      }
    }
    
    return sib;
  }
  
  /**
   * html.getBytes() and rawOutput.toString() both use the platform default charset, so the round
   * trip depends on it.
   */
  public final static String tidyHtml(String html, Tidy tidy) {
    tidy.setIndentContent(true);
    tidy.setTidyMark(false);
    tidy.setDocType("omit");
    tidy.setShowWarnings(false);
    tidy.setForceOutput(true);
    tidy.setFixUri(false);
    ByteArrayOutputStream rawOutput = new ByteArrayOutputStream();
    tidy.parse(new BufferedInputStream(new ByteArrayInputStream(html.getBytes())), rawOutput);
    
    String output = rawOutput.toString();
    
    //drop list items that only wrap a nested list
    try {
      // Drops an li open tag directly before a nested list and its close tag directly after. If a
      // step throws, the output holds the replacements done so far.
      output = new RegexReplacer("<li.*?>[:space:]*?<ul>").replace(output, "<ul>");
      output = new RegexReplacer("<li.*?>[:space:]*?<ol>").replace(output, "<ol>");
      output = new RegexReplacer("</ul>[:space:]*?</li>").replace(output, "</ul>");
      output = new RegexReplacer("</ol>[:space:]*?</li>").replace(output, "</ol>");
    } catch (Exception e) {
      System.err.println("problems tidying!");
      e.printStackTrace();
    }
    
    return output;

  }
  
}
