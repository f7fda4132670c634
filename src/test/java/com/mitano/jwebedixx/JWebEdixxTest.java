/*
 * Runs the whole applet through AppletHarness on generated configs and checks what the page sees.
 * The checks cover shown fields, licence, Java version and host checks, field content, selection
 * and HTML insertion in both editor views, menu changes, image reloads, submits and destroy.
 * config() builds one field of each type, and ALL is the list shown when every check passes.
 * Licence values live in static fields of License, so tearDown restores them and closes the window
 * after each test. Cases without a usable License class run main in a child JVM through
 * runWithLicence.
 */
package com.mitano.jwebedixx;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mitano.jwebedixx.inputfields.CheckboxField;
import com.mitano.jwebedixx.inputfields.EnterKeyAction;
import com.mitano.jwebedixx.inputfields.SubmitButtonField;
import com.mitano.jwebedixx.inputfields.TextArea;
import com.mitano.jwebedixx.inputfields.controls.MenuControl;
import com.mitano.jwebedixx.jaxp.Image;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

public class JWebEdixxTest
{
   /**
    * The format slots are the field name, htmledit and the image source; ed below has htmledit on
    * and src has it off. The toolbar's single menu control opens menu M, whose only item has the
    * id date.
    */
   static final String TEXTAREA = "<textarea name=\"%s\" rows=\"5\" tabsize=\"4\" fontsize=\"12\" htmledit=\"%s\" prettyhtml=\"off\" snippet=\"true\">"
      + "<toolbar><controlrow name=\"r\"><controlgroup name=\"g\"><control type=\"menu\" tooltip=\"Menu\" name=\"M\"/></controlgroup></controlrow></toolbar>"
      + "<images><image src=\"%s\">A</image></images><links/>"
      + "<menus><menu name=\"M\"><menuitem name=\"Date\" id=\"date\" function=\"insertDate\"/></menu></menus>"
      + "<webdna><highlighting><types><type name=\"command\" color=\"0000cc\"/></types></highlighting></webdna></textarea>";

   /** A config with every field type; sync is javascriptsync, server the submit actions' base. */
   static String config(String sync, String server, String image)
   {
      // Fields in order: text, two text inputs, spacer, hidden, checkbox, select, two text areas
      // and two submits. The post submit has a nextpage and target _top, the get submit has
      // neither.
      return "<JWebEdixx locale=\"en\" javascriptsync=\"" + sync + "\"><license key=\"\"/><nojava14>Please update Java</nojava14><inputfields>"
         + "<text>Intro</text><textinput name=\"t1\" maxchars=\"5\">abc</textinput>"
         + "<textinput name=\"t2\" regexp=\"[0-9]*\" firsttext=\"type here\">12</textinput><spacer/><hidden name=\"h\" value=\"42\"/>"
         + "<checkbox name=\"c\" checkedvalue=\"yes\">check</checkbox>"
         + "<select name=\"s\"><option value=\"a\">A</option><option value=\"b\" selected=\"true\">B</option></select>"
         + String.format(TEXTAREA, "ed", "on", image) + String.format(TEXTAREA, "src", "off", image)
         + "<submit name=\"post\" action=\"" + server + "save\" method=\"post\" nextpage=\"" + server + "next\" target=\"_top\">Save</submit>"
         + "<submit name=\"get\" action=\"" + server + "preview\" method=\"get\">Preview</submit></inputfields></JWebEdixx>";
   }

   public static final String CONFIG = config("false", "http://localhost/", "a.gif");
   /**
    * The spacer has no name, so it shows as EmptyInputField:null; the eleven entries follow the
    * config's order.
    */
   static final List<String> ALL = asList("text:Intro", "TextInput:t1", "TextInput:t2", "EmptyInputField:null", "HiddenField:h",
      "CheckboxField:c", "SelectField:s", "TextArea:ed", "TextArea:src", "SubmitButtonField:post", "SubmitButtonField:get");

   AppletHarness h;

   @After
   public void tearDown() throws Exception
   {
      // License's fields are static and stay changed for the rest of this JVM, so every test
      // starts from the values the class declares.
      AppletHarness.licence("company", "Test Company");
      AppletHarness.licence("domains", "*");
      AppletHarness.licence("version", "1.01");
      AppletHarness.licence("validtill", "31.12.2999");
      if(h != null)
         h.close();
   }

