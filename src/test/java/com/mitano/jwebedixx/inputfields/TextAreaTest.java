/*
 * Tests the rich text area "ed" in an applet that AppletHarness starts from the shared
 * configuration, along with two single-line fields and a second area "src". Each test runs its
 * checks on the event thread through h.onEdt. It sets the editor's HTML with setValue, places the
 * caret by searching the document's plain text, and fires editor actions straight from the pane's
 * action map or keymap. Results are compared as markup with all whitespace removed, which is why
 * expected strings read like "<ahref". setUp starts a fresh harness for every test and tearDown
 * closes it, so no editor state carries from one test to the next.
 */
package com.mitano.jwebedixx.inputfields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mitano.jwebedixx.AppletHarness;
import com.mitano.jwebedixx.JWebEdixxTest;
import com.mitano.jwebedixx.inputfields.controls.BoldControl;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.StyleConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TextAreaTest
{
   /**
    * The harness holding the applet; toolbarRowThatWrapsIsTallEnoughForEachControl replaces it, so
    * tearDown closes whichever one is current.
    */
   AppletHarness h;
   TextArea ed;

   @Before
   public void setUp() throws Exception
   {
      h = AppletHarness.start(JWebEdixxTest.CONFIG);
      ed = h.field("ed");
   }

   @After
   public void tearDown() throws Exception
   {
      h.close();
   }

   /** Sets the editor's html, puts the caret before the first "at" and runs the pane's action. */
   String act(String html, String at, int shift, String action)
   {
      ed.setValue(html);
      // If the marker is missing, indexOf yields -1 and the caret lands at shift - 1, so every
      // marker must occur in the text. For example, in "one", marker "one" with shift 3 puts the
      // caret right after the word.
      ed.setCaret(text(ed.getDocument()).indexOf(at) + shift);
      // The action comes from the action map and runs with a synthetic event whose command is the
      // action name, so no key handling is involved.
      ed.getEditorPane().getActionMap().get(action).actionPerformed(new ActionEvent(ed.getEditorPane(), 0, action));
      return value();
   }

   String value()
   {
      // Dropping every whitespace run makes comparisons independent of indentation and line
      // breaks, but it also joins attributes to their tag names.
      return ed.getValue().replaceAll("\\s+", "");
   }

   static String text(Document doc)
   {
      try
      {
         return doc.getText(0, doc.getLength());
      }
      catch(BadLocationException e)
      {
         // Offsets 0 to getLength() are always in range, so this only turns the checked exception
         // into an unchecked one that can be thrown inside lambdas.
         throw new RuntimeException(e);
      }
   }

   @Test
   public void textInputLimitsAndFirstText() throws Exception
   {
      h.onEdt(() -> {
         Document t1 = find(h.field("t1"), JTextField.class).getDocument();
         JTextField t2 = find(h.field("t2"), JTextField.class);
         try
         {
            // The assertion below shows t1 starts as "abc", so inserting at offset 3 appends.
            t1.insertString(3, "de", null);
            assertEquals("abcde", text(t1));
            // With five characters present, a further insert is expected to be refused with a
            // BadLocationException.
            refused(t1, 5, "f");
            // Before t2 has gained focus, it is expected to refuse any input.
            refused(t2.getDocument(), 0, "x");
            // Focus is simulated by calling each focus listener directly; the field is then
            // expected to show its first text, "12".
            for(FocusListener l : t2.getFocusListeners())
               l.focusGained(new FocusEvent(t2, FocusEvent.FOCUS_GAINED));
            assertEquals("12", t2.getText());
            t2.getDocument().insertString(2, "3", null);
            // Inserting "a1" at the front must be refused as a whole, leaving "123" unchanged.
            refused(t2.getDocument(), 0, "a1");
            assertEquals("123", t2.getText());
         }
         catch(BadLocationException e)
         {
            throw new AssertionError(e);
         }
      });
   }

   /**
    * Passes only when insertString throws BadLocationException; an accepted insert fails the test
    * with the offending text in the message.
    */
   static void refused(Document doc, int offset, String s)
   {
      try
      {
         doc.insertString(offset, s, null);
         fail("accepted " + s);
      }
      catch(BadLocationException expected)
      {
      }
   }

   @Test
   public void listAwareEnterBackspaceDeleteAndCtrlEnter() throws Exception
   {
      h.onEdt(() -> {
         // Enter inside an item splits it at the caret: "one" with the caret before "ne" becomes
         // the items "o" and "ne".
         assertEquals("<ul><li>o</li><li>ne</li><li>two</li></ul>", act("<ul><li>one</li><li>two</li></ul>", "ne", 0, "insert-break"));
         // Enter at the end of the last item adds an empty item after it, still ahead of the
         // following paragraph.
         assertEquals("<ul><li>one</li><li></li></ul><p>end</p>", act("<ul><li>one</li></ul><p>end</p>", "one", 3, "insert-break"));
         // A second Enter on that empty item is expected to leave the list; only the start and end
         // of the result are asserted, with a paragraph between the list and "end".
         ed.getEditorPane().getActionMap().get("insert-break").actionPerformed(new ActionEvent(ed.getEditorPane(), 0, ""));
         assertTrue(value(), value().startsWith("<ul><li>one</li></ul><p>"));
         assertTrue(value(), value().endsWith("</p><p>end</p>"));
         // Backspace at the start of the second item and Delete at the end of the first item must
         // both join the two items into one.
         assertEquals("<ul><li>onetwo</li></ul>", act("<ul><li>one</li><li>two</li></ul>", "two", 0, "delete-previous"));
         assertEquals("<ul><li>onetwo</li></ul>", act("<ul><li>one</li><li>two</li></ul>", "one", 3, "delete-next"));
         ed.setValue("<p>ab</p>");
         ed.setCaret(text(ed.getDocument()).indexOf("b"));
         // Ctrl+Enter is looked up in the keymap rather than the action map, and it inserts a line
         // break inside the paragraph instead of starting a new block.
         ed.getEditorPane().getKeymap().getAction(KeyStroke.getKeyStroke('\n', InputEvent.CTRL_MASK))
            .actionPerformed(new ActionEvent(ed.getEditorPane(), 0, ""));
         assertEquals("<p>a<br>b</p>", value());
      });
   }

   @Test
   public void enterInABlockquoteAndOnTheEmptyLastItemOfANestedList() throws Exception
   {
      h.onEdt(() -> {
         // Text sitting directly in a blockquote, with no paragraph of its own, still gets an
         // empty paragraph after it on Enter, and the quote stays around all three.
         assertEquals("<blockquote><p>one</p><p></p><p>two</p></blockquote>", act("<blockquote>one<p>two</p></blockquote>", "one", 3, "insert-break"));
         // The first Enter after "b" adds an empty item to the inner list.
         act("<ol><li>a<ul><li>b</li></ul></li><li>c</li></ol>", "b", 1, "insert-break");
         // Enter on that empty last nested item closes both lists at that point: a paragraph goes
         // after the outer first item, and "c" moves into a new ordered list.
         ed.getEditorPane().getActionMap().get("insert-break").actionPerformed(new ActionEvent(ed.getEditorPane(), 0, ""));
         assertEquals("<ol><li>a<ul><li>b</li></ul></li></ol><p></p><ol><li>c</li></ol>", value());
      });
   }

   @Test
   public void backspaceAtTheStartOfTheTextKeepsTheHead() throws Exception
   {
      h.onEdt(() -> {
         act("<p>ab</p>", "ab", 0, "delete-previous");
         // The first backspace at offset zero has nothing before it. Repeating it checks that the
         // paragraph structure survives, so text typed afterwards lands inside the paragraph.
         ed.getEditorPane().getActionMap().get("delete-previous").actionPerformed(new ActionEvent(ed.getEditorPane(), 0, ""));
         ed.getEditorPane().replaceSelection("ok");
         assertEquals("<p>okab</p>", value());
      });
   }

   @Test
   public void sourceTabAndBackWithAChange() throws Exception
   {
      JTabbedPane tabs = find(ed, JTabbedPane.class);
      h.onEdt(() -> {
         ed.setValue("<p>before</p>");
         // Tab 1 is the source view and tab 0 the design view; switching to the source view shows
         // the current HTML as text.
         tabs.setSelectedIndex(1);
         assertTrue(ed.isSourceMode());
         assertEquals("<p>before</p>", ed.getSourcePane().getText().replaceAll("\\s+", ""));
         ed.getSourcePane().setText("<p>after</p>");
         // Switching back must parse the edited source into the editor, so the value reflects the
         // change.
         tabs.setSelectedIndex(0);
         assertFalse(ed.isSourceMode());
         assertEquals("<p>after</p>", value());
      });
   }

   @Test
   public void sourceTabOfMarkupThatTidyDoesNotIndent() throws Exception
   {
      JTabbedPane tabs = find(ed, JTabbedPane.class);
      h.onEdt(() -> {
         for(String html : new String[] {"<pre>x</pre>", "<p>a</p><pre>b</pre>"})
         {
            ed.setValue(html);
            tabs.setSelectedIndex(1);
            assertTrue(ed.isSourceMode());
            String source = ed.getSourcePane().getText();
            // The source may be reformatted, so only its whitespace-free form has to equal the
            // input.
            assertEquals(html, source.replaceAll("\\s+", ""));
            // a closing tag at the body's level starts its line, whatever the line breaks
            assertFalse(source, source.contains("\n </"));
            // Returning to the design view lets the next setValue start from the same tab.
            tabs.setSelectedIndex(0);
         }
      });
   }

   /**
    * 26 menus and 2 buttons fill the page's row with the gaps between them; the third button then
    * starts the next row alone.
    */
   @Test
   public void toolbarRowThatWrapsIsTallEnoughForEachControl() throws Exception
   {
      // The harness from setUp is closed before one with the larger toolbar starts; tearDown then
      // closes the replacement.
      h.close();
      String menu = "<control type=\"menu\" tooltip=\"Menu\" name=\"M\"/>";
      String bold = "<control type=\"bold\" tooltip=\"b\" image=\"bold.gif\"/>";
      // The replace only grows the toolbar if CONFIG contains this exact menu control string; the
      // three bold controls follow the 26 menus.
      h = AppletHarness.start(JWebEdixxTest.CONFIG.replace(menu, String.join("", Collections.nCopies(26, menu)) + bold + bold + bold));
      h.onEdt(() -> {
         Container row = find(h.field("ed"), BoldControl.class).getParent();
         // Every control's bottom edge must lie within the row's height, so no control is clipped
         // after the wrap.
         for(Component c : row.getComponents())
            assertTrue(c.getY() + c.getHeight() + " > " + row.getHeight(), c.getY() + c.getHeight() <= row.getHeight());
      });
   }

   @Test
   public void contextMenuOfALink() throws Exception
   {
      h.onEdt(() -> {
         ed.setValue("<p>x <a href=\"http://x.example/\">link</a></p>");
         JEditorPane pane = ed.getEditorPane();
         // Validating the frame lays out the pane, so modelToView returns real coordinates.
         h.frame.validate();
         try
         {
            // A point one pixel inside the box of "ink" lies on the link text.
            java.awt.Rectangle r = pane.modelToView(text(ed.getDocument()).indexOf("ink"));
            // Only ContextMenuHandler listeners get showPopup, with an event flagged as a popup
            // trigger.
            for(MouseListener l : pane.getMouseListeners())
               if(l instanceof ContextMenuHandler)
                  ((ContextMenuHandler)l).showPopup(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 1, r.y + 1, 1, true));
         }
         catch(BadLocationException e)
         {
            throw new AssertionError(e);
         }
         List<String> items = new ArrayList<String>();
         for(Component c : TextArea.popupMenuOf(ed).getComponents())
            if(c instanceof JMenuItem)
               items.add(((JMenuItem)c).getText());
         // The popup must hold four menu items, yet the item clicked next is at child index 4,
         // which counts every child, including any that are not menu items.
         assertEquals(items.toString(), 4, items.size());
         ((JMenuItem)TextArea.popupMenuOf(ed).getComponent(4)).doClick();
         // Clicking that entry is expected to show the link form, which is then hidden so it does
         // not stay open.
         assertTrue(TextArea.linkFormOf(ed).isVisible());
         TextArea.linkFormOf(ed).setVisible(false);
      });
   }

   @Test
   public void undoInEachViewAndOfAttributeEdits() throws Exception
   {
      TextArea src = h.field("src");
      h.onEdt(() -> {
         try
         {
            ed.setValue("<p>ab</p>");
            // Discarding earlier edits leaves the insert below as the only undoable edit, so one
            // undo must return the value to "<p>ab</p>".
            TextArea.editUndoManagerOf(ed).discardAllEdits();
            ed.getDocument().insertString(text(ed.getDocument()).indexOf("b"), "X", null);
            assertEquals("<p>aXb</p>", value());
            TextArea.editUndoManagerOf(ed).undo();
            assertEquals("<p>ab</p>", value());

            // The "src" area's source pane has its own undo manager; undoing this insert is
            // expected to leave that area empty.
            src.getSourcePane().getDocument().insertString(0, "Y", null);
            TextArea.sourceUndoManagerOf(src).undo();
            assertEquals("", src.getValue());

            ed.setValue("<p><a href=\"http://x.example/\">link</a> <font face=\"Arial\">abc</font></p>");
            // setLastElement makes the character element of "link" the target that setLinkTarget
            // rewrites.
            TextArea.setLastElement(ed, ed.getDocument().getCharacterElement(text(ed.getDocument()).indexOf("ink")));
            ed.setLinkTarget("http://y.example/", "_blank");
            assertTrue(value(), value().contains("<ahref=\"http://y.example/\"target=\"_blank\">link</a>"));
            int abc = text(ed.getDocument()).indexOf("abc");
            ed.setSelection(abc, abc + 3);
            ed.removeAttribute(StyleConstants.FontFamily);
            assertFalse(value(), value().contains("Arial"));
            // Undo runs in reverse order: the first undo restores the removed font, and the second
            // restores the old link target.
            TextArea.editUndoManagerOf(ed).undo();
            assertTrue(value(), value().contains("Arial"));
            TextArea.editUndoManagerOf(ed).undo();
            assertTrue(value(), value().contains("<ahref=\"http://x.example/\">link</a>"));
         }
         catch(BadLocationException e)
         {
            throw new AssertionError(e);
         }
      });
   }

   /**
    * Depth-first search in child order. A matching child is returned before its descendants, and a
    * subtree that holds a match is searched twice, once to test it and once to return the result.
    * Returns null when nothing below c matches.
    */
   static <T> T find(java.awt.Container c, Class<T> type)
   {
      for(Component child : c.getComponents())
      {
         if(type.isInstance(child))
            return (T)child;
         if(child instanceof java.awt.Container && find((java.awt.Container)child, type) != null)
            return find((java.awt.Container)child, type);
      }
      return null;
   }
}
