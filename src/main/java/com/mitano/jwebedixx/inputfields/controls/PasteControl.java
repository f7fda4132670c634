/*
 * Pastes the system clipboard into a TextArea, with the path chosen by the area's mode and by what
 * the clipboard offers. In source mode, the clipboard's plain string replaces the selection in the
 * source pane. In the editor, content with the application flavor is read as HTML. It is then
 * unwrapped into the current paragraph, inserted after the enclosing list element, or handed to
 * the pane's own paste action. Other content is read as plain text, escaped and inserted as HTML.
 * Afterwards the caret returns to the selection start and focus goes back to the area.
 */
package com.mitano.jwebedixx.inputfields.controls;

import regex.RegexReplacer;

import app.html.HtmlExtractor;

import com.mitano.jwebedixx.JWebEdixx;
import com.mitano.jwebedixx.inputfields.PasteAction;
import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

/**
 * The control to paste data out of the clipboard.
 *
 */
public class PasteControl extends JButton implements ControlInterface {

  /** The underlying TextArea. */
  private TextArea area;
  
  /**
   * Constructor. Sets the specified values and creates an ActionListener which invokes the
   * specified action itself.
   *
   * @param area The underlying TextArea.
   * @param dimension The size of the Button.
   * @param iconFileName The filename of the icon of the button.
   * @param toolTip The ToolTip of this Button.
   */
  public PasteControl(TextArea area, Dimension dimension,
      final String iconFileName, String toolTip) {
    super();
    this.area = area;
    ImageIcon icon = new ImageIcon(this.getClass().getResource("resources/" + iconFileName));
    super.setIcon(icon);
    super.setPreferredSize(dimension);
    super.setToolTipText(toolTip);
    super.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        // Clicks are ignored while the area reports an update in progress.
        if (!area.isUpdating()) {
          if (area.isSourceMode()) {
            try {
              DataFlavor plainFlavor = new DataFlavor("text/plain; class=java.lang.String");
              Transferable clipContents =
                  Toolkit.getDefaultToolkit()
                  .getSystemClipboard().getContents(null);
              // If the clipboard has no plain-text string, this throws UnsupportedFlavorException
              // and the source pane's own paste runs instead.
              String text = (String)clipContents
                  .getTransferData(plainFlavor);
              int selStart = area.getSourcePane().getSelectionStart();
              int selEnd = area.getSourcePane().getSelectionEnd();
              // The selection is removed first, so inserting at selStart replaces it; selStart
              // stays a valid offset after the removal.
              if (selStart != selEnd) {
                area.getSourcePane().getDocument()
                    .remove(selStart, selEnd - selStart);
              }
              area.getSourcePane().getDocument().insertString(
                  selStart, text, new SimpleAttributeSet());
            } catch (UnsupportedFlavorException ufe) {
              area.getSourcePane().paste();
            } catch (Exception ex) {
              System.out.println("problems reading clipboard data!");
              ex.printStackTrace();
            }
          } else {
            int selStart = area.getEditorPane().getSelectionStart();
            int selEnd = area.getEditorPane().getSelectionEnd();
            // The paragraph is taken before any removal, and later insert offsets are computed
            // relative to its start offset.
            Element paragraph = area.getDocument().getParagraphElement(selStart);
            Transferable clipboardContent =
                Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
            try {
              // Only content that offers this flavor is treated as HTML; the HTML itself is then
              // read with the text/html flavor.
              if (clipboardContent != null
                  && clipboardContent.isDataFlavorSupported(
                      new DataFlavor("application/jwebedixx; class=java.lang.String"))) {
                DataFlavor htmlFlavor = new DataFlavor("text/html; class=java.lang.String");
                String text = (String)clipboardContent.getTransferData(htmlFlavor);
                // Text that is empty or lacks both a "<" and a "</" cannot be a tagged fragment,
                // so the pane's paste action handles it.
                if (text.equals("") || text.indexOf("<") == -1 || text.indexOf("</") == -1) {
                  ((PasteAction)area.getEditorPane().getActionMap()
                      .get("paste")).triggerAction();
                } else {
                  // The tag name runs from the first "<" to the first ">" and is cut at the first
                  // space, so "<p align=x>hi</p>" gives "p".
                  String tagName = text.substring(text.indexOf("<") + 1,
                      text.indexOf(">"));
                  if (tagName.indexOf(" ") != -1) {
                    tagName = tagName.substring(0, tagName.indexOf(" "));
                  }
                  // HTML.getTag returns null for unknown names, which is checked below.
                  HTML.Tag tag = HTML.getTag(tagName);
                  // Because && binds tighter than ||, this holds when the text does not start with
                  // <ul>, <ol> or <li>, or when it contains no "<li>" at all;
                  // "<ul><li>a</li></ul>" goes to the list branch.
                  if (!text.startsWith("<ul>") && !text.startsWith("<ol>")
                      && !text.startsWith("<li>") || text.indexOf("<li>") == -1) {
                    // Accepts exactly one block element: it starts with "<tag", ends with
                    // "</tag>", and has no second "<tag". "<p>a</p><p>b</p>" fails on the second
                    // "<p" and goes to the pane's paste. Math.min keeps the search start within
                    // the text.
                    if (tag != null && tag.isBlock()
                        && text.indexOf("<" + tag, Math.min(
                            text.indexOf("<" + tag) + 1, text.length())) == -1
                        && text.startsWith("<" + tag) && text.endsWith("</" + tag + ">")) {
                      if (selStart != selEnd) {
                        area.getDocument().remove(selStart, selEnd - selStart);
                      }
                      // Keeps only the inner content, so "<p>hi</p>" becomes "hi".
                      text = text.substring(text.indexOf(">") + 1,
                          text.lastIndexOf("</"));
                      (new HtmlExtractor(area.getDocument())).insertAround(paragraph,
                          selStart - paragraph.getStartOffset(), selStart
                          - paragraph.getStartOffset(), text, "");
                    } else {
                      ((PasteAction)area.getEditorPane().getActionMap()
                          .get("paste")).triggerAction();
                    }
                  } else {
                    // A second "<li>" means several list items.
                    if (text.indexOf("<li>", Math.min(text.indexOf("<li>") + 1, text.length()))
                        != -1) {
                      if (selStart != selEnd) {
                        area.getDocument().remove(selStart, selEnd - selStart);
                      }
                      // Several items are inserted only when the caret paragraph lies inside an
                      // LI; otherwise the pane's paste action handles them.
                      if (HtmlExtractor.findAncestor(paragraph, HTML.Tag.LI) != null) {
                        text = HtmlExtractor.stripListWrappers(text);
                        // Climbs out of implied elements so the items go after the enclosing real
                        // element.
                        while (paragraph.getAttributes().getAttribute(
                            StyleConstants.NameAttribute) == HTML.Tag.IMPLIED) {
                          paragraph = paragraph.getParentElement();
                        }
                        area.getDocument().insertAfterEnd(paragraph, text);
                      } else {
                        ((PasteAction)area.getEditorPane().getActionMap().get("paste")).triggerAction();
                      }
                    } else {
                      if (selStart != selEnd) {
                        area.getDocument().remove(selStart, selEnd - selStart);
                      }
                      // A single item is unwrapped: "<ul><li>x</li></ul>" becomes "x", with the +4
                      // skipping "<li>".
                      text = text.substring(text.indexOf("<li>") + 4, text.indexOf("</li>"));
                      (new HtmlExtractor(area.getDocument())).insertAround(paragraph,
                          selStart - paragraph.getStartOffset(), selStart
                          - paragraph.getStartOffset(), text, "");
                    }
                  }
                }
              } else {
                // Content without the application flavor is taken as plain text.
                DataFlavor plainFlavor = new DataFlavor("text/plain; class=java.lang.String");
                String text = (String)clipboardContent.getTransferData(plainFlavor);

                if (selStart != selEnd) {
                  area.getDocument().remove(selStart, selEnd - selStart);
                }
                
                // These replacements turn plain text into HTML that shows it literally. Order
                // matters: '&' is escaped first and <br> is added last, so no added entity or tag
                // is escaped again. For example, "a <b>&\n" becomes "a&nbsp;&lt;b&gt;&amp;<br>".
                text = (new RegexReplacer("&")).replace(text, "&amp;");
                text = (new RegexReplacer("<")).replace(text, "&lt;");
                text = (new RegexReplacer(">")).replace(text, "&gt;");
                text = (new RegexReplacer(" ")).replace(text, "&nbsp;");
                text = (new RegexReplacer("\n")).replace(text, "<br>");
                // The escaped text is inserted as HTML through the editor instance, addressed by
                // the area's name.
                JWebEdixx.instance.insertHtml(area.getName(), text);
              }
            } catch (UnsupportedFlavorException ufe) {
              ((PasteAction)area.getEditorPane().getActionMap().get("paste"))
                  .triggerAction();
            } catch (Exception ex) {
              System.out.println("problems reading clipboard data!");
              ex.printStackTrace();
            }
            // The caret is clamped so it never exceeds the current document length.
            area.setCaret(Math.min(selStart, area.getDocument().getLength()));
            area.focus();
          }
        }
      }
    });
  }

  /** Fires an ActionEvent. */
  public final void fireActionPerformed(ActionEvent e) {
    // Makes AbstractButton's protected method public, so callers can fire the paste listener
    // directly.
    super.fireActionPerformed(e);
  }

  /** Does nothing. */
  public final void activate() { }

  /** Does nothing. */
  public final void deactivate() { }

  /** Returns the state of the control. */
  public final int getState() {
    // This control reports no pressed or unpressed state.
    return ControlInterface.UNDEFINED;
  }

  /** Does nothing. */
  public final void setPressed() { }

  /**
   * Sets the State. If the clipboard has contents activate the button,
   * otherwise deactivate.
   */
  public final void setState(int startOffset, int endOffset) {
    try {
      // getContents returns null when the clipboard holds nothing, and that choice decides between
      // deactivate and activate.
      if (Toolkit.getDefaultToolkit()
          .getSystemClipboard().getContents(null) == null) {
        deactivate();
      } else {
        activate();
      }
    } catch (Exception ex) {
      // Clipboard errors are only reported on standard error and do not change the button.
      System.err.println("problems with the clipboard!");
      ex.toString();
    }
  }

  /** Does nothing. */
  public final void setUnpressed() { }
  
}
