package regex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegexReplacerTest {

  @Test
  public void replacesWithTheIndentAndTidyPatterns() {
    // IndentControl joins a closed list with the next one of the same type
    assertEquals("<ul><li>a</li><li>b</li></ul>", new RegexReplacer("</ul>[:space:]*<ul>*")
        .replace("<ul><li>a</li></ul>\r\n  <ul><li>b</li></ul>", ""));
    // HtmlExtractor.tidyHtml drops only the item that wraps a nested list
    String tidy = "<ul>\n  <li>a</li>\n  <li>\n    <ul>\n      <li>b</li>\n    </ul>\n  </li>\n</ul>";
    tidy = new RegexReplacer("<li.*?>[:space:]*?<ul>").replace(tidy, "<ul>");
    tidy = new RegexReplacer("</ul>[:space:]*?</li>").replace(tidy, "</ul>");
    assertEquals("<ul>\n  <li>a</li>\n  <ul>\n      <li>b</li>\n    </ul>\n</ul>", tidy);
    // the replacement is taken literally
    assertEquals("a$1&nbsp;b", new RegexReplacer(" ").replace("a$1 b", "&nbsp;"));
  }

  @Test
  public void matchesTheWholeInput() {
    assertTrue(new RegexReplacer("[0-9]*").matches("123"));
    assertFalse(new RegexReplacer("[0-9]*").matches("12a"));
  }
}
