/*
 * Serves as stub and context for a single applet: getApplets lists at most that one, and getApplet
 * returns it only when the name matches the "name" parameter ignoring case, whereas a browser page
 * can hold several applets.
 */
package browser;

// Stands in for the web browser's Java plug-in host: the AppletStub and the
// AppletContext a page's <applet> tag gives the applet. There is no page here,
// so showDocument and showStatus print what they would show to standard output.

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext
{
   private final URL codeBase;
   private final URL documentBase;
   private final Map<String, String> params;
   private final Map<String, InputStream> streams = new HashMap<String, InputStream>();
   private Applet applet;
   private boolean active;

   public AppletHost(URL codeBase, URL documentBase, Map<String, String> params)
   {
      this.codeBase = codeBase;
      this.documentBase = documentBase;
      this.params = params;
   }

   /** The applet this host shows (one per page here). */
   public void setApplet(Applet applet)
   {
      this.applet = applet;
   }

   /** Set true just before start, false just before stop. */
   public void setActive(boolean active)
   {
      this.active = active;
   }

   // AppletStub

   public boolean isActive()
   {
      return active;
   }

   public URL getDocumentBase()
   {
      return documentBase;
   }

   public URL getCodeBase()
   {
      return codeBase;
   }

   public String getParameter(String name)
   {
      return params.get(name);
   }

   public AppletContext getAppletContext()
   {
      return this;
   }

   public void appletResize(int width, int height)
   {
      if(applet != null)
         applet.setSize(width, height);
   }

   // AppletContext

   public AudioClip getAudioClip(URL url)
   {
      return Applet.newAudioClip(url);
   }

   public Image getImage(URL url)
   {
      return Toolkit.getDefaultToolkit().getImage(url);
   }

   public Applet getApplet(String name)
   {
      if(applet != null && name != null && name.equalsIgnoreCase(params.get("name")))
         return applet;
      return null;
   }

   public Enumeration<Applet> getApplets()
   {
      Vector<Applet> v = new Vector<Applet>();
      if(applet != null)
         v.add(applet);
      return v.elements();
   }

   public void showDocument(URL url)
   {
      System.out.println("showDocument: " + url);
   }

   public void showDocument(URL url, String target)
   {
      System.out.println("showDocument: " + url + " target=" + target);
   }

   public void showStatus(String status)
   {
      System.out.println("showStatus: " + status);
   }

   public void setStream(String key, InputStream stream)
   {
      if(stream == null)
         streams.remove(key);
      else
         streams.put(key, stream);
   }

   public InputStream getStream(String key)
   {
      return streams.get(key);
   }

   public Iterator<String> getStreamKeys()
   {
      return Collections.unmodifiableSet(streams.keySet()).iterator();
   }
}
