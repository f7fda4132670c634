/*
 * A toolbar button that rewrites document HTML to turn the selection into a bullet list. If a
 * non-empty selection starts in a list item and both ends sit in list items of the same outermost
 * list, it re-serialises a list from that range with every ordered list read as unordered. If the
 * selection is empty or starts outside a list item, it wraps the current list item or block in a
 * new ul/li. A selection that starts in a list item but ends outside one, or in another outermost
 * list, changes nothing. setState disables the button in source mode.
 */
package com.mitano.jwebedixx.inputfields.controls;

import app.html.EditorDocument;
import app.html.HtmlExtractor;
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

public class UnorderedlistControl extends JButton implements ControlInterface {

    private TextArea textArea;

    public UnorderedlistControl(TextArea textArea,
                                Dimension dimension,
                                String fileName,
                                String tooltip) {
        super();
        this.textArea = textArea;

        setIcon(new ImageIcon(getClass().getResource("resources/" + fileName)));
        setPreferredSize(dimension);
        setToolTipText(tooltip);

        addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {

                // Clicks made during an update are ignored.
                if (!textArea.isUpdating()) {
                    int selectionStart = textArea.getEditorPane().getSelectionStart();
                    int selectionEnd = textArea.getEditorPane().getSelectionEnd();
                    EditorDocument document = textArea.getDocument();
                    // The paragraph at the selection start; whether its parent is an LI decides
                    // which branch runs.
                    Element element = document.getParagraphElement(selectionStart);
                    HtmlExtractor tagCutter = new HtmlExtractor(document);

                    if (selectionStart != selectionEnd &&
                        element.getParentElement().getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.LI) {
                        // The paragraph at the selection end, checked by the same LI rule and
                        // compared by outermost list.
                        Element selectedElement = document.getParagraphElement(textArea.getEditorPane().getSelectionEnd());
                        if (element.getParentElement().getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.LI &&
                            selectedElement.getParentElement().getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.LI &&
                            HtmlExtractor.outermostList(element) == HtmlExtractor.outermostList(selectedElement)
                            ) {
                            // listElement holds the last list seen, so a list covering many
                            // consecutive offsets is handled once. For example, with a selection
                            // of 10..40 inside one OL, offsets 10 through 39 all map to that OL;
                            // it is switched to UL and recorded once. A list met again later is
                            // already UL, so it is not recorded twice.
                            Element listElement = null;
                            Vector orderedLists = new Vector();
                            // temporarily mark the selected ordered lists as unordered while the list HTML is read
                            for (int i = selectionStart; i < selectionEnd; i++) {
                                Element currentList = document.getParagraphElement(i);
                                currentList = HtmlExtractor.nearestListAncestor(currentList);
                                if (currentList != null &&
                                    currentList != listElement) {
                                    if (currentList.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.OL) {
                                        document.setElementAttribute(currentList, StyleConstants.NameAttribute, HTML.Tag.UL);
                                        orderedLists.add(currentList);
                                    }
                                    listElement = currentList;
                                }
                            }

                            String html = "";
                            Element outerList = null;
                            // Serialises the nearest list of whichever end is less deeply nested,
                            // using the start on a tie. The html string is captured while the
                            // affected lists still carry the UL tag.
                            if (HtmlExtractor.depth(selectedElement) < HtmlExtractor.depth(element)) {
                                outerList = HtmlExtractor.nearestListAncestor(selectedElement);
                                html = tagCutter.getContent(outerList);
                            }
                            else {
                                outerList = HtmlExtractor.nearestListAncestor(element);
                                html = tagCutter.getContent(outerList);
                            }
                            // restore the original ordered lists in the document
                            for (int o = 0; o < orderedLists.size(); o++) {
                                Element elem = (Element) orderedLists.get(o);
                                document.setElementAttribute(elem, StyleConstants.NameAttribute, HTML.Tag.OL);
                            }

                            try {
                                document.setOuterHTML(outerList, html);

                                // The old offsets are set again as they were, without mapping them
                                // onto the rewritten content.
                                textArea.getEditorPane().setSelectionStart(selectionStart);
                                textArea.getEditorPane().setSelectionEnd(selectionEnd);
                                textArea.focus();
                            }
                            catch (Exception e) {
                                System.err.println("problems setting odered list!");
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                    else {
                        // Wrapping branch, used for a collapsed caret or a start outside any list
                        // item.
                        Element parent = element.getParentElement();
                        Object tag = parent.getAttributes().getAttribute(StyleConstants.NameAttribute);
                        try {
                            // The LI element itself is replaced by a ul holding one li with the
                            // same inner HTML.
                            if (tag == HTML.Tag.LI) {
                                String contents = tagCutter.getInnerHtml(parent);
                                document.setOuterHTML(parent, "<ul><li>" + contents + "</li></ul>");
                            }
                            else {
                                // Otherwise the nearest block ancestor of the character at the
                                // selection start is wrapped. If there is none, nothing is
                                // inserted, but the caret and focus steps below still run.
                                Element blockElement = HtmlExtractor.nearestBlockAncestor(document.getCharacterElement(selectionStart));
                                if (blockElement != null) {
                                    String contents = tagCutter.getInnerHtml(blockElement);
                                    document.setOuterHTML(blockElement, "<ul><li>" + contents + "</li></ul>");
                                }
                            }
                            // The caret moves back one unless it is at the end of the document. A
                            // caret at 12 in a 40-character document becomes 11; at 40 it stays.
                            if (textArea.getCaretOffset() < document.getLength()) {
                                textArea.setCaret(textArea.getCaretOffset() - 1);
                            }
                            textArea.focus();
                        }
                        catch (Exception ble) {
                            System.err.println("problem inserting list!");
                            ble.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Both arguments are ignored; the button is enabled exactly when the text area is not in
     * source mode, and setEnabled runs only on a change.
     */
    public final void setState(int stateOfSelection, int caretPosition) {
        if (textArea.isSourceMode() && isEnabled()) {
            setEnabled(false);
        }
        else if (!textArea.isSourceMode() && !isEnabled()) {
            setEnabled(true);
        }
    }

    /**
     * Always returns UNDEFINED.
     */
    public final int getState() {
        return ControlInterface.UNDEFINED;
    }

    public final void setPressed() {
    }

    public final void setUnpressed() {
    }

    public final void activate() {
    }

    public final void deactivate() {
    }

}
