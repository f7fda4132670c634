/*
 * Replaces the default key action of a TextArea's HTML editor, for Backspace or, with forward set,
 * Delete, so that deletions at list boundaries keep the list structure intact. actionPerformed
 * reads the caret, finds the list item or paragraph around it, and then either unwraps a one-item
 * list, removes an empty item, only moves the caret, rebuilds the list's HTML, or passes the event
 * to fallbackAction for ordinary deletion.
 */
package com.mitano.jwebedixx.inputfields;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.TextAction;
import javax.swing.text.html.HTML;

import app.html.HtmlExtractor;

public class BackspaceAction extends TextAction  
{
	/**
	 * Default action for the key, called for ordinary deletions and as the deleting step of the
	 * merge cases.
	 */
	private Action fallbackAction;
	/**
	 * When true, the position after the caret is examined, as a forward delete needs; the
	 * three-argument constructor leaves it false.
	 */
	private boolean forward;
	private final TextArea textArea;

	/**
	 * Creates this object with the appropriate identifier.
	 */
	public BackspaceAction(TextArea area, String nm, Action fallbackAction) {
		super(nm);
		textArea = area;
		this.fallbackAction = fallbackAction;

	}

	public BackspaceAction(TextArea area, String nm, Action fallbackAction, boolean forward) {
		super(nm);
		textArea = area;
		this.fallbackAction = fallbackAction;
		this.forward = forward;
	}

