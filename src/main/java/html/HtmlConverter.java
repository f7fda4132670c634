package html;

import app.html.TagRegistry;

import com.mitano.jwebedixx.jaxp.Webdna;

/**
 * Converts webdna markup between the source text and the html of the WYSIWYG document. In the
 * document each webdna tag that the settings know stands in a comment, "[search db=x]" as
 * "&lt;!--[search db=x]--&gt;", so the html parser keeps it where it is and the view factory can
 * show it. Tags inside html markup (attribute values) stay as they are.
 */
public class HtmlConverter {

  private static final String COMMENT_START = "<!--";
  private static final String COMMENT_END = "-->";

  private TagRegistry registry;

  public HtmlConverter(Webdna webdna) {
    registry = new TagRegistry(webdna);
  }

  /**
   * Source text to the html loaded into the document.
   */
  public final String toContent(String source) {
    return hideTags(source);
  }

  /**
   * Html written from the document to source text.
   */
  public final String toSource(String html) {
    return showTags(html);
  }

  /**
   * Source text to html that tidy can work on without moving the webdna tags.
   */
  public final String preprocess(String source) {
    return hideTags(source);
  }

  /**
   * Tidy's output back to source text.
   */
  public final String postprocess(String html) {
    return showTags(html);
  }

  /**
   * A piece of source text to the html inserted into the document.
   */
  public final String insertLink(String html) {
    return hideTags(html);
  }

  /**
   * Puts every known webdna tag outside html markup into a comment.
   */
  private String hideTags(String source) {
    StringBuffer result = new StringBuffer();
    int i = 0;
    while (i < source.length()) {
      char c = source.charAt(i);
      int end = i + 1;
      if (source.startsWith(COMMENT_START, i)) {
        end = source.indexOf(COMMENT_END, i + COMMENT_START.length());
        end = end == -1 ? source.length() : end + COMMENT_END.length();
        result.append(source.substring(i, end));
      } else if (c == '<') {
        end = source.indexOf('>', i);
        end = end == -1 ? source.length() : end + 1;
        result.append(source.substring(i, end));
      } else if (c == '[' && (end = closingBracket(source, i)) != -1) {
        end++;
        String tag = source.substring(i, end);
        if (registry.find(tag.substring(1, tag.length() - 1)) != null)
          result.append(COMMENT_START).append(tag).append(COMMENT_END);
        else
          result.append(tag);
      } else {
        end = i + 1;
        result.append(c);
      }
      i = end;
    }
    return result.toString();
  }

  /**
   * Takes every known webdna tag out of its comment again.
   */
  private String showTags(String html) {
    StringBuffer result = new StringBuffer();
    int i = 0;
    int start;
    while ((start = html.indexOf(COMMENT_START, i)) != -1) {
      int end = html.indexOf(COMMENT_END, start + COMMENT_START.length());
      if (end == -1)
        break;
      String text = html.substring(start + COMMENT_START.length(), end);
      result.append(html.substring(i, start));
      if (text.startsWith("[") && closingBracket(text, 0) == text.length() - 1
          && registry.find(text.substring(1, text.length() - 1)) != null)
        result.append(text);
      else
        result.append(html.substring(start, end + COMMENT_END.length()));
      i = end + COMMENT_END.length();
    }
    result.append(html.substring(i));
    return result.toString();
  }

  /**
   * Index of the ']' closing the '[' at the given index, nested brackets counted; -1 if none.
   */
  private static int closingBracket(String text, int open) {
    int level = 0;
    for (int i = open; i < text.length(); i++) {
      if (text.charAt(i) == '[') {
        level++;
      } else if (text.charAt(i) == ']') {
        level--;
        if (level == 0)
          return i;
      }
    }
    return -1;
  }
}
