package com.mitano.jwebedixx;

import browser.AppletHost;
import browser.Browser;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import com.mitano.jwebedixx.inputfields.InputField;
import com.mitano.jwebedixx.inputfields.ReadOnlyTextPanel;

/**
 * Starts JWebEdixx through the browser stand-in: the config is written as config.xml into a
 * fresh folder that is the code base, and this host gives stub and context. showDocument calls
 * are recorded in {@link #documents}.
 */
public class AppletHarness extends AppletHost
{
   public final List<String> documents = new ArrayList<String>();
   public JWebEdixx applet;
   public JFrame frame;

   public AppletHarness(URL codeBase, URL documentBase, Map<String, String> params)
   {
      super(codeBase, documentBase, params);
   }

   public void showDocument(URL url)
   {
      documents.add(url.toString());
      super.showDocument(url);
   }

   public void showDocument(URL url, String target)
   {
      documents.add(url + " " + target);
      super.showDocument(url, target);
   }

   /** Starts the applet on the given config, with disablereverselookupcheck set. */
   public static AppletHarness start(String configXml) throws Exception
   {
      Map<String, String> params = new HashMap<String, String>();
      params.put("disablereverselookupcheck", "true");
      return start(configXml, null, params);
   }

   /** documentBase null: the code base; params get config=config.xml. */
   public static AppletHarness start(String configXml, URL documentBase, Map<String, String> params) throws Exception
   {
      File dir = Files.createTempDirectory("jwebedixx").toFile();
      Files.write(new File(dir, "config.xml").toPath(), configXml.getBytes(StandardCharsets.UTF_8));
      URL codeBase = dir.toURI().toURL();
      params.put("config", "config.xml");
      AppletHarness host = new AppletHarness(codeBase, documentBase == null ? codeBase : documentBase, params);
      host.frame = Browser.open(host, 800, 700);
      host.applet = JWebEdixx.instance;
      return host;
   }

   /** Sets a field of the test's default-package License class (init copies them). */
   public static void licence(String field, String value) throws Exception
   {
      Class.forName("License").getField(field).set(null, value);
   }

   /** Runs r on the event thread and waits; its exception is rethrown. */
   public void onEdt(final Runnable r) throws Exception
   {
      onEdt(new Callable<Object>()
      {
         public Object call()
         {
            r.run();
            return null;
         }
      });
   }

   public <T> T onEdt(Callable<T> c) throws Exception
   {
      FutureTask<T> task = new FutureTask<T>(c);
      SwingUtilities.invokeAndWait(task);
      return task.get();
   }

   /** The input field with this name, or null. */
   public <T extends InputField> T field(String name)
   {
      for(InputField f : fields(applet.getContentPane(), new ArrayList<InputField>()))
         if(name.equals(f.getInputName()))
            return (T)f;
      return null;
   }

   /**
    * The fields laid out with a size in the window, in order: the class name, ":" and the field
    * name, or for read-only texts "text:" and the text.
    */
   public List<String> shownFields()
   {
      List<String> out = new ArrayList<String>();
      for(InputField f : fields(applet.getContentPane(), new ArrayList<InputField>()))
      {
         if(!f.isShowing() || f.getWidth() <= 0 || f.getHeight() <= 0)
            continue;
         if(f instanceof ReadOnlyTextPanel)
            out.add("text:" + ((JTextArea)f.getComponent(0)).getText());
         else
            out.add(f.getClass().getSimpleName() + ":" + f.getInputName());
      }
      return out;
   }

   private static List<InputField> fields(Container c, List<InputField> out)
   {
      for(Component child : c.getComponents())
      {
         if(child instanceof InputField)
            out.add((InputField)child);
         if(child instanceof Container)
            fields((Container)child, out);
      }
      return out;
   }

   /** Stops the applet and closes the window (destroy is left to the test). */
   public void close() throws Exception
   {
      onEdt(new Runnable()
      {
         public void run()
         {
            setActive(false);
            applet.stop();
            frame.dispose();
         }
      });
   }
}
