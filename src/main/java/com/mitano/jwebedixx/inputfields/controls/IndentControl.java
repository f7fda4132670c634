/*
 * Indents list items by editing their HTML as text. On a click outside an update, it finds the
 * nearest list element that the selection's two ends share. If both ends lie in one item, that
 * item alone is wrapped in a new nested list; otherwise ListMarkup wraps the marked items in a
 * list of the start item's parent type. Either way, items get temporary id markers, the HTML from
 * HtmlExtractor is rewritten, original ids are put back and setOuterHTML swaps the result in, and
 * then selection and focus are restored. setState enables the button only when the selection's end
 * lies under the outermost list above its start.
 */
package com.mitano.jwebedixx.inputfields.controls;

import regex.RegexReplacer;

import app.html.EditorDocument;
import app.html.HtmlExtractor;
import app.html.ListMarkup;

import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class IndentControl extends JButton implements ControlInterface {

    private TextArea textArea;

    public IndentControl(final TextArea textArea, Dimension mySize, String img, String help) {
        this.textArea = textArea;
        this.setIcon(new ImageIcon(this.getClass().getResource("resources/" + img)));
        this.setPreferredSize(mySize);
        this.setToolTipText(help);
        this.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent e) {
                if (!IndentControl.this.textArea.isUpdating()) {
                    EditorDocument doc = IndentControl.this.textArea.getDocument();
                    HTMLEditorKit editorKit = (HTMLEditorKit) IndentControl.this.textArea.getEditorPane().getEditorKit();
                    int selBegin = IndentControl.this.textArea.getEditorPane().getSelectionStart();
                    // The selection length is kept so the same span can be selected again once the
                    // markup has been replaced.
                    int selLength = IndentControl.this.textArea.getEditorPane().getSelectionEnd() - IndentControl.this.textArea.getEditorPane().getSelectionStart();
                    Element selBeginEl = doc.getCharacterElement(selBegin);
                    Element selEndEl = doc.getCharacterElement(selBegin + selLength);
                    // Without an LI around the selection start nothing is rewritten, but the
                    // selection is still reset and focus returned below.
                    Element selBeginLi = HtmlExtractor.findAncestor(selBeginEl, HTML.Tag.LI);
                    if (selBeginLi != null) {
                        // This collects every LI, UL and OL on the path from the start character
                        // up to the root, innermost first; the walk leaves selBeginEl null.
                        Vector beginAnc = new Vector();
                        Element commonListAnc = null;
                        while (selBeginEl != null) {
                            Object tag = selBeginEl.getAttributes().getAttribute(StyleConstants.NameAttribute);
                            if (tag == HTML.Tag.LI || tag == HTML.Tag.UL || tag == HTML.Tag.OL) {
                                beginAnc.add(selBeginEl);
                            }
                            selBeginEl = selBeginEl.getParentElement();
                        }
                        // Climbing from the end character, the loop stops at the first list
                        // element also found above the start, so commonListAnc is the nearest one
                        // both ends share. If they share none it stays null and nothing is
                        // rewritten.
                        while (selEndEl != null) {
                            Object tag = selEndEl.getAttributes().getAttribute(StyleConstants.NameAttribute);
                            if (tag == HTML.Tag.LI || tag == HTML.Tag.UL || tag == HTML.Tag.OL) {
                                if (beginAnc.contains(selEndEl)) {
                                    commonListAnc = selEndEl;
                                    break;
                                }
                            }
                            selEndEl = selEndEl.getParentElement();
                        }
                        if (commonListAnc != null) {
                            if (commonListAnc == selBeginLi) {
                                // selection within a single list item: wrap that item in a nested list
                                selBeginLi.getParentElement().getElementCount();
                                // The new nested list defaults to ul but copies the tag of a
                                // neighbouring UL or OL. The previous sibling is checked last, so
                                // it wins: an item with an ol before it and a ul after it is
                                // wrapped in ol.
                                String openTag = "ul";
                                String closeTag = "ul";
                                Element sibling = HtmlExtractor.nextSibling(selBeginLi);
                                if (sibling != null) {
                                    Object tag = sibling.getAttributes().getAttribute(StyleConstants.NameAttribute);
                                    if (tag == HTML.Tag.UL || tag == HTML.Tag.OL) {
                                        openTag = tag.toString();
                                        closeTag = tag.toString();
                                    }
                                }

                                sibling = HtmlExtractor.previousSibling(selBeginLi);
                                if (sibling != null) {
                                    Object tag = sibling.getAttributes().getAttribute(StyleConstants.NameAttribute);
                                    if (tag == HTML.Tag.UL || tag == HTML.Tag.OL) {
                                        openTag = tag.toString();
                                        closeTag = tag.toString();
                                    }
                                }

                                // The item's real id is kept as ready-made attribute text to
                                // replace the marker afterwards; with no id, the marker is
                                // replaced by an empty string.
                                String selBeginId = "";
                                if (commonListAnc.getAttributes().isDefined(HTML.Attribute.ID)) {
                                    selBeginId = "id=\"" + selBeginLi.getAttributes().getAttribute(HTML.Attribute.ID) + "\"";
                                }

                                // This marks the item so its start can be found in the serialized
                                // HTML of the whole parent list.
                                doc.setElementAttribute(commonListAnc, HTML.Attribute.ID, "selectionstart");
                                Element list = commonListAnc.getParentElement();
                                HtmlExtractor extractor = new HtmlExtractor(IndentControl.this.textArea.getDocument());
                                String content = extractor.getContent(list);
                                String beforeMarker = content.substring(0, content.indexOf("id=\"selectionstart\""));
                                // prefix ends just before the '<' that opens the marked item's
                                // tag, so item starts at that tag. For '<ul><li>a</li><li
                                // id="selectionstart">b</li></ul>', prefix is '<ul><li>a</li>' and
                                // rest begins at '<li id='.
                                String prefix = beforeMarker.substring(0, beforeMarker.lastIndexOf("<"));
                                String rest = content.substring(prefix.length());
                                // The item runs to its own </li>, past the items of any list
                                // nested in it.
                                String item = rest.substring(0, ListMarkup.itemEnd(rest));
                                String suffix = content.substring(prefix.length() + item.length());
                                String result = prefix + "<" + openTag + ">" + item + "</" + closeTag + ">" + suffix;

                                try {
                                    RegexReplacer replacer = new RegexReplacer("id=\"selectionstart\"");
                                    result = replacer.replace(result, selBeginId);
                                    // This matches the new list's closing tag followed by an
                                    // opening tag of the same type. That appears when the wrapped
                                    // item sits next to a sibling list of that type, and deleting
                                    // it joins the two into one list.
                                    replacer = new RegexReplacer("</" + openTag + ">[:space:]*<" + closeTag + ">*");
                                    result = replacer.replace(result, "");
                                } catch (Exception ex) {
                                    System.out.println("problem with the regular expression!");
                                    ex.printStackTrace();
                                }

                                doc.removeElementAttribute(commonListAnc, HTML.Attribute.ID);

                                try {
                                    // The entire parent list is replaced, not just the item, since
                                    // the edited text spans the whole list.
                                    doc.setOuterHTML(list, result);
                                } catch (Exception ex) {
                                    System.err.println("problems indenting!");
                                    ex.printStackTrace();
                                }
                            } else {
                                // Here the ends lie in different items under a shared list or
                                // item; the items between the start and end markers are handed to
                                // ListMarkup to wrap.
                                String selBeginId = "";
                                String selEndId = "";
                                if (selBeginLi.getAttributes().isDefined(HTML.Attribute.ID)) {
                                    selBeginId = "id=\"" + selBeginLi.getAttributes().getAttribute(HTML.Attribute.ID) + "\"";
                                }

                                // The end item's LI is looked up again from the end offset,
                                // because selEndEl was used up by the walk above.
                                Element selEndChar = doc.getCharacterElement(selBegin + selLength);
                                Element selEndLi = HtmlExtractor.findAncestor(selEndChar, HTML.Tag.LI);
                                if (selEndLi != null) {
                                    if (selEndLi.getAttributes().isDefined(HTML.Attribute.ID)) {
                                        selEndId = "id=\"" + selEndLi.getAttributes().getAttribute(HTML.Attribute.ID) + "\"";
                                    }

                                    // Two distinct markers let ListMarkup find the first and last
                                    // items inside the shared element's HTML.
                                    doc.setElementAttribute(selBeginLi, HTML.Attribute.ID, "selectionstart");
                                    doc.setElementAttribute(selEndLi, HTML.Attribute.ID, "selectionend");
                                }

                                HtmlExtractor extractor = new HtmlExtractor(doc);
                                String content = extractor.getContent(commonListAnc);
                                ListMarkup markup = new ListMarkup(content, "selectionstart", "selectionend");
                                // The wrapper takes the tag of the start item's own list, so items
                                // indented inside an ol get an ol wrapper.
                                HTML.Tag listTag = (HTML.Tag) selBeginLi.getParentElement().getAttributes().getAttribute(StyleConstants.NameAttribute);
                                String result = markup.wrapItemsIn(listTag);

                                try {
                                    RegexReplacer replacer = new RegexReplacer("id=\"selectionstart\"");
                                    result = replacer.replace(result, selBeginId);
                                    replacer = new RegexReplacer("id=\"selectionend\"");
                                    result = replacer.replace(result, selEndId);
                                } catch (Exception ex) {
                                    System.out.println("problem with the regular expression!");
                                    ex.printStackTrace();
                                }

                                doc.removeElementAttribute(selBeginLi, HTML.Attribute.ID);
                                doc.removeElementAttribute(selEndLi, HTML.Attribute.ID);

                                try {
                                    doc.setOuterHTML(commonListAnc, result);
                                } catch (Exception ex) {
                                    System.err.println("problems indenting!");
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }

                    // The old span is selected again, with its end clamped to the new document
                    // length; for example, an end of 42 in a 40-character document becomes 40.
                    IndentControl.this.textArea.setSelection(selBegin, Math.min(selBegin + selLength, doc.getLength()));
                    IndentControl.this.textArea.focus();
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

    public final void activate() {
    }

    public final void deactivate() {
    }

    /**
     * In source mode the button is disabled. Elsewhere it is enabled first and then kept enabled
     * or disabled by the list test below.
     */
    public final void setState(int begin, int end) {
        if (this.textArea.isSourceMode() && this.isEnabled()) {
            this.setEnabled(false);
        } else if (!this.textArea.isSourceMode()) {
            if (!this.isEnabled()) {
                this.setEnabled(true);
            }
            HTMLDocument doc = this.textArea.getDocument();
            Element pstart = doc.getParagraphElement(begin);
            Element pend = doc.getParagraphElement(end);
            Element parentUL = null;
            // The loop walks up from the start paragraph, and each UL or OL found overwrites
            // parentUL, so parentUL ends as the outermost list above the start.
            while (pstart != null) {
                pstart = pstart.getParentElement();
                if (pstart != null && (pstart.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.UL || pstart.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.OL)) {
                    parentUL = pstart;
                }
            }
            if (parentUL != null) {
                // The button is enabled when the end paragraph, or one of its ancestors, is that
                // outermost list. For example, a start in a nested item with an end in a later
                // top-level item of the same list enables it, while an end in a paragraph after
                // the list disables it.
                while (pend != null) {
                    if (pend == parentUL) {
                        this.setEnabled(true);
                        return;
                    }
                    pend = pend.getParentElement();
                }
                this.setEnabled(false);
            } else {
                this.setEnabled(false);
            }
        }
    }
}