	/**
	 * The operation to perform when this action is triggered.
	 */
	public final void actionPerformed(ActionEvent e) {

		// list element select case
		int selStart = TextArea.editorPaneOf(textArea).getCaretPosition();
		if (forward) {
			// Capped so the lookup stays in range: with length 20 and caret 20, selStart stays 20
			// rather than 21.
			selStart = Math.min(selStart + 1, TextArea.documentOf(textArea).getLength());
		}

		Element element = TextArea.documentOf(textArea).getCharacterElement(selStart);
		// Character run, then its paragraph, then that paragraph's parent, which is the LI when
		// the caret sits inside a list item.
		Element currentElement = element.getParentElement().getParentElement();
		
		// The list cases apply only when the inspected position is where the selection starts (one
		// past it when forward), so a selection with the caret at its end takes the ordinary path
		// below.
		if (currentElement.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.LI
				&& (selStart == TextArea.editorPaneOf(textArea).getSelectionStart() || (forward && selStart == TextArea.editorPaneOf(textArea).getSelectionStart() + 1))) 
		{
			Element listElement = currentElement.getParentElement(); // <ol> or <ul>
			Object tag = listElement.getAttributes().getAttribute(StyleConstants.NameAttribute);
			// The first item has no previous sibling, so the list itself stands in and the
			// caret-only case below sees a UL or OL tag.
			Element previousTag = HtmlExtractor.previousSibling(currentElement);
			if (previousTag == null) 
			{
				previousTag = listElement;
			}

			// A list with a single item starting at the caret is unwrapped: its paragraph content
			// becomes an LI when the list is nested in another list or item, otherwise a P.
			if ((tag == HTML.Tag.UL || tag == HTML.Tag.OL)
					&& listElement.getStartOffset()==selStart
					&& listElement.getElementCount() == 1) 
			{
				String innerHtml = new HtmlExtractor(TextArea.documentOf(textArea))
						.getInnerHtml(TextArea.documentOf(textArea).getParagraphElement(selStart));

				try 
				{
					if (listElement.getParentElement().getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.UL
								|| listElement.getParentElement().getAttributes().getAttribute(StyleConstants.NameAttribute)	== HTML.Tag.OL
								|| listElement.getParentElement().getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.LI) 
					{
						TextArea.documentOf(textArea).setOuterHTML(listElement,"<li>" + innerHtml + "</li>");
						textArea.setCaret(selStart);

					}
					else 
					{
						TextArea.documentOf(textArea).setOuterHTML(listElement,"<p>" + innerHtml+ "</p>");
						textArea.setCaret(selStart);

					}
				} 
				catch (Exception ex) 
				{
					System.err.println("problems handling backspace!");
					ex.printStackTrace();
				}
			}
			else if ((tag == HTML.Tag.UL || tag == HTML.Tag.OL)
					&& currentElement.getStartOffset() == selStart
					&& currentElement.getEndOffset() - currentElement.getStartOffset() == 1) 
			{
				// An item one character long holds only its line break, so it is empty; it is cut
				// out of the list's HTML using a temporary id as a marker.
				String beginning;
				String end;
				
				
				// delete the whole item
				TextArea.documentOf(textArea).setElementAttribute(currentElement, HTML.Attribute.ID, "xxlistxx");

				HtmlExtractor ex = new HtmlExtractor(TextArea.documentOf(textArea));
				String html = ex.getContent(listElement);

				try 
				{
					// For content shaped like <li>a</li><li id="xxlistxx"></li><li>b</li>,
					// beginning is the text before the last "<li" preceding the marker,
					// <li>a</li>, and end is the text after the next "</li>" (5 characters),
					// <li>b</li>.
					beginning = html.substring(0,html.substring(0,html.indexOf("xxlistxx")).lastIndexOf("<li"));
					end = html.substring(html.indexOf("</li>",html.indexOf("xxlistxx"))+5);
					
					html = beginning + end;
					
					TextArea.documentOf(textArea).removeElementAttribute(currentElement, HTML.Attribute.ID);

					TextArea.documentOf(textArea).setOuterHTML(listElement, html);
					textArea.setCaret(selStart - 1);
				} 
				catch (Exception ex2) 
				{
					System.err.println("problems handling backspace!");
					ex2.printStackTrace();
				}
			} 
			else if (previousTag != null&& (previousTag.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.UL || previousTag.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.OL)&& currentElement.getStartOffset() == selStart) 
			{
				// At the start of the first item, or right after a nested list, nothing is deleted
				// and the caret only moves left; when forward, selStart - 1 is the original caret,
				// so it stays put.
				textArea.setCaret(Math.max(0, selStart - 1));
			} 
			else if ((tag != HTML.Tag.UL && tag != HTML.Tag.OL) || currentElement.getStartOffset() != selStart) 
			{
				// Not in a UL or OL, or not at the item's start: ordinary deletion.
				fallbackAction.actionPerformed(e);
			}
			else if (previousTag.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.LI) 
			{
				// At the start of an item that follows another item, the default deletion runs
				// first, then the list is rebuilt from its own HTML and the caret is placed one
				// back.
				fallbackAction.actionPerformed(e);

				HtmlExtractor ex = new HtmlExtractor(TextArea.documentOf(textArea));

				String html = ex.getContent(listElement);

				try 
				{
					TextArea.documentOf(textArea).setOuterHTML(listElement,
							html);
					textArea.setCaret(selStart - 1);
				} 
				catch (Exception ex2) 
				{
					System.err.println("problems handling backspace!");
					ex2.printStackTrace();
				}
			}
		} 
		else 
		{
			Element curr = TextArea.documentOf(textArea).getParagraphElement(selStart);
			
			// test whether the delete point directly follows a list item
			if(TextArea.documentOf(textArea).getParagraphElement(selStart-1).getParentElement()!=null
					&& TextArea.documentOf(textArea).getParagraphElement(selStart).getParentElement().getAttributes()
						.getAttribute(StyleConstants.NameAttribute) != HTML.Tag.LI
					&& TextArea.documentOf(textArea).getParagraphElement(selStart-1).getParentElement().getAttributes()
						.getAttribute(StyleConstants.NameAttribute) == HTML.Tag.LI)
			{
				// Just past the end of a list item and outside any item: the caret moves into the
				// item and nothing is deleted; with forward set the caret keeps its place.
				textArea.setCaret(Math.max(0, selStart - 1));
			}
			else if(selStart == curr.getStartOffset()
					&& TextArea.editorPaneOf(textArea).getSelectionStart()==TextArea.editorPaneOf(textArea).getSelectionEnd()
					&& HtmlExtractor.previousSibling(curr) != null
					&& HtmlExtractor.previousSibling(curr).getAttributes().getAttribute(StyleConstants.NameAttribute) != curr.getAttributes().getAttribute(StyleConstants.NameAttribute))
			{
				// merging paragraphs with different tags: take over the tag of the previous one
				Element prev = HtmlExtractor.previousSibling(curr);
				// Example: Backspace at the start of a P that follows an H1 retags the P as H1
				// before the default deletion joins them, and both steps run inside one edit
				// group.
				SimpleAttributeSet set = new SimpleAttributeSet();
				set.addAttribute(StyleConstants.NameAttribute, prev.getAttributes().getAttribute(StyleConstants.NameAttribute));
				
				TextArea.documentOf(textArea).beginEditGroup();
				textArea.applyParagraphAttributes(set, curr);
				fallbackAction.actionPerformed(e);
				TextArea.documentOf(textArea).endEditGroup();
			}
			else if (selStart != TextArea.bodyStartOf(textArea)
					|| TextArea.editorPaneOf(textArea).getSelectionStart() != TextArea.editorPaneOf(textArea).getSelectionEnd())
			{
				// At the start of the body's text, with no selection, only the head lies before
				// the caret, so nothing is deleted.
				fallbackAction.actionPerformed(e);

			}
		}
		// Runs after every case, including those that only move the caret.
		textArea.focus();
	}
}
