/*
 * Offers one html string to the clipboard under four flavours, all of class String, the first
 * marking it as the editor's own. The flavour array is built once into a static field on first use
 * and handed out as a copy. isDataFlavorSupported and getTransferData check a flavour against that
 * list, and getTransferData returns the same html for every supported flavour, plain text
 * included.
 */
package html;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Html copied from the editor: offered as html, marked as the editor's own with the
 * application/jwebedixx flavour, and as plain text.
 */
public class ClipboardText implements Transferable {

  private static DataFlavor[] flavors;

  private String html;

  public ClipboardText(String html) {
    this.html = html;
  }

  public final DataFlavor[] getTransferDataFlavors() {
    if (flavors == null) {
      try {
        flavors = new DataFlavor[] {
            new DataFlavor("application/jwebedixx; class=java.lang.String"),
            new DataFlavor("text/html; class=java.lang.String"),
            new DataFlavor("text/plain; class=java.lang.String"),
            DataFlavor.stringFlavor };
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException(e.toString());
      }
    }
    // A copy, so a caller changing the returned array leaves the shared static list intact.
    return flavors.clone();
  }

  public final boolean isDataFlavorSupported(DataFlavor flavor) {
    DataFlavor[] supported = getTransferDataFlavors();
    for (int i = 0; i < supported.length; i++) {
      if (supported[i].equals(flavor))
        return true;
    }
    return false;
  }

  public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    if (!isDataFlavorSupported(flavor))
      throw new UnsupportedFlavorException(flavor);
    return html;
  }
}
