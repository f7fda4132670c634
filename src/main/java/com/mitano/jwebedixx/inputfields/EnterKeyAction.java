package com.mitano.jwebedixx.inputfields;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.TextAction;
import javax.swing.text.html.HTML;

import regex.RegexReplacer;
import app.html.HtmlExtractor;

/**
 * Enter-key handler. Inside a list item it splits the item, or leaves the list when the item is
 * empty. Inline text directly under body or a blockquote starts a new paragraph. Every other case
 * uses the fallback action.
 */
public class EnterKeyAction
		extends TextAction
{
	private Action fallbackAction;
	private final TextArea area;

	/**
	 * Creates this object with the appropriate identifier.
	 */
	public EnterKeyAction(TextArea area, String nm, Action fallbackAction) {
		super(nm);
		this.area = area;
		this.fallbackAction = fallbackAction;
	}

	/**
	 * The operation to perform when this action is triggered.
	 */
	public final void actionPerformed(ActionEvent e) {

		int selStart = TextArea.editorPaneOf(area).getCaretPosition();
		Element currentElement = TextArea.documentOf(area).getParagraphElement(selStart);
		Element parentElement = currentElement.getParentElement();
		
		// The paragraph's parent being LI means the caret is inside a list item.
		if (parentElement.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.LI)
		{
			// inside a list
			HtmlExtractor ex = new HtmlExtractor(TextArea.documentOf(area));
			String innerContent = "";
			
			// A length of 1 is only the item's newline, so the item is empty and Enter leaves the
			// list here.
			if (parentElement.getEndOffset() - parentElement.getStartOffset() == 1)
			{
				// mark the empty list item so it can be replaced
				TextArea.documentOf(area).setElementAttribute(parentElement, HTML.Attribute.ID,
						"listitem");
								
				Element listParent = HtmlExtractor.nearestListAncestor(currentElement);
				
				String closingTags = "";
				String openingTags = "";
				
				// Collects tags for every enclosing list, innermost first. For a ul inside an ol,
				// closingTags becomes "</ul></ol>" and openingTags becomes "<ol><ul>".
				while (listParent != null)
				{	
					String listTag = listParent.getAttributes().getAttribute(
							StyleConstants.NameAttribute)
							.toString();
					
					closingTags += "</" + listTag + ">";
					openingTags = "<" + listTag + ">" + openingTags;
					listParent = HtmlExtractor.nearestListAncestor(listParent);
				}
				
				// This is the nearest list ancestor, the same element the loop started from.
				Element topMostList = HtmlExtractor.nearestListAncestor(currentElement);
				Element newParent = topMostList.getElement(topMostList.getElementCount()-1);
				
				// When the empty item is the last child of that list, that list is not reopened:
				// its opening tag, the last one, is dropped. "<ol><ul>" becomes "<ol>", and a lone
				// "<ul>" becomes empty.
				if (newParent == parentElement)
				{
					if (openingTags.indexOf(">") == openingTags.length()-1)
					{
						openingTags = "";
					}	
					else
					{
						openingTags = openingTags.substring(0, openingTags.lastIndexOf("<"));
					}
				}


				
				// Closes all enclosing lists, adds an empty paragraph, then reopens them.
				innerContent = closingTags + "<p> </p>" + openingTags;

				
				Element outermostList = HtmlExtractor.outermostList(currentElement);

				
				// The whole outermost list is rewritten, because the replacement closes and
				// reopens every level.
				String html = ex.getContent(outermostList);
				
				
				try
				{
					// Also consumes list close tags right after the marked item, since
					// innerContent supplies its own.
					RegexReplacer replacer = new RegexReplacer("<li id=\"listitem\">.*?</li>(</ol>|</ul>)*");
					html = replacer.replace(html, innerContent);
				}
				catch (Exception exception)
				{
					System.err.println("problems with return action!");
					exception.printStackTrace();
				}
				
				// remove the temporary id again
				TextArea.documentOf(area).removeElementAttribute(parentElement, HTML.Attribute.ID);
				
				try
				{
					// The id is already gone from the live element, and the marked item no longer
					// appears in html.
					TextArea.documentOf(area).setOuterHTML(outermostList, html);
					area.setCaret(selStart);
					
				}
				catch (Exception exception)
				{
					System.err.println("problems inserting list item!");
					exception.printStackTrace();
				}
				
				return;
							
			}
			else
			{
				// Non-empty item: it is split at the caret. Offsets are relative to the item
				// start, and both equal the caret.
				selStart = TextArea.editorPaneOf(area).getSelectionStart();
				String beforeCaret = ex.wrapRange(parentElement, selStart
						- parentElement.getStartOffset(), selStart
						- parentElement.getStartOffset(), "</li>",
						"<li>");

				String html = "<li>" + beforeCaret + "</li>";

				try
				{
					TextArea.documentOf(area).setOuterHTML(parentElement, html);
					// Clamped so the caret never passes the document end.
					TextArea.editorPaneOf(area).setCaretPosition(
							Math.min(selStart + 1, TextArea.documentOf(area).getLength()));
					TextArea.editorPaneOf(area).requestFocus();
				}
				catch (Exception exception)
				{
					System.err.println("problems inserting list item!");
					exception.printStackTrace();
				}

			}
		}
		else
		{
			// not inside a list item
			if (!((HTML.Tag) currentElement.getAttributes()
					.getAttribute(StyleConstants.NameAttribute)).isBlock())
			{
				// (1) if the parent is a body or blockquote element it can not
				// simply create a new line
				if (HtmlExtractor.nearestBlockAncestor(currentElement)
						.getAttributes().getAttribute(
								StyleConstants.NameAttribute) == HTML.Tag.BODY
						|| currentElement.getParentElement().getAttributes()
								.getAttribute(StyleConstants.NameAttribute) == HTML.Tag.BLOCKQUOTE)
				{
					HtmlExtractor ex = new HtmlExtractor(TextArea.documentOf(area));

					selStart = TextArea.editorPaneOf(area).getSelectionStart();
					String beforeCaret = ex.wrapRange(currentElement, selStart
							- currentElement.getStartOffset(), currentElement
							.getEndOffset()
							- currentElement.getStartOffset(), "</p><p>", "</p>");

					try
					{
						// Only the inline element is replaced, and its text becomes
						// paragraphs; a blockquote's other content stays.
						TextArea.documentOf(area).setOuterHTML(currentElement,
								"<p>" + beforeCaret);
					}
					catch (Exception exception)
					{
						System.err
								.println("Problems with the return action!!");
						exception.printStackTrace();
					}
				}
				else
				{
					// Inline text under any other parent keeps the default Enter behaviour.
					fallbackAction.actionPerformed(e);
				}
			}
			else
			{
				// Block elements keep the default Enter behaviour.
				fallbackAction.actionPerformed(e);
			}
		}

	}

}
