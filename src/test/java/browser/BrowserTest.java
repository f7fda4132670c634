package browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mitano.jwebedixx.JWebEdixx;
import com.mitano.jwebedixx.inputfields.controls.ControlInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The start: the browser stand-in opens the shipped example site (with the test licence on the
 * class path), builds its fields and every control it names, and destroys the applet on close.
 */
public class BrowserTest
{
   @Test
   public void opensTheExampleSiteAndDestroysTheAppletOnClose() throws Exception
   {
      URL site = new File("site").getAbsoluteFile().toURI().toURL();
      Map<String, String> params = new HashMap<String, String>();
      params.put("config", "config.xml");
      params.put("disablereverselookupcheck", "true");
      final JFrame frame = Browser.open(new AppletHost(site, new URL(site, "index.html"), params), 800, 600);
      JWebEdixx applet = JWebEdixx.instance;

      assertTrue(applet.isShowing());
      assertEquals("42", applet.getContent("id"));
      assertEquals("news", applet.getContent("section"));
      // each of the 28 <control> elements became a control: none dropped for a missing icon
      assertEquals(28, count(applet));

      SwingUtilities.invokeAndWait(new Runnable()
      {
         public void run()
         {
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
         }
      });
      assertNull(JWebEdixx.instance);
   }

   private static int count(Container c)
   {
      int n = 0;
      for(Component child : c.getComponents())
         n += (child instanceof ControlInterface ? 1 : 0) + (child instanceof Container ? count((Container)child) : 0);
      return n;
   }
}
