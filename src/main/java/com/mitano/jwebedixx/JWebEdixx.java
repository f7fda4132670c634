/*
 * Runs a form editor inside a browser applet, built from a config document read from the applet's
 * code base. init reads that config, loads a License class through LicenseClassLoader and copies
 * its public fields into licenseInfo, then applies the look and feel and the background color.
 * start uses the config and licenseInfo to build one Swing component per configured input field,
 * recording each in fields. The public methods called from page scripts (getContent, setContent,
 * insertHtml, the menu methods and others) find a field by its input name in fields, so they only
 * act after start has filled it. codeBase has to be set before the license class is loaded,
 * because the loader builds its URL from getCodeBase2.
 */
package com.mitano.jwebedixx;

import app.html.EditorDocument;
import app.html.BundleLoader;
import app.html.HtmlExtractor;

import com.mitano.jwebedixx.inputfields.CheckboxField;
import com.mitano.jwebedixx.inputfields.EmptyInputField;
import com.mitano.jwebedixx.inputfields.HiddenField;
import com.mitano.jwebedixx.inputfields.InputField;
import com.mitano.jwebedixx.inputfields.ReadOnlyTextPanel;
import com.mitano.jwebedixx.inputfields.SelectField;
import com.mitano.jwebedixx.inputfields.SubmitButtonField;
import com.mitano.jwebedixx.inputfields.TextArea;
import com.mitano.jwebedixx.inputfields.TextInput;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.xml.bind.UnmarshalException;

import netscape.javascript.JSObject;

import org.w3c.tidy.Tidy;

/**
 * The JWebEdixx applet class. The applet operates on an xml configuration file,
 * that defines the input fields, the locale, the look and feel and the
 * background color of the applet.
 */

public class JWebEdixx extends JApplet
{
   /**
    * Wraps contentPanel with vertical scrolling only; its viewport width is the basis for
    * contentWidth in start.
    */
   private JScrollPane scrollPane;
   /**
    * Holds the field panel in CENTER, or in NORTH when the trial period is over; it loses its
    * border when a background color is configured.
    */
   private JPanel contentPanel;
   /**
    * Either the message panel built by init (lookup refusal, old Java) or the field panel built by
    * start; destroy empties it.
    */
   private JPanel panel;
   /**
    * Components built by start in config order, one per recorded entry; the lookup methods either
    * cast entries to InputField or test for TextArea.
    */
   private Vector fields = new Vector();
   /**
    * Configured background color, or null when the config gives no six-character color.
    */
   private Color background = null;
   /**
    * Set to the running applet in init and cleared in destroy.
    */
   public static JWebEdixx instance;
   /**
    * Reset to null in destroy; nothing in this class assigns it otherwise.
    */
   public static JSObject window = null;
   /**
    * Locale from the config, used by start as the bundle language for license notices.
    */
   public static String language;
   /**
    * Width left for field components, computed in start from the viewport width.
    */
   public static int contentWidth;
   /**
    * Created in init only after the config has been read successfully.
    */
   public static Tidy tidy;
   /**
    * Parsed config document; it stays null when init returns or fails before parsing.
    */
   private com.mitano.jwebedixx.jaxp.JWebEdixx config;
   /**
    * Code base URL as a string, kept static so LicenseClassLoader can build class file URLs
    * through getCodeBase2.
    */
   private static String codeBase;
   /**
    * True when init found a runtime older than 1.4 and showed the fallback text; start then builds
    * no fields.
    */
   private boolean oldJava = false;
   /**
    * Set false by the reverse lookup refusal and by the three config read errors; start then
    * returns at once.
    */
   private boolean running = true;
   /**
    * Maps each public field name of the loaded License class to its value; start and getAppletInfo
    * read the keys company, domains, version and validtill.
    */
   private Hashtable licenseInfo;

