/*
 * Builds and shows a context menu for a text area's editor pane on a popup-trigger mouse event.
 * Each time, it records in the area the character element and model offset under the pointer. It
 * then adds copy, cut and paste items with labels from a localized bundle, plus image, anchor or
 * link property items depending on that element's attributes. The property listeners read the
 * recorded element back through getArea, so they act on what was under the pointer when the menu
 * opened.
 */
package com.mitano.jwebedixx.inputfields;

import com.mitano.jwebedixx.JWebEdixx;

import app.html.BundleLoader;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

class ContextMenuHandler extends MouseAdapter {

    private final TextArea area;

    ContextMenuHandler(TextArea area) {
        this.area = area;
    }

    public final void mousePressed(MouseEvent e) {

        // The popup trigger is checked on both press and release because platforms differ in which
        // of the two reports it.
        if (e.isPopupTrigger()) {
            showPopup(e);
        }
    }

    public final void mouseReleased(MouseEvent e) {

        if (e.isPopupTrigger()) {
            showPopup(e);
        }
    }

    public final void showPopup(MouseEvent e) {

        // A new menu each time, so no items from an earlier popup remain.
        TextArea.setPopupMenu(area, new JPopupMenu());

        // Stores the element at the clicked position; the property listeners and the checks below
        // read it back from the area.
        TextArea.setLastElement(area, TextArea.documentOf(area).getCharacterElement(
                TextArea.editorPaneOf(area).viewToModel(e.getPoint())));
        TextArea.setInsertOffset(area, TextArea.editorPaneOf(area).viewToModel(e.getPoint()));

        // copy
        JMenuItem copyItem = TextArea.popupMenuOf(area).add(BundleLoader.getBundle(
                "com/mitano/jwebedixx/inputfields/resources/TextAreaBundle", (JWebEdixx.language)).getString(
                "copy"));

        copyItem.addActionListener(new CopyListener(this));
        TextArea.popupMenuOf(area).add(copyItem);

        // cut
        JMenuItem cutItem = TextArea.popupMenuOf(area).add(BundleLoader.getBundle(
                "com/mitano/jwebedixx/inputfields/resources/TextAreaBundle", (JWebEdixx.language)).getString(
                "cut"));

        cutItem.addActionListener(new CutListener(this));
        TextArea.popupMenuOf(area).add(cutItem);

        // Cut and copy need a selection; with none, getSelectedText returns null and both are
        // disabled, while paste stays enabled.
        if (TextArea.editorPaneOf(area).getSelectedText() == null) {
            cutItem.setEnabled(false);
            copyItem.setEnabled(false);
        }
        else {
            cutItem.setEnabled(true);
            copyItem.setEnabled(true);
        }

        // paste
        JMenuItem pasteItem = TextArea.popupMenuOf(area).add(BundleLoader.getBundle(
                "com/mitano/jwebedixx/inputfields/resources/TextAreaBundle", (JWebEdixx.language)).getString(
                "paste"));

        pasteItem.addActionListener(new PasteListener(this));
        TextArea.popupMenuOf(area).add(pasteItem);

        TextArea.popupMenuOf(area).add(new JSeparator());

        // image-handling
        if (TextArea.lastElementOf(area).getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.
            IMG) {
            // Offered only when the clicked element's name attribute is the IMG tag.
            TextArea.popupMenuOf(area).add(BundleLoader.getBundle(
                    "com/mitano/jwebedixx/inputfields/resources/TextAreaBundle",
                    (JWebEdixx.language)).getString("image properties")).addActionListener(new ImageDialogListener(this));

        }

        // anchor - handling
        if (TextArea.lastElementOf(area).getAttributes().
            isDefined(HTML.Tag.A)) {

            // An A attribute with NAME marks a named anchor and opens the anchor form; any other A
            // is treated as a link.
            if ( ( (AttributeSet) TextArea.lastElementOf(area).getAttributes().
                  getAttribute(HTML.Tag.A)).isDefined(HTML.Attribute.NAME)) {
                TextArea.popupMenuOf(area).add(BundleLoader.getBundle(
                        "com/mitano/jwebedixx/inputfields/resources/TextAreaBundle",
                        (JWebEdixx.language)).getString("anchor properties")).addActionListener(new
                        AnchorPropertiesListener(this));
            }
            else {

                // link-props
                TextArea.popupMenuOf(area).add(BundleLoader.getBundle(
                        "com/mitano/jwebedixx/inputfields/resources/TextAreaBundle",
                        (JWebEdixx.language)).getString("link properties")).addActionListener(new
                        LinkPropertiesListener(this));
            }

        }

        // and finally show it!
        TextArea.popupMenuOf(area).show(TextArea.editorPaneOf(area), e.getX(), e.getY());

    }

    // helper methods
    static final TextArea getArea(ContextMenuHandler h)
    {
        // Static accessor that lets the listeners in this package reach the handler's area.
        return h.area;
    }

}