   @Test
   public void startsShowingEveryFieldAndTellsThePage() throws Exception
   {
      PrintStream out = System.out;
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      // With javascriptsync true the page call is printed. stdout is restored in finally, so a
      // failing start does not leave it captured.
      System.setOut(new PrintStream(buf, true));
      try
      {
         h = AppletHarness.start(config("true", "http://localhost/", "a.gif"));
      }
      finally
      {
         System.setOut(out);
      }
      assertEquals(ALL, h.shownFields());
      assertTrue(buf.toString().contains("JSObject.call: jWebEdixxIsLoaded()"));
   }

   @Test
   public void licenceBranches() throws Exception
   {
      // A validtill date in the past replaces every field with the trial message.
      AppletHarness.licence("validtill", "1.1.2000");
      h = AppletHarness.start(CONFIG);
      assertEquals(asList("text:The trial period is over."), h.shownFields());
      h.close();
      AppletHarness.licence("validtill", "31.12.2999");
      AppletHarness.licence("domains", "elsewhere.example;other.example");
      h = AppletHarness.start(CONFIG);
      // A domain that does not match adds a message but still shows the fields: subList(1, 12)
      // holds the eleven entries after it.
      assertEquals("text:Domain error: the licence is not valid for this domain.", h.shownFields().get(0));
      assertEquals(ALL, h.shownFields().subList(1, 12));
      h.close();
      AppletHarness.licence("domains", "*");
      AppletHarness.licence("version", "0.9");
      h = AppletHarness.start(CONFIG);
      // A lower licence version works the same way, with its own message.
      assertEquals("text:Version error: the licence is not valid for this version of the editor.", h.shownFields().get(0));
      assertEquals(ALL, h.shownFields().subList(1, 12));
   }

   /** Without a licence class, and with one that names no company: run in a JVM of their own. */
   @Test
   public void noLicenceShowsNothingAndDemoLicenceShowsBanner() throws Exception
   {
      String out = runWithLicence(null);
      // Without any License class, init fails and the content pane stays empty, which prints as
      // PANE 0.
      assertTrue(out, out.contains("Error initializing Applet!") && out.contains("PANE 0"));
      // This License has domains and version but no company field, and it shows the demo banner
      // above the fields.
      out = runWithLicence("public class License { public static String domains = \"*\", version = \"1.01\"; }");
      assertTrue(out, out.contains("SHOWN [text:Demo version: this copy of the editor is not licensed., text:Intro, TextInput:t1"));
   }

   public static void main(String[] args) throws Exception
   {
      try
      {
         // The child prints SHOWN with the field list, or the stack trace when start fails, so the
         // parent reads the outcome from the output.
         System.out.println("SHOWN " + AppletHarness.start(CONFIG).shownFields());
      }
      catch(Throwable t)
      {
         t.printStackTrace();
      }
      System.out.println("PANE " + JWebEdixx.instance.getContentPane().getComponentCount());
      // exit ends the child while its window is still open; runWithLicence reads the child's
      // output until then.
      System.exit(0);
   }

   /** Runs main with the test classes but this License source (none when null) on the class path. */
   public static String runWithLicence(String licence) throws Exception
   {
      Path testClasses = Paths.get(AppletHarness.class.getProtectionDomain().getCodeSource().getLocation().toURI());
      Path dir = Files.createTempDirectory("licence");
      // The stream holds directories open until it is closed. Every test class is copied to the
      // same relative place except License.class, so the only License the child can load is the
      // one compiled below, if any.
      try(Stream<Path> files = Files.walk(testClasses))
      {
         // The method reference turns the stream's iterator into an Iterable. Files.walk meets
         // each directory before its files, so its folder exists before a file is copied.
         for(Path p : (Iterable<Path>)files::iterator)
            if(Files.isDirectory(p))
               Files.createDirectories(dir.resolve(testClasses.relativize(p).toString()));
            else if(!p.endsWith("License.class"))
               Files.copy(p, dir.resolve(testClasses.relativize(p).toString()));
      }
      // javac and java come from the bin folder of the running JDK.
      String bin = System.getProperty("java.home") + File.separator + "bin" + File.separator;
      if(licence != null)
      {
         Files.write(dir.resolve("License.java"), licence.getBytes(StandardCharsets.UTF_8));
         // License.java has no package, so -d dir puts License.class at the root of the copied
         // classes; a compile error fails the test here.
         assertEquals(0, new ProcessBuilder(bin + "javac", "-d", dir.toString(), dir.resolve("License.java").toString()).inheritIO().start().waitFor());
      }
      // The copied classes come first, then the folders or jars of the main classes, JTidy, JUnit
      // and Hamcrest, because main lives in this test class.
      String cp = dir + File.pathSeparator + location(JWebEdixx.class) + File.pathSeparator + location(org.w3c.tidy.Tidy.class)
         + File.pathSeparator + location(Test.class) + File.pathSeparator + location(org.hamcrest.Matcher.class);
      // stderr is merged into stdout, so stack traces from main are part of the returned text.
      Process p = new ProcessBuilder(bin + "java", "--limit-modules", "java.se", "-cp", cp, JWebEdixxTest.class.getName())
         .redirectErrorStream(true).start();
      // readAllBytes returns once the child closes its output, which happens when it exits.
      return new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
   }

