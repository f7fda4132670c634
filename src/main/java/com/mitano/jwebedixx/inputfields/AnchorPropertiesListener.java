/*
 * Fills the anchor form of the popup handler's text area with the name of the anchor under the
 * last right-click, switches the form to replacing mode and shows it.
 */
package com.mitano.jwebedixx.inputfields;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTML;

 class AnchorPropertiesListener implements ActionListener {

    // handler
    private final ContextMenuHandler popupHandler;

    /**! @constructor
    @param popUpHandler handler whose text area holds the anchor
    */
    AnchorPropertiesListener(ContextMenuHandler popUpHandler)
    {
        popupHandler=popUpHandler;
    }

    // impl ActionListener

    public final void actionPerformed(ActionEvent e)
    {
        // the anchor!
        String name =
            (String) ((AttributeSet) TextArea.lastElementOf(ContextMenuHandler.getArea( popupHandler )).getAttributes().
            getAttribute(HTML.Tag.A)).getAttribute(HTML.Attribute.NAME);
        // The popup adds this listener only when the recorded element has an A attribute with a
        // NAME, so the lookup above finds a name.
        TextArea.anchorFormOf( ContextMenuHandler.getArea( popupHandler)).setFieldText(name);
        TextArea.anchorFormOf( ContextMenuHandler.getArea(popupHandler)).setReplacing(true);
        TextArea.anchorFormOf( ContextMenuHandler.getArea(popupHandler)).show();
    }

}
