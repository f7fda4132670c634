/*
 * Moves the list items covered by the editor selection one level out of their enclosing list by
 * rewriting that list's HTML. The button's action listener finds the li holding the selection
 * start and the nearest li, ul or ol element shared by both selection ends. It tags the affected
 * items with temporary id markers, edits the serialized HTML of the surrounding element and writes
 * it back with setOuterHTML. setState enables the button only outside source mode and when both
 * ends share the outermost list of the start while each lies at least two list levels deep.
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

/**
 * This acts as a one click button control to de-indent selected list content.
 * 
 */
public class DeindentControl extends JButton implements ControlInterface
{
  private TextArea textArea;

  public DeindentControl(TextArea textArea, Dimension preferredSize, String icon, String toolTipText)
  {
    this.textArea = textArea;
    this.setIcon(new ImageIcon(this.getClass().getResource("resources/" + icon)));
    this.setPreferredSize(preferredSize);
    this.setToolTipText(toolTipText);
    this.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent e)
      {
        // Nothing happens while the text area reports it is updating; in that case the selection
        // is not restored either.
        if(!getTextArea().isUpdating())
        {
          EditorDocument document = getTextArea().getDocument();
          HTMLEditorKit kit = (HTMLEditorKit) getTextArea().getEditorPane().getEditorKit();

          /* first we need to check whether both start and end of the selection are in a list,
           * second whether the selection is all in one list
           * if that is the case we can de-indent the content by moving the <li> out of its list:
           * </ol><li>...</li><ol> or </ul><li>...</li><ul>
           */
          
          int start = getTextArea().getEditorPane().getSelectionStart();
          int length = getTextArea().getEditorPane().getSelectionEnd()-getTextArea().getEditorPane().getSelectionStart();
          Element startElement = document.getCharacterElement(start);
          // Character element at the selection end; with an empty selection this is the same
          // offset as startElement.
          Element endElement = document.getCharacterElement(start+length);
          Element li = HtmlExtractor.findAncestor(startElement, HTML.Tag.LI);
          // The paragraph's parent is taken as the li and its parent as the ul or ol, so listTag
          // is that list's tag name, e.g. "ul". It is used below to write closing and opening list
          // tags, and these chained calls need the paragraph to have both a parent and a
          // grandparent.
          String listTag = document.getParagraphElement(start).getParentElement().getParentElement().getAttributes().getAttribute(StyleConstants.NameAttribute).toString();
          String endListTag = document.getParagraphElement(start+length).getParentElement().getParentElement().getAttributes().getAttribute(StyleConstants.NameAttribute).toString();
          
          // we found some <li>!
          if(li!=null)
          {
            // we want to find a common list ancestor of start and end
            Vector candidates = new Vector();
            // Collects every li, ul and ol from the start's character element up to the root. The
            // second loop then walks up from the end element and keeps the first one also in that
            // list, which is the nearest list-related ancestor both ends share.
            Element node = startElement;            
            Element commonAncestor = null;
            
            // we search for common ancestors (li, ul or ol)
            while(node!=null)
            {
              Object name = node.getAttributes().getAttribute(StyleConstants.NameAttribute);
              if(name==HTML.Tag.LI||name==HTML.Tag.UL||name==HTML.Tag.OL)
                candidates.add(node);
              node = node.getParentElement();
            }
            node = endElement;
            while(node!=null)
            {
              Object name = node.getAttributes().getAttribute(StyleConstants.NameAttribute);
              if(name==HTML.Tag.LI||name==HTML.Tag.UL||name==HTML.Tag.OL)
              {
                if(candidates.contains(node))
                {
                  commonAncestor = node;
                  break;
                }
              }
              node = node.getParentElement();
            }
            
            if(commonAncestor!=null)
            {
              // the selection lies completely within one list item
              if(commonAncestor == li)
              {
                // The item's own id, if any, is kept as id="..." text so it can replace the marker
                // later; without one the marker is replaced by nothing.
                String idAtStart = "";
                if(commonAncestor.getAttributes().isDefined(HTML.Attribute.ID))
                  idAtStart = "id=\"" + li.getAttributes().getAttribute(HTML.Attribute.ID) + "\"";
                // The marker id makes this item findable by a plain text search in the serialized
                // HTML of its surroundings.
                document.setElementAttribute(commonAncestor,HTML.Attribute.ID,"selectionstart");
                
                // The element above the item's list, whose whole HTML is rewritten so that closing
                // and reopening the list keeps the markup well formed.
                Element parent = commonAncestor.getParentElement().getParentElement();
                HtmlExtractor he = new HtmlExtractor(getTextArea().getDocument());
                String content = he.getContent(parent);
                
                // Example: the content "<ul><li id="selectionstart">a</li><li>b</li></ul>" becomes
                // "<ul></ul><li id="selectionstart">a</li><ul><li>b</li></ul>". The cut starts at
                // the "<" before the marker and ends after the item's own "</li>", past the items
                // of any list nested in it.
                int pos = content.indexOf("id=\"selectionstart\"");
                String sub = content.substring(0,pos);
                int lform = sub.lastIndexOf("<"); 
                // len equals lform, the offset of the tag that carries the marker, so content
                // splits exactly before that tag.
                int len = sub.substring(0, lform).length();
                sub = content.substring(len);
                int lto = ListMarkup.itemEnd(sub);
                String deleted = sub.substring(0,lto);
                String remaining = content.substring(len+deleted.length());
                // The item is placed between a close and a reopen of its own list, which lifts it
                // one level; for an item in the middle of the list both halves keep their items.
                content = content.substring(0,len)+"</"+listTag+">"+deleted+"<"+listTag+">"+remaining;
                
                try
                {
                  RegexReplacer r = new RegexReplacer("id=\"selectionstart\"");
                  content=r.replace(content,idAtStart);
                  // Removes the empty list pairs the split leaves behind when the item was first
                  // or last in its list.
                  r = new RegexReplacer("<"+listTag+">[:space:]*</"+listTag+">*");
                  content=r.replace(content,"");
                }
                catch(Exception ignored)
                {
                  System.out.println("problem with the regular expression!");
                  ignored.printStackTrace();
                }
                
                // The marker is also removed from the live element, so it does not stay there if
                // setOuterHTML below fails.
                document.removeElementAttribute(commonAncestor,HTML.Attribute.ID);
                try
                {
                  document.setOuterHTML(parent, content);
                }
                catch(Exception ignored)
                {
                  System.err.println("problems indenting!");
                  ignored.printStackTrace();
                }
                
              }
              // the selection spans several list items
              else
              {
                String idAtStart = "";
                String idAtEnd = "";
                if(li.getAttributes().isDefined(HTML.Attribute.ID))
                  idAtStart = "id=\"" + li.getAttributes().getAttribute(HTML.Attribute.ID) + "\"";
                // lie is the list item holding the selection end; the two markers are set only if
                // it exists.
                Element lie = HtmlExtractor.findAncestor(document.getCharacterElement(start+length), HTML.Tag.LI);
                
                if(lie!=null)
                {
                  if(lie.getAttributes().isDefined(HTML.Attribute.ID))
                    idAtEnd = "id=\"" + lie.getAttributes().getAttribute(HTML.Attribute.ID) + "\"";
                  document.setElementAttribute(li, HTML.Attribute.ID, "selectionstart");
                  document.setElementAttribute(lie, HTML.Attribute.ID, "selectionend");
                }
                
                // The element holding the common ancestor; this same element is replaced at the
                // end of this branch.
                Element parent = commonAncestor.getParentElement();
                HtmlExtractor he = new HtmlExtractor(document);
                String content = he.getContent(parent);

                ListMarkup lm = new ListMarkup(content,"selectionstart","selectionend");
                // ListMarkup receives the content with both markers and the start item's list tag
                // (ul or ol), and its result replaces the content.
                content = lm.unwrapItems((HTML.Tag)li.getParentElement().getAttributes().getAttribute(StyleConstants.NameAttribute));
                
                try
                {
                  RegexReplacer r = new RegexReplacer("id=\"selectionstart\"");
                  content=r.replace(content,idAtStart);
                  r = new RegexReplacer("id=\"selectionend\"");
                  content=r.replace(content,idAtEnd);
                }
                catch(Exception ignored)
                {
                  System.out.println("problem with the regular expression!");
                  ignored.printStackTrace();
                }
                document.removeElementAttribute(li, HTML.Attribute.ID);
                document.removeElementAttribute(lie, HTML.Attribute.ID);
                try
                {
                  document.setOuterHTML(commonAncestor.getParentElement(), content);
                }
                catch(Exception ignored)
                {
                  System.err.println("problems indenting!");
                  ignored.printStackTrace();
                }
                
              }
            }
          }
          
          // The selection is restored at the same offsets, with its end capped at the document
          // length because the rewrite can change it.
          getTextArea().setSelection(start,Math.min(start+length,document.getLength()));
          getTextArea().focus();
        }
      }
    });
  }
  
  
  public final void activate()
  {
  }
  public final void deactivate()
  {
  }
  public final int getState()
  {
    return ControlInterface.UNDEFINED;
  }
  public final void setPressed()
  {
  }
  public final void setUnpressed()
  {
  }
  /**
   * Walks up from the start paragraph counting ul and ol ancestors, then up from the end paragraph
   * until it meets the outermost of them. Example: both ends in a list nested inside another list
   * give count 2 and counte 2, so the button is enabled; ends in a top-level list give count 1 and
   * it stays disabled. In source mode with the button already disabled nothing changes.
   */
  public final void setState(int start, int end)
  {
    // disabled in source mode
    if(textArea.isSourceMode() && this.isEnabled())
    {
      this.setEnabled(false);
    }
    // off source => do it!
    else if(!textArea.isSourceMode())
    {
      /* first we check, whether start is within a list
       * second, we make sure that end lies within the same list
       * we can disable if either is not the case
       */
      
      HTMLDocument htmlDoc = textArea.getDocument();
      Element com = null;
      Element ev = htmlDoc.getParagraphElement(start);
      int count = 0;
      int counte = 0;
      // com ends as the outermost list above the start paragraph because each list found
      // overwrites it; the continue only lets the loop stop at the root.
      while(ev != null)
      {
        Object name;
        ev = ev.getParentElement();
        if(ev!=null)
          name = ev.getAttributes().getAttribute(StyleConstants.NameAttribute);
        else
          continue;
        if(name == HTML.Tag.UL || name == HTML.Tag.OL)
        {
          com = ev;
          count++;
        }
      }
      if(com == null)
      {
        setEnabled(false);
        return;
      }
      ev = htmlDoc.getParagraphElement(end);
      while(ev != null)
      {
        if(ev.getAttributes().getAttribute(StyleConstants.NameAttribute)==HTML.Tag.UL || ev.getAttributes().getAttribute(StyleConstants.NameAttribute)==HTML.Tag.OL)
          counte++;
        if(ev==com)
          break;
        
        ev = ev.getParentElement();
      }      
      // ev is null only when the end's walk reached the root without meeting com, meaning the ends
      // lie in different outermost lists.
      if(ev == null)
        setEnabled(false);
      else if(count>1&&counte>1)
        setEnabled(true);
      else
        setEnabled(false);
    }
  }

  private TextArea getTextArea()
  {
    return this.textArea;
  }
}
