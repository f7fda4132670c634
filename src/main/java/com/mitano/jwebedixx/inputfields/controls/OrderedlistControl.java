/*
 * A toolbar button that turns the current paragraph or a selection into an ordered list by
 * rewriting the document's HTML. If both ends of a selection sit in list items of the same
 * outermost list, it captures one list's markup with the selection's unordered lists retagged as
 * ordered. It then writes that markup back over the list. Otherwise the list item or block at the
 * selection start is wrapped in a new one-item ordered list; the button is disabled in source
 * mode.
 */
package com.mitano.jwebedixx.inputfields.controls;

import app.html.EditorDocument;
import app.html.HtmlExtractor;
import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

/**
 * OrderedlistControl.java is used to handle
 * orderedlistactions mapped to toolbaritems.
 */
public class OrderedlistControl extends JButton implements ControlInterface {
  private TextArea textArea;

  public OrderedlistControl(TextArea textArea, Dimension dims, String icon,
      String tooltip) {
    super();
    this.textArea = textArea;
    this.setIcon(new ImageIcon(this.getClass().getResource("resources/" + icon)));
    this.setPreferredSize(dims);
    this.setToolTipText(tooltip);
    this.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent actionEvent) {
        if (!getTextArea(OrderedlistControl.this).isUpdating()) {
          int start = getTextArea(OrderedlistControl.this).getEditorPane().getSelectionStart();
          int end = getTextArea(OrderedlistControl.this).getEditorPane().getSelectionEnd();
          EditorDocument doc = getTextArea(OrderedlistControl.this).getDocument();
          Element startParagraph = doc.getParagraphElement(start);
          HtmlExtractor hExt = new HtmlExtractor(doc);
          // if something selected inside a list item
          if ((start != end) && (startParagraph.getParentElement().getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.LI)) {
            // Reached only with a selection whose start paragraph is inside a list item; if the
            // end paragraph is outside a list item or in a different outermost list, the click
            // does nothing.
            Element nsRoot = doc.getParagraphElement(end);
            Element sRoot = startParagraph;
            if (((sRoot.getParentElement().getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.LI)
                && nsRoot.getParentElement().getAttributes().getAttribute(
                    StyleConstants.NameAttribute) == HTML.Tag.LI)
                && (HtmlExtractor.outermostList(sRoot) == HtmlExtractor.outermostList(nsRoot))) {

              // 1st loop convert ul to ol
              Element last = null;    
              Vector setToUl = new Vector();
              int i = start;
              // Walks every offset of the selection; runs of offsets in the same list are skipped
              // by comparing with last, and each UL met is retagged OL and remembered for
              // restoring.
              while (i < end) {
                Element el = doc.getParagraphElement(i);
                Element list = HtmlExtractor.nearestListAncestor(el);
                if (list != null && list != last) {
                  if (list.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.UL) {
                    doc.setElementAttribute(list, StyleConstants.NameAttribute,
                        HTML.Tag.OL);
                    setToUl.add(list);
                  }
                  last = list;
                }
                i++;
              }
              // 1st loop end

              Element single = null;
              // The paragraph with the smaller depth picks the list to rewrite, so a selection
              // ending in a shallower list uses that outer list; on equal depth the start's list
              // is taken.
              if (HtmlExtractor.depth(nsRoot) < HtmlExtractor.depth(sRoot)) {
                single = HtmlExtractor.nearestListAncestor(nsRoot);
                startParagraph = single;
              } else {
                single = HtmlExtractor.nearestListAncestor(sRoot);
                startParagraph = single;
              }

              // The markup is captured while the temporary OL names are still in place.
              String outerOl = hExt.getContent(single);

              Iterator setToUlIt = setToUl.iterator();
              // The retagging is undone on the live document before the replacement, so the OL
              // tags reach the document only through the captured markup.
              while (setToUlIt.hasNext()) {
                doc.setElementAttribute((Element) setToUlIt.next(),
                    StyleConstants.NameAttribute, HTML.Tag.UL);
              }

              try {
                // Replaces the chosen list with its captured markup, then restores the original
                // selection offsets.
                doc.setOuterHTML(startParagraph, outerOl);
                getTextArea(OrderedlistControl.this).getEditorPane().setSelectionStart(start);
                getTextArea(OrderedlistControl.this).getEditorPane().setSelectionEnd(end);
                getTextArea(OrderedlistControl.this).focus();
              } catch (Exception e) {
                System.err.println("problems setting odered list!");
                e.printStackTrace();
              }
            }
          } else {
            Element root = startParagraph.getParentElement();
            Object attribute = root.getAttributes().getAttribute(
                StyleConstants.NameAttribute);
            try {

              // When the start paragraph sits in a list item (here only with an empty selection),
              // that list item is replaced by an ordered list holding its inner content as one
              // item.
              if (attribute == HTML.Tag.LI) {
                String currentContent = hExt.getInnerHtml(root);
                doc.setOuterHTML(root, "<ol><li>" + currentContent + "</li></ol>");
              } else {
                Element charAt = doc.getCharacterElement(start);
                // Outside list items, the nearest block around the character at start is wrapped
                // instead; if there is none, nothing is changed.
                root = HtmlExtractor.nearestBlockAncestor(charAt);
                if (root != null)
                  doc.setOuterHTML(root, "<ol><li>" + hExt.getInnerHtml(root)
                      + "</li></ol>");
              }

              int currentCaretOffset = getTextArea(OrderedlistControl.this).getCaretOffset();
              // The caret is pulled back by one unless it is at the end; an offset of 10 in a
              // 50-character document becomes 9.
              if (currentCaretOffset < doc.getLength()) {
                getTextArea(OrderedlistControl.this).setCaret(getTextArea(OrderedlistControl.this).getCaretOffset() - 1);
              }
              getTextArea(OrderedlistControl.this).focus();
            } catch (Exception ex) {
              System.err.println("problem inserting list!");
              ex.printStackTrace();
            }
          }
        }
      }
    });
  }

  public final void setPressed() {
  }

  public final void setUnpressed() {
  }

  public final int getState() {
    return ControlInterface.UNDEFINED;
  }

  public final void setState(int state, int caretParams) {
    // Switches only when the enabled state differs, disabling in source mode and enabling
    // otherwise.
    if (textArea.isSourceMode() && this.isEnabled()) {
      super.setEnabled(false);
    } else if ((!textArea.isSourceMode() && !this.isEnabled())) {
      super.setEnabled(true);
    }
  }

  public final void activate() {
  }

  public final void deactivate() {
  }
  
  static final TextArea getTextArea(OrderedlistControl orderedlistcontrol) {
    return orderedlistcontrol.textArea;
  }
}