   /**
    * Reads the xml config file and generates the gui of the applet
    * Possible errors while reading the xml config file are catched
    * and a message printed.
    */
   public final void init()
   {
      // Set first, so the static instance exists even when init returns early.
      instance = this;

      // Needs to be set before LicenseClassLoader runs below, since the loader reads it through
      // getCodeBase2.
      codeBase = getCodeBase().toString();
      contentPanel = new JPanel();
      // Default 3-pixel padding; it is replaced by zero padding when a background color is
      // configured.
      contentPanel.setBorder(new EmptyBorder(3, 3, 3, 3));
      contentPanel.setLayout(new BorderLayout());
      scrollPane = new JScrollPane(contentPanel,
         javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
         javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

      /**
       * Refuses to run when the reverse dns lookup of the document host
       * only returns its ip address.
       * See property: disablereverselookupcheck
       */
      System.setProperty("sun.net.spi.nameservice.provider.1", "dns,sun");
      // Any value for the parameter, even an empty one, skips the check; only a missing parameter
      // runs it.
      String disableCheck = getParameter("disablereverselookupcheck");
      if(disableCheck == null)
      {
         try
         {
            // Resolves the page host to an IP string, then looks that IP back up to a name; when
            // no name is found the lookup gives back the IP string itself.
            String htaddress = InetAddress.getByName(getDocumentBase().getHost()).getHostAddress();
            String ipaddress = InetAddress.getByName(htaddress).getHostName();
            if(htaddress.equals(ipaddress))
            {
               panel = new JPanel();
               panel.setLayout(new BorderLayout());
               String error = BundleLoader.getBundle("com/mitano/jwebedixx/resources/JWebEdixx", Locale.getDefault().getLanguage()).getString("reverse lookup error");
               panel.add(new ReadOnlyTextPanel(error), "North");
               getContentPane().add(panel);

               // With running false, start skips building fields, so the error text stays the only
               // content.
               running = false;
               return;
            }
         }
         catch(UnknownHostException e)
         {
            // An unresolvable host is only logged; init goes on to read the config.
            System.err.println("unknown host!");
            e.printStackTrace();
         }
      }

      String configFile = getParameter("config");
      licenseInfo = new Hashtable();
      try
      {
         // The config parameter is a path joined directly onto the code base string.
         URL url = new URL(codeBase + configFile);
         InputStream urlStream = url.openStream();

         String javaVersion = System.getProperty("java.version");
         StringTokenizer st = new StringTokenizer(javaVersion, ".");
         // For "1.3.1" the first two tokens give 1*10+3 = 13 < 14, so the fallback is taken;
         // "1.4.2" gives 14 and passes. A version not starting with "1." skips the parse because
         // && stops at startsWith.
         if(javaVersion.startsWith("1.") && Integer.parseInt(st.nextToken())*10 + Integer.parseInt(st.nextToken()) < 14)
         {
            // Reads the whole config in 128-byte chunks and decodes the bytes as UTF-8.
            BufferedInputStream bis = new BufferedInputStream(new DataInputStream(urlStream));
            byte[] buffer = new byte[128];
            int read = 0;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while ((read = bis.read(buffer)) != -1)
            {
               bytes.write(buffer, 0, read);
            }
            String readIn = bytes.toString("UTF-8");

            // The +10 skips the ten characters of the opening tag, so html is the text between
            // <nojava14> and </nojava14>, shown as the only content.
            String substr = readIn.substring(readIn.indexOf("<nojava14>")+10);
            String html = substr.substring(0, substr.indexOf("</nojava14>"));
            html = html.trim();

            panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
            panel.add(new ReadOnlyTextPanel(html));
            getContentPane().add(panel);

            // start returns before building fields when this is set.
            oldJava = true;
            bis.close();
            urlStream.close();

            return;
         }

         // A config that fails to parse lands in the UnmarshalException catch below.
         config = com.mitano.jwebedixx.jaxp.JWebEdixx.read(urlStream);
         urlStream.close();

         // The license key from the config is handed to the loader, which decrypts the License
         // class fetched from the code base; each field is read with a null receiver, which works
         // for static fields.
         Class licenseClass = (new LicenseClassLoader(this, config.getLicense().getKey())).loadClass("License");
         Field licenseFields[] = licenseClass.getFields();
         for(int i = 0; i < licenseFields.length; i++)
         {
            licenseInfo.put(licenseFields[i].getName(), licenseFields[i].get(null));
         }

         language = config.getLocale();

         // An empty name keeps the current look and feel; a failure to set one is only logged and
         // init continues.
         if(!config.getLookAndFeel().equals(""))
         {
            try
            {
               UIManager.setLookAndFeel(config.getLookAndFeel());
            }
            catch(Exception e)
            {
               System.err.println("problems setting look and feel!!");
               e.printStackTrace();
            }
         }

         String sbg = config.getBgColor();
         // Only a six-character value is taken as a color, for example "FFcc00" lowercased to
         // "ffcc00" gives r=255, g=204, b=0. Any other length leaves background null and the
         // default borders.
         if(sbg.length() == 6) // if Color is set
         {
            sbg = sbg.toLowerCase();
            String r = sbg.substring(0,2);
            String g = sbg.substring(2,4);
            String b = sbg.substring(4);
            background = new Color(Integer.parseInt(r, 16), Integer.parseInt(g, 16), Integer.parseInt(b, 16));
            setBackground(background);
            contentPanel.setBackground(background);
            // With a configured color, the padding and scroll pane border are dropped so the color
            // reaches the edges.
            contentPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
            scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
         }

         tidy = new Tidy();

         // Added only on success; on any caught error the content pane stays empty.
         getContentPane().add(scrollPane);
      }
      catch(UnmarshalException e)
      {
         System.err.println("Error reading config! File structure is not valid: " + configFile);
         e.printStackTrace();
         // The three config read errors clear running so start does nothing; the license and
         // generic catches below leave running unchanged.
         stop();
         running = false;
      }
      catch(MalformedURLException e)
      {
         System.err.println("Error reading config! URL not valid: " + configFile);
         e.printStackTrace();
         stop();
         running = false;
      }
      catch(IOException e)
      {
         System.err.println("Error reading config! Could not read config file: " + configFile);
         e.printStackTrace();
         stop();
         running = false;
      }
      catch(ClassNotFoundException e)
      {
         System.err.println("Error reading license!");
         e.printStackTrace();
         stop();
      }
      catch(IllegalAccessException e)
      {
         System.err.println("Error reading license!");
         e.printStackTrace();
         stop();
      }
      catch(Exception e)
      {
         System.err.println("Error initializing Applet!");
         e.printStackTrace();
         stop();
      }
   }

   /**
    * action when applet is started. This builds the input fields and calls
    * the jWebEdixxIsLoaded function when the javascript sync is enabled.
    */
   public final void start()
   {
      // False after the lookup refusal or a failed config read in init.
      if(!running)
         return;

      // Logs the version and license holder.
      System.out.println(getAppletInfo());
      // calculate contentWidth
      contentWidth = (int)scrollPane.getViewport().getViewSize().getWidth() - getInsets().left - getInsets().right - 15; // 15 see scrollpane
      // A new panel and field list on every start, so a restart rebuilds from the config instead
      // of adding to the old list.
      panel = new JPanel();
      fields = new Vector();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

      try
      {
         // The return sits inside the try, so the old-Java message from init stays the only
         // content.
         if(oldJava)
            return;

         // Taken before the license checks; the fields are iterated only after them.
         Iterator it = config.getInputfields().getContents().iterator();

         // No company entry counts as a demo license: a notice is added, but fields are still
         // built.
         if(licenseInfo.get("company") == null)
         {
            panel.add(new ReadOnlyTextPanel(BundleLoader.getBundle("com/mitano/jwebedixx/resources/JWebEdixx",language).getString("demo version")), "South");
         }
         else if(!((String)licenseInfo.get("domains")).equals("*"))
         {
            String domains = (String)licenseInfo.get("domains");
            StringTokenizer st = new StringTokenizer(domains, ";");
            boolean checked = false;
            String host = getDocumentBase().getHost();
            while(st.hasMoreTokens())
            {
               if(host.endsWith(st.nextToken()))
                  checked = true;
            }
            if(!checked)
               panel.add(new ReadOnlyTextPanel(BundleLoader.getBundle("com/mitano/jwebedixx/resources/JWebEdixx",language).getString("domain error")), "South");
         }

         if(licenseInfo.get("company") != null)
         {
            // Compares whole-number parts: 1.01 floors to 1, so a license version "0.9" (floor 0)
            // adds a notice, while "1.5" passes.
            if(Math.floor(new Double((String)licenseInfo.get("version"))) < Math.floor(1.01))
            {
               panel.add(new ReadOnlyTextPanel(BundleLoader.getBundle("com/mitano/jwebedixx/resources/JWebEdixx",language).getString("version error")), "South");
            }
         }

         // The date is day.month.year separated by dots; the month is decremented because Calendar
         // months start at 0.
         if(licenseInfo.get("validtill") != null)
         {
            Calendar c = Calendar.getInstance();

            String date = (String)licenseInfo.get("validtill");
            StringTokenizer st = new StringTokenizer(date, ".");
            int day = Integer.parseInt(st.nextToken());
            int month = Integer.parseInt(st.nextToken())-1;
            int year = Integer.parseInt(st.nextToken());

            GregorianCalendar cal2 = new GregorianCalendar(year, month, day);

            // The deadline is midnight at the start of the given day, so the license is over from
            // that day on; only the notice is shown, in NORTH, and no fields are built.
            if(cal2.before(c))
            {
               panel.add(new ReadOnlyTextPanel(BundleLoader.getBundle("com/mitano/jwebedixx/resources/JWebEdixx",language).getString("trial period over")), "South");
               contentPanel.add(panel, BorderLayout.NORTH);
               return;
            }
         }

         Object inputfield;
         // Marks the first Textarea, which is added with NORTH while later ones get CENTER; under
         // the panel's BoxLayout these constraints do not change placement, components stack in
         // the order added.
         boolean firstEditor = true;
         while(it.hasNext())
         {
            inputfield = it.next();
            if(inputfield instanceof com.mitano.jwebedixx.jaxp.Textinput)
            {
               com.mitano.jwebedixx.jaxp.Textinput textInput = (com.mitano.jwebedixx.jaxp.Textinput)inputfield;
               TextInput editor = new TextInput(textInput);
               panel.add(editor);
            }
            else if(inputfield instanceof com.mitano.jwebedixx.jaxp.Textarea)
            {
               com.mitano.jwebedixx.jaxp.Textarea textArea = (com.mitano.jwebedixx.jaxp.Textarea)inputfield;
               if(firstEditor)
               {
                  TextArea editor = new TextArea(textArea);
                  panel.add(editor, BorderLayout.NORTH);
                  firstEditor = false;
               }
               else
               {
                  TextArea editor = new TextArea(textArea);
                  panel.add(editor, BorderLayout.CENTER);
               }
            }
            else if(inputfield instanceof com.mitano.jwebedixx.jaxp.Select)
            {
               com.mitano.jwebedixx.jaxp.Select select = (com.mitano.jwebedixx.jaxp.Select)inputfield;
               SelectField selectField = new SelectField(select);
               panel.add(selectField);
            }
            else if(inputfield instanceof com.mitano.jwebedixx.jaxp.Checkbox)
            {
               com.mitano.jwebedixx.jaxp.Checkbox checkbox = (com.mitano.jwebedixx.jaxp.Checkbox)inputfield;
               CheckboxField checkboxField = new CheckboxField(checkbox);
               panel.add(checkboxField);
            }
            else if(inputfield instanceof com.mitano.jwebedixx.jaxp.Submit)
            {
               com.mitano.jwebedixx.jaxp.Submit submit = (com.mitano.jwebedixx.jaxp.Submit)inputfield;
               SubmitButtonField submitButtonField = new SubmitButtonField(this, submit);
               panel.add(submitButtonField);
            }
            else if(inputfield instanceof com.mitano.jwebedixx.jaxp.Spacer)
            {
               EmptyInputField emptyInputField = new EmptyInputField();
               panel.add(emptyInputField);
            }
            else if(inputfield instanceof com.mitano.jwebedixx.jaxp.Text)
            {
               com.mitano.jwebedixx.jaxp.Text text = (com.mitano.jwebedixx.jaxp.Text)inputfield;

               ReadOnlyTextPanel readOnlyTextPanel = new ReadOnlyTextPanel(text.getContent());
               panel.add(readOnlyTextPanel);
            }
            else if(inputfield instanceof com.mitano.jwebedixx.jaxp.Hidden)
            {
               com.mitano.jwebedixx.jaxp.Hidden hidden = (com.mitano.jwebedixx.jaxp.Hidden)inputfield;
               HiddenField hiddenField = new HiddenField(hidden);
               panel.add(hiddenField);
            }
            // Records the component just added, so fields follows config order.
            fields.add(panel.getComponent(panel.getComponentCount()-1));
         }

         contentPanel.add(panel, BorderLayout.CENTER);

         // Only the exact value "true" enables the callback; invokeAndWait runs LoadedCallback on
         // the event thread and blocks start until it finishes.
         if(config.getJavascriptSync().equals("true"))
         {
            SwingUtilities.invokeAndWait(new LoadedCallback(this));
         }
      }
      catch(NoSuchElementException e)
      {
         // This exception is logged and rethrown, while interruption and callback errors below are
         // only logged.
         System.err.println("Inputfields missing in config xml file!");
         e.printStackTrace();
         throw e;
      }
      catch(InterruptedException e)
      {
         System.err.println("Problems with jWebEdixxIsLoaded!");
         e.printStackTrace();
      }
      catch(InvocationTargetException e)
      {
         System.err.println("Problems with jWebEdixxIsLoaded!");
         e.printStackTrace();
      }
   }

   /**
    * Returns the content of a field definded by id
    * @param id field id
    * @return String the content of the associated field
    */
   public final String getContent(String id)
   {
      // Linear scan in config order; the first submittable field with a non-null matching name
      // wins, and null comes back when none matches, including when the only match is not
      // submittable.
      Iterator it = fields.iterator();
      InputField inputField;
      while(it.hasNext())
      {
         inputField = (InputField)it.next();
         if(inputField.getInputName() != null && inputField.getInputName().equals(id) && inputField.isSubmittable())
            return inputField.getValue();
      }
      return null;
   }

   /**
    * Returns the selected part of the content of an editor
    * If editor is in source mode selection will be taken from source text pane
    * If editor is in WYSIWYG mode selection will be taken from editorpane of editor
    * @param id name value of the editor
    * @return String the selected part of the editor
    */
   public final String getSelection(String id)
   {
      Object inputfield;
      // Stays "" when no TextArea has this name; when several match, the last one's selection is
      // returned.
      String selection = "";
      Iterator it = fields.iterator();
      while(it.hasNext())
      {
         inputfield = it.next();
         if(inputfield instanceof TextArea)
         {
            TextArea editor = (TextArea) inputfield;
            if(editor.getInputName().equals(id))
            {
               if(editor.isSourceMode())
               {
                  selection = editor.getSourcePane().getSelectedText();
               }
               else
               {
                  selection = editor.getEditorPane().getSelectedText();
               }
            }
         }
      }
      return selection;
   }

   /**
    * Changes the content of a field definded by id to content
    * @param id field id
    * @param content String content
    */
   public final void setContent(String id, String content)
   {
      // Unlike getContent, every matching submittable field gets the content, not only the first.
      Iterator it = fields.iterator();
      InputField inputField;
      while(it.hasNext())
      {
         inputField = (InputField)it.next();
         if(inputField.getInputName() != null && inputField.getInputName().equals(id) && inputField.isSubmittable())
            inputField.setValue(content);
      }
   }

   /**
    * Reloads images for given editor
    * @param id name value of the editor
    */
   public final void reloadImages(String id)
   {
      // Reads the config again from the server instead of using the cached one, so image lists
      // changed on the server take effect without restarting the applet.
      String configFile = getParameter("config");
      try
      {
         URL url = new URL(codeBase + configFile);
         InputStream urlStream = url.openStream();
         com.mitano.jwebedixx.jaxp.JWebEdixx config2 = com.mitano.jwebedixx.jaxp.JWebEdixx.read(urlStream);
         urlStream.close();
         Object inputfield;
         Iterator it = fields.iterator();
         while(it.hasNext())
         {
            inputfield = it.next();
            if(!(inputfield instanceof TextArea))
               continue;
            TextArea editor = (TextArea)inputfield;
            if(!editor.getInputName().equals(id))
               continue;
            // Each TextArea named id receives the images of every config Textarea with the same
            // name; if several match, the last one applied remains.
            Iterator configIt = config2.getInputfields().getContents().iterator();
            while(configIt.hasNext())
            {
               inputfield = configIt.next();
               if(!(inputfield instanceof com.mitano.jwebedixx.jaxp.Textarea))
                  continue;
               com.mitano.jwebedixx.jaxp.Textarea textarea = (com.mitano.jwebedixx.jaxp.Textarea)inputfield;
               if(textarea.getName().equals(id))
                  editor.setStyleImages(textarea.getImages());
            }

         }
      }
      catch(Exception e)
      {
         // Any read, parse or update failure is only logged.
         System.err.println("problems reloading images!");
         e.printStackTrace();
      }
   }

   /**
    * Inserts (html) text around the selection, for given editor
    * If editor is in source mode, the text is inserted into the source pane.
    * If editor is in WYSIWYG mode, the text is converted and inserted
    * into the document of the editor.
    * @param id name value of the editor
    * @param beforeSelection (html)text that comes before selection
    * @param afterSelection (html)text that comes after selection
    */
   public final void insertHtml(String id, String beforeSelection, String afterSelection)
   {
      int selstart, selend, start2;
      Element element;
      Iterator it = fields.iterator();
      while(it.hasNext())
      {
         Object inputfield = it.next();
         if(inputfield instanceof TextArea)
         {
            TextArea editor = (TextArea) inputfield;
            if(editor.getInputName().equals(id))
            {
               // Source mode works on raw text in the source pane.
               if(editor.isSourceMode())
               {
                  selstart = editor.getSourcePane().getSelectionStart();
                  selend = editor.getSourcePane().getSelectionEnd();
                  if(selstart != selend)
                  {
                     try
                     {
                        editor.getSourcePane().getDocument().insertString(selstart, beforeSelection, new SimpleAttributeSet());
                        // Inserting the before text shifted the selection end by its length; for a
                        // selection 5..9 and "<b>", "<b>" goes in at 5 and the after text at 9+3 =
                        // 12.
                        editor.getSourcePane().getDocument().insertString(selend + beforeSelection.length(), afterSelection, new SimpleAttributeSet());
                     }
                     catch(Exception e)
                     {
                        System.err.println("Problems inserting text!");
                        e.printStackTrace();
                     }
                  }
                  else
                  {
                     // Without a selection both pieces go in together at the caret.
                     try
                     {
                        editor.getSourcePane().getDocument().insertString(selstart, beforeSelection + afterSelection, new SimpleAttributeSet());
                     }
                     catch(Exception e)
                     {
                        System.err.println("Problems inserting text!");
                        e.printStackTrace();
                     }
                  }
                  // Skips the WYSIWYG path below for a source-mode editor.
                  continue;
               }

               // WYSIWYG mode: offsets are made relative to the paragraph containing the selection
               // start, and both pieces pass through the editor's insertLink conversion before
               // insertion.
               EditorDocument idoc = editor.getDocument();
               HtmlExtractor he = new HtmlExtractor(idoc);
               selstart = editor.getEditorPane().getSelectionStart();
               selend = editor.getEditorPane().getSelectionEnd();
               // Document length before the change, used to measure how much the insertion added.
               start2 = idoc.getLength();
               element = idoc.getParagraphElement(selstart);
               he.insertAround(element, selstart - element.getStartOffset(), selend - element.getStartOffset(), editor.getHtmlConverter().insertLink(beforeSelection), editor.getHtmlConverter().insertLink(afterSelection));
               // Caret goes to selstart plus the growth plus the selection width; a selection
               // 10..14 with the document growing by 3 characters puts it at 17.
               editor.getEditorPane().setCaretPosition((selstart + (idoc.getLength() - start2)) + (selend - selstart));
            }
         }
      }
   }

   /**
    * Replaces the selection with html text, for given editor
    * If editor is in source mode, the text is inserted into the source pane.
    * If editor is in WYSIWYG mode, the text is converted and inserted
    * into the document of the editor.
    * @param id name value of the editor
    * @param beforeSelection (html)text that is inserted
    */
   public final void insertHtml(String id, String beforeSelection)
   {
      int selstart, selend, start2;
      Element element;
      Iterator it = fields.iterator();
      while(it.hasNext())
      {
         Object inputfield = it.next();
         if(inputfield instanceof TextArea)
         {
            TextArea editor = (TextArea) inputfield;
            if(editor.getInputName().equals(id))
            {
               if(editor.isSourceMode())
               {
                  selstart = editor.getSourcePane().getSelectionStart();
                  selend = editor.getSourcePane().getSelectionEnd();
                  // The selection is removed first so the new text replaces it; a failed removal
                  // is logged and the insert still runs.
                  if(selstart != selend)
                  {
                     try
                     {
                        editor.getSourcePane().getDocument().remove(selstart, selend - selstart);
                     }
                     catch(BadLocationException e)
                     {
                        System.err.println("Problems removing selection!");
                        e.printStackTrace();
                     }
                  }

                  try
                  {
                     editor.getSourcePane().getDocument().insertString(selstart, beforeSelection, new SimpleAttributeSet());
                  }
                  catch(Exception e)
                  {
                     System.err.println("Problems inserting text!");
                     e.printStackTrace();
                  }
                  // Skips the WYSIWYG path below for a source-mode editor.
                  continue;
               }

               EditorDocument idoc = editor.getDocument();
               HtmlExtractor he = new HtmlExtractor(idoc);
               selstart = editor.getEditorPane().getSelectionStart();
               selend = editor.getEditorPane().getSelectionEnd();
               // Measured before the removal, so the later difference is inserted minus removed
               // length.
               start2 = idoc.getLength();

               if(selstart != selend)
               {
                  try
                  {
                     idoc.remove(selstart, selend - selstart);
                  }
                  catch(BadLocationException e)
                  {
                     System.err.println("Problems removing selection!");
                     e.printStackTrace();
                  }
               }

               element = idoc.getParagraphElement(selstart);
               // Start and end offsets are both selstart, so nothing is wrapped and the after part
               // is empty.
               he.insertAround(element, selstart - element.getStartOffset(), selstart - element.getStartOffset(), editor.getHtmlConverter().insertLink(beforeSelection), "");
               // For a selection 10..14 replaced by 6 characters the growth is 6-4 = 2, so the
               // caret lands at 10+2+4 = 16, right after the inserted text.
               editor.getEditorPane().setCaretPosition((selstart + (idoc.getLength() - start2)) + (selend - selstart));
            }
         }
      }
   }

   /**
    * Submits the form to submit.nextpage
    * @param submit a Submit object
    */
   public final void submitForm(com.mitano.jwebedixx.jaxp.Submit submit)
   {
      try
      {
         Iterator it = fields.iterator();
         InputField inputField;
         // Builds "name=value&" pairs, UTF-8 URL-encoded, for submittable fields in field order.
         String encodedData = "";
         while(it.hasNext())
         {
            inputField = (InputField)it.next();
            if(inputField.isSubmittable())
               encodedData += URLEncoder.encode(inputField.getInputName(), "UTF-8") + "=" + URLEncoder.encode(inputField.getValue(), "UTF-8") + "&";
         }

         // Case-sensitive; any method other than "post" takes the GET path below.
         if(submit.getMethod().equals("post"))
         {
            URL url = new URL(submit.getAction());
            URLConnection connection = url.openConnection();

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            DataOutputStream dStream = new DataOutputStream(connection.getOutputStream());
            // With no submittable fields encodedData is empty, substring(0, -1) throws, and the
            // catch below only logs it.
            dStream.writeBytes(encodedData.substring(0, encodedData.length() - 1)); // write without last &
            dStream.flush();
            dStream.close();

            // read the whole response
            BufferedReader r = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // Lines are discarded; reading to the end makes navigation wait until the server has
            // answered.
            String line;
            while(null != (line = r.readLine()))
            {
            }
            r.close();

            // Without a next page the applet stays on the current page after posting.
            if(submit.getNextpage() != null)
            {
               if(submit.getTarget() != null)
               {
                  getAppletContext().showDocument(new URL(submit.getNextpage()), submit.getTarget());
               }
               else
                  getAppletContext().showDocument(new URL(submit.getNextpage()));
            }
         }
         else
         {
            // The query keeps its trailing "&", as in action?a=1&b=2&.
            if(submit.getTarget() != null)
            {
               getAppletContext().showDocument(new URL(submit.getAction() + "?" + encodedData), submit.getTarget());
            }
            else
               getAppletContext().showDocument(new URL(submit.getAction() + "?" + encodedData));
         }
      }
      catch(Exception e)
      {
         System.err.println("error submitting form!");
         e.printStackTrace();
      }
   }

   /**
    * Called when applet is stopped
    */
   public final void stop()
   {

   }

   /**
    * Called when applet is destroyed
    */
   public final void destroy()
   {
      // Every entry is cast to InputField and reset before the panel and the statics are cleared.
      Iterator it = fields.iterator();
      while(it.hasNext())
      {
         InputField field = (InputField)it.next();
         field.reset();
      }

      panel.removeAll();

      window = null;
      instance = null;
   }

   /**
    * Returns information about applet
    * Including version and the licensed to company
    */
   public final String getAppletInfo()
   {
      StringBuffer sb = new StringBuffer();
      sb.append("JWebEdixx V");
      // The same 1.01 that start compares license versions against.
      sb.append(1.01);
      sb.append("custom_examplecorp");
      sb.append(" www.editor.example");
      String s = sb.toString();
      // Licensed copies show the company; without a company entry "Demo version" is appended.
      if(licenseInfo.get("company") != null)
      {
         s += ("\nLicensed to: " + licenseInfo.get("company"));
      }
      else
         s += "\nDemo version";
      return s;
   }

   /**
    * Returns information about overwriteable parameter
    */
   public final String[][] getParameterInfo()
   {
      // Each row is name, type and description, as Applet.getParameterInfo expects; only config is
      // listed.
      String stringArray[][] =
      {
         {
            "config",
            "xml config file",
            ""
         }

      };
      return stringArray;
   }

   public final Color getBackgroundColor()
   {
      // Null when the config gave no six-character color.
      return background;
   }

   /**
    * Deaktivates the selected menu entry in editor with name id
    * @param id name value of the editor
    * @param name menu item name
    */
   public final void deactivateMenuItem(String id, String name)
   {
      // Every TextArea with this name is affected; no match does nothing.
      Iterator it = fields.iterator();
      while(it.hasNext())
      {
         Object inputfield = it.next();

         if(inputfield instanceof TextArea)
         {
            TextArea editor = (TextArea) inputfield;
            if(editor.getInputName().equals(id))
               editor.disableMenuItems(name);
         }
      }
   }

   /**
    * Activates the selected menu entry in editor with name id
    * @param id name value of the editor
    * @param name menu item name
    */
   public final void activateMenuItem(String id, String name)
   {
      // Every TextArea with this name is affected; no match does nothing.
      Iterator it = fields.iterator();
      while(it.hasNext())
      {
         Object inputfield = it.next();

         if(inputfield instanceof TextArea)
         {
            TextArea editor = (TextArea) inputfield;
            if(editor.getInputName().equals(id))
               editor.enableMenuItems(name);
         }
      }
   }

   /**
    * Removes the selected menu entry in editor with name id
    * @param id name value of the editor
    * @param name menu item name
    */
   public final void removeMenuItem(String id, String name)
   {
      // Every TextArea with this name is affected; no match does nothing.
      Iterator it = fields.iterator();
      while(it.hasNext())
      {
         Object inputfield = it.next();

         if(inputfield instanceof TextArea)
         {
            TextArea editor = (TextArea) inputfield;
            if(editor.getInputName().equals(id))
               editor.removeMenuItems(name);
         }
      }
   }

   /**
    * Insert a new menu entry in editor with name id
    * @param id name value of the editor
    * @param targetItemId id of the menu items the new item is inserted above
    * @param name name of the new item
    * @param function javascript function the new item calls
    * @param args comma separated arguments of the function
    * @param itemId id of the new item
    */
   public final void insertMenuItem(String id, String targetItemId, String name, String function, String args, String itemId)
   {
      // Every TextArea with this name gets the item; no match does nothing.
      Iterator it = fields.iterator();
      while(it.hasNext())
      {
         Object inputfield = it.next();

         if(inputfield instanceof TextArea)
         {
            TextArea editor = (TextArea) inputfield;
            if(editor.getInputName().equals(id))
               editor.insertMenuItem(targetItemId, name, function, args, itemId);
         }
      }
   }

   /**
    * Package-private accessor for LicenseClassLoader; null until init has run.
    */
   static final String getCodeBase2()
   {
      return codeBase;
   }
}
