/*
 * Opens the link form of the popup handler's text area in editing mode, preloaded with the href
 * and target of the link under the last right-click.
 */
package com.mitano.jwebedixx.inputfields;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTML;

class LinkPropertiesListener implements ActionListener
{

    // handler
    private final ContextMenuHandler popupHandler;

    /**! @constructor
     @param popUpHandler handler whose text area holds the link
     */
    LinkPropertiesListener(ContextMenuHandler popUpHandler)
    {
        popupHandler=popUpHandler;
    }

    // impl ActionListener

    public final void actionPerformed(ActionEvent e)
    {
        // the link!
        AttributeSet link= (AttributeSet) TextArea.lastElementOf(ContextMenuHandler.getArea( popupHandler)).getAttributes().getAttribute(HTML.Tag.A);
        // href
        String href=(String)link.getAttribute(HTML.Attribute.HREF);
        // target
        String target=(String)link.getAttribute(HTML.Attribute.TARGET);
        // Either value is null when the tag lacks that attribute; the popup adds this listener
        // only for an A attribute without NAME.
        TextArea.linkFormOf( ContextMenuHandler.getArea( popupHandler)).resetFields(href,target);
        TextArea.linkFormOf( ContextMenuHandler.getArea(popupHandler)).setEditing(true);
        TextArea.linkFormOf( ContextMenuHandler.getArea(popupHandler)).show();
    }
}
