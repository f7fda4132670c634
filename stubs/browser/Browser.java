package browser;

// Stands in for the web browser that shows a page with the applet's <applet> tag:
// it loads the applet class by name, gives it an AppletHost as stub and context,
// shows it in a window and calls init and start, then stop and destroy when the
// window closes.
//
// Arguments: [codebase] [name=value ...]
//   codebase  a folder or a URL holding config.xml (default: the folder "site");
//             the document base is its index.html, the page holding the tag
//   name=value the tag's parameters, e.g. config=config.xml (the default),
//              disablereverselookupcheck=true, and its width=... and height=...

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

@SuppressWarnings("removal")
public class Browser
{
   public static void main(String[] args) throws Exception
   {
      String base = "site";
      Map<String, String> params = new HashMap<String, String>();
      params.put("config", "config.xml");
      params.put("width", "800");
      params.put("height", "600");
      for(int i = 0; i < args.length; i++)
      {
         int eq = args[i].indexOf('=');
         if(eq > 0)
            params.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
         else
            base = args[i];
      }

      URL codeBase;
      if(base.indexOf(":/") > 0)
         codeBase = new URL(base.endsWith("/") ? base : base + "/");
      else
         codeBase = new File(base).getAbsoluteFile().toURI().toURL();

      JFrame frame = open(new AppletHost(codeBase, new URL(codeBase, "index.html"), params), Integer.parseInt(params.get("width")), Integer.parseInt(params.get("height")));
      // the applet's hidden form windows would keep the program running: the browser quits with its window
      frame.addWindowListener(new WindowAdapter()
      {
         public void windowClosed(WindowEvent e)
         {
            System.exit(0);
         }
      });
   }

   /** Opens the page's window with the applet of the host's page, after init and start. */
   public static JFrame open(final AppletHost host, int width, int height) throws Exception
   {
      final Applet applet = (Applet)Class.forName("com.mitano.jwebedixx.JWebEdixx").getDeclaredConstructor().newInstance();
      host.setApplet(applet);
      applet.setStub(host);

      final JFrame frame = new JFrame("Browser - " + host.getDocumentBase());
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            host.setActive(false);
            try
            {
               applet.stop();
               applet.destroy();
            }
            catch(RuntimeException x)
            {
               System.err.println("applet failed:");
               x.printStackTrace();
            }
         }
      });
      applet.setPreferredSize(new Dimension(width, height));
      SwingUtilities.invokeAndWait(new Runnable()
      {
         public void run()
         {
            frame.getContentPane().add(applet);
            frame.pack();
            frame.setVisible(true);
         }
      });

      // As the plug-in does: init and start run outside the event thread, the
      // window is laid out after each, and an applet that fails is reported
      // while its window stays open.
      Runnable layout = new Runnable()
      {
         public void run()
         {
            frame.validate();
         }
      };
      try
      {
         applet.init();
         SwingUtilities.invokeAndWait(layout);
         host.setActive(true);
         applet.start();
      }
      catch(RuntimeException e)
      {
         System.err.println("applet failed:");
         e.printStackTrace();
      }
      SwingUtilities.invokeAndWait(layout);
      return frame;
   }
}
