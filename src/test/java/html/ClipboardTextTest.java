/*
 * ClipboardText hands back its string unchanged for stringFlavor and for the three String-class
 * MIME types listed, including its own application/jwebedixx type, and throws
 * UnsupportedFlavorException for any other flavour such as images.
 */
package html;

import static org.junit.Assert.assertEquals;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;

import org.junit.Test;

public class ClipboardTextTest {

  @Test
  public void offersTheFlavoursPasteControlAsksFor() throws Exception {
    ClipboardText text = new ClipboardText("<b>x</b>");
    String[] flavors = { "application/jwebedixx; class=java.lang.String",
        "text/html; class=java.lang.String", "text/plain; class=java.lang.String" };
    for (int i = 0; i < flavors.length; i++)
      assertEquals("<b>x</b>", text.getTransferData(new DataFlavor(flavors[i])));
    assertEquals("<b>x</b>", text.getTransferData(DataFlavor.stringFlavor));
  }

  @Test(expected = UnsupportedFlavorException.class)
  public void refusesOtherFlavours() throws Exception {
    new ClipboardText("x").getTransferData(DataFlavor.imageFlavor);
  }
}
