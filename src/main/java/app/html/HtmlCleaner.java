package app.html;

import java.io.IOException;

import javax.swing.text.html.parser.DTD;
import javax.swing.text.html.parser.DTDConstants;
import javax.swing.text.html.parser.Entity;

/**
 * Cleans the html that the editor's document writes, and adjusts the DTD its parser reads with.
 * The html writer gives every character beyond ASCII as a numeric reference ("&amp;#252;"); the
 * cleaner gives those the DTD names ("&amp;uuml;").
 */
public class HtmlCleaner {

  //the DTD the editor's parser uses
  private static final String DTD_NAME = "html32";

  /**
   * Replaces numeric character references by the names the DTD has for them.
   */
  public final String clean(String html) {
    DTD dtd;
    try {
      dtd = DTD.getDTD(DTD_NAME);
    } catch (IOException e) {
      return html;
    }
    StringBuffer result = new StringBuffer();
    int i = 0;
    int start;
    while ((start = html.indexOf("&#", i)) != -1) {
      int end = html.indexOf(';', start);
      if (end == -1)
        break;
      result.append(html.substring(i, start));
      Entity entity = null;
      try {
        entity = dtd.getEntity(Integer.parseInt(html.substring(start + 2, end)));
      } catch (NumberFormatException e) {
        //a hexadecimal or broken reference stays as it is
      }
      if (entity != null)
        result.append('&').append(entity.getName()).append(';');
      else
        result.append(html.substring(start, end + 1));
      i = end + 1;
    }
    result.append(html.substring(i));
    return result.toString();
  }

  /**
   * Adds the character entity that the HTML 3.2 DTD lacks, the apostrophe, as a general
   * character entity, so that it is read and also found by its character.
   */
  public final void adjustDtd(DTD dtd) {
    if (dtd.getEntity("apos") == null)
      dtd.defineEntity("apos", DTDConstants.GENERAL | DTDConstants.CDATA, new char[] {'\''});
  }
}