   static String location(Class c) throws Exception
   {
      // A class's code source is the folder or jar it was loaded from.
      return Paths.get(c.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
   }

   /** Starts the applet on CONFIG while the runtime reports this java.version. */
   static AppletHarness startOnJava(String javaVersion) throws Exception
   {
      String version = System.getProperty("java.version");
      // The startup check reads this property. It is set back in finally, so the other tests see
      // the real version.
      System.setProperty("java.version", javaVersion);
      try
      {
         return AppletHarness.start(CONFIG);
      }
      finally
      {
         System.setProperty("java.version", version);
      }
   }

   @Test
   public void refusesOldJavaAndHostsWithoutName() throws Exception
   {
      h = startOnJava("1.3.1");
      // 1.3.1 counts as too old, so only the nojava14 text of the config is shown.
      assertEquals(asList("text:Please update Java"), h.shownFields());
      h.close();
      URL nameless = new URL("http://127.0.0.2/page.html");
      h = AppletHarness.start(CONFIG, nameless, new HashMap<String, String>());
      assertEquals(asList("text:Reverse lookup error: the address of this page's host has no host name."), h.shownFields());
      h.close();
      Map<String, String> params = new HashMap<String, String>();
      params.put("disablereverselookupcheck", "true");
      h = AppletHarness.start(CONFIG, nameless, params);
      assertEquals(ALL, h.shownFields());
   }

   @Test
   public void startsOnAJavaVersionWithoutADot() throws Exception
   {
      // A version string with no dot must not break the check.
      h = startOnJava("21");
      assertEquals(ALL, h.shownFields());
   }

   @Test
   public void contentOfEachFieldType() throws Exception
   {
      h = AppletHarness.start(CONFIG);
      final JWebEdixx a = h.applet;
      h.onEdt(new Runnable()
      {
         public void run()
         {
            assertEquals("abc", a.getContent("t1"));
            // t2 reports its firsttext rather than the 12 between its tags. c is empty while
            // unchecked, s gives the selected option's value, and a submit has no content.
            assertEquals("type here", a.getContent("t2"));
            assertEquals("42", a.getContent("h"));
            assertEquals("", a.getContent("c"));
            assertEquals("b", a.getContent("s"));
            assertNull(a.getContent("post"));
            a.setContent("t1", "xy");
            a.setContent("h", "7");
            a.setContent("c", "on");
            // z is no option value, yet getContent of s returns it afterwards.
            a.setContent("s", "z");
            a.setContent("ed", "<p>Hello <b>world</b></p>");
            a.setContent("src", "a\r\nb");
            ((AbstractButton)((Container)((CheckboxField)h.field("c")).getComponent(0)).getComponent(1)).doClick();
            // The checkbox button sits at index 1 of the field's first child, and after the click
            // c reads on. The CR LF written to src reads back as a single LF.
            assertEquals(asList("xy", "7", "on", "z", "a\nb"), asList(a.getContent("t1"), a.getContent("h"), a.getContent("c"), a.getContent("s"), a.getContent("src")));
            // Whitespace runs are collapsed before the check, so line breaks the HTML view adds do
            // not matter.
            assertTrue(a.getContent("ed"), a.getContent("ed").replaceAll("\\s+", " ").contains("Hello <b>world</b>"));
         }
      });
   }

   @Test
   public void selectionAndInsertHtmlInBothViews() throws Exception
   {
      h = AppletHarness.start(CONFIG);
      final JWebEdixx a = h.applet;
      final TextArea ed = h.field("ed");
      final TextArea src = h.field("src");
      h.onEdt(new Runnable()
      {
         public void run()
         {
            a.setContent("ed", "<p>Hello world</p>");
            // Offsets are taken from the document's text, not from the HTML string, because
            // setSelection works on document positions.
            int at = text(ed).indexOf("world");
            ed.setSelection(at, at + 5);
            assertEquals("world", a.getSelection("ed"));
            // With two strings the selection is wrapped; with one string the text is inserted at
            // the caret, here before Hello.
            a.insertHtml("ed", "<i>", "</i>");
            assertTrue(a.getContent("ed"), a.getContent("ed").contains("<i>world</i>"));
            ed.setCaret(text(ed).indexOf("Hello"));
            a.insertHtml("ed", "<u>x</u>");
            assertTrue(a.getContent("ed"), a.getContent("ed").contains("<u>x</u>Hello"));

            a.setContent("src", "abc def");
            src.getSourcePane().select(4, 7);
            assertEquals("def", a.getSelection("src"));
            // Trace: in "abc def" with 4..7 selected, def is wrapped to give "abc [def]". Then
            // 0..3 selects abc, and the single string X replaces it, giving "X [def]".
            a.insertHtml("src", "[", "]");
            src.getSourcePane().select(0, 3);
            a.insertHtml("src", "X");
            assertEquals("X [def]", a.getContent("src"));
         }
      });
   }

   @Test
   public void insertHtmlAtTheStartBeforeTheCaretIsPlacedAndAfterTheHtmlTab() throws Exception
   {
      h = AppletHarness.start(CONFIG);
      final JWebEdixx a = h.applet;
      final javax.swing.JTabbedPane tabs = find(h.field("ed"), javax.swing.JTabbedPane.class);
      h.onEdt(new Runnable()
      {
         public void run()
         {
            // No caret has been placed yet, so this first insert goes into the empty document.
            a.insertHtml("ed", "<b>new</b>");
            tabs.setSelectedIndex(1);
            tabs.setSelectedIndex(0);
            a.insertHtml("ed", "<i>", "</i>");
            a.insertHtml("ed", "<u>x</u>");
            // After the source tab and back, the wrap with an empty selection adds nothing, and
            // <u>x</u> lands at the start before new. All whitespace is removed for the
            // comparison.
            assertEquals("<p><u>x</u><b>new</b></p>", a.getContent("ed").replaceAll("\\s+", ""));
         }
      });
   }

   static String text(TextArea area)
   {
      try
      {
         return area.getDocument().getText(0, area.getDocument().getLength());
      }
      catch(Exception e)
      {
         // Callers run inside Runnable.run, which cannot throw the checked BadLocationException,
         // so it is wrapped.
         throw new RuntimeException(e);
      }
   }

   @Test
   public void reloadImagesReadsTheConfigAgainAndKeepsTheLicence() throws Exception
   {
      h = AppletHarness.start(CONFIG);
      // config.xml in the code base is rewritten with b.gif as the image source before the reload.
      Files.write(new File(new File(h.getCodeBase().toURI()), "config.xml").toPath(),
         config("false", "http://localhost/", "b.gif").getBytes(StandardCharsets.UTF_8));
      h.applet.reloadImages("ed");
      // Only ed is reloaded: it takes b.gif while src keeps a.gif, and the licence line of the
      // applet info stays.
      assertEquals("b.gif", ((Image)((TextArea)h.field("ed")).getStyleImages().getImages().get(0)).getSrc());
      assertEquals("a.gif", ((Image)((TextArea)h.field("src")).getStyleImages().getImages().get(0)).getSrc());
      assertTrue(h.applet.getAppletInfo().endsWith("Licensed to: Test Company"));
   }

   @Test
   public void menuItemsFromThePage() throws Exception
   {
      h = AppletHarness.start(CONFIG);
      final JWebEdixx a = h.applet;
      // The first menu of ed's menu control is M, which holds the date item.
      final JMenu menu = find((TextArea)h.field("ed"), MenuControl.class).getMenu(0);
      h.onEdt(new Runnable()
      {
         public void run()
         {
            a.deactivateMenuItem("ed", "date");
            assertFalse(menu.getItem(0).isEnabled());
            a.activateMenuItem("ed", "date");
            assertTrue(menu.getItem(0).isEnabled());
            // The new item goes before the one with id date, so it becomes the first.
            a.insertMenuItem("ed", "date", "New", "insertNew", null, "new");
            assertEquals(asList("New", "Date"), items(menu));
            a.removeMenuItem("ed", "date");
            assertEquals(asList("New"), items(menu));
         }
      });
   }

   static List<String> items(JMenu menu)
   {
      List<String> out = new ArrayList<String>();
      // Each menu component is cast to JMenuItem, so the menu may hold items only.
      for(Component c : menu.getMenuComponents())
         out.add(((JMenuItem)c).getText());
      return out;
   }

   static <T> T find(Container c, Class<T> type)
   {
      for(Component child : c.getComponents())
      {
         if(type.isInstance(child))
            return (T)child;
         // A child whose subtree holds a match is searched a second time to return it. The first
         // match in depth-first order wins, and null means none.
         if(child instanceof Container && find((Container)child, type) != null)
            return find((Container)child, type);
      }
      return null;
   }

   @Test
   public void submitPostsTheFieldsThenShowsTheNextPageAndGetShowsTheData() throws Exception
   {
      final List<String> requests = new ArrayList<String>();
      final ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
      new Thread(() -> {
         // Each connection carries one request. Any exception ends the thread, such as accept
         // failing after server.close in finally.
         while(true)
            try(Socket socket = server.accept())
            {
               BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
               String request = in.readLine(), line;
               int length = 0;
               // Headers end at the empty line. "content-length:" has 15 characters, so the rest
               // of that line is the body length.
               while(!(line = in.readLine()).isEmpty())
                  if(line.toLowerCase().startsWith("content-length:"))
                     length = Integer.parseInt(line.substring(15).trim());
               char[] body = new char[length];
               // read may return fewer characters than asked for, so it loops until the whole body
               // is in.
               for(int n = 0; n < length; n += in.read(body, n, length - n));
               requests.add(request + " " + new String(body));
               OutputStream out = socket.getOutputStream();
               // A minimal HTTP/1.0 reply with a two-byte body.
               out.write("HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes());
               out.flush();
            }
            catch(Exception e)
            {
               return;
            }
      }).start();
      try
      {
         String base = "http://127.0.0.1:" + server.getLocalPort() + "/";
         h = AppletHarness.start(config("false", base, "a.gif"));
         h.onEdt(new Runnable()
         {
            public void run()
            {
               h.applet.setContent("src", "a&b");
               find((SubmitButtonField)h.field("post"), AbstractButton.class).doClick();
               find((SubmitButtonField)h.field("get"), AbstractButton.class).doClick();
            }
         });
         // Only the post submit reaches the server; the get submit shows a document instead.
         assertEquals(1, requests.size());
         // Form values are URL encoded: the space in "type here" becomes + and the & in a&b
         // becomes %26.
         assertTrue(requests.get(0), requests.get(0).startsWith("POST /save HTTP/1.1 t1=abc&t2=type+here&h=42&c=&s=b&ed="));
         assertTrue(requests.get(0), requests.get(0).endsWith("&src=a%26b"));
         // After the post, the next page is shown in target _top. The get URL that follows carries
         // the same fields as its query and ends with &.
         assertEquals(base + "next _top", h.documents.get(0));
         assertTrue(h.documents.get(1), h.documents.get(1).startsWith(base + "preview?t1=abc&t2=type+here&h=42&c=&s=b&ed="));
         assertTrue(h.documents.get(1), h.documents.get(1).endsWith("&src=a%26b&"));
      }
      finally
      {
         server.close();
      }
   }

   @Test
   public void destroyGivesBackTheKeysAndEmptiesThePage() throws Exception
   {
      h = AppletHarness.start(CONFIG);
      final TextArea ed = h.field("ed");
      h.onEdt(new Runnable()
      {
         public void run()
         {
            // While the applet runs, the editor's insert-break action is its EnterKeyAction.
            // destroy replaces it, empties the page and clears instance.
            assertTrue(ed.getEditorPane().getActionMap().get("insert-break") instanceof EnterKeyAction);
            h.applet.destroy();
            assertFalse(ed.getEditorPane().getActionMap().get("insert-break") instanceof EnterKeyAction);
         }
      });
      assertEquals(asList(), h.shownFields());
      assertNull(JWebEdixx.instance);
   }
}
