/*
 * Combo box that shows and sets the block tag of the paragraphs at the caret or in the selection.
 * Item 0 is a default entry named by the toolbar's Fontstyles object, and each later item wraps
 * one configured Fontstyle. fontstyleNames holds their tags in the same order, so tag i there is
 * combo index i+1. Choosing an item applies its tag through the text area, item 0 applying "p";
 * setState reads paragraph tag names from the document to pick the item.
 */
package com.mitano.jwebedixx.inputfields.controls;

import app.html.EditorDocument;

import com.mitano.jwebedixx.inputfields.TextArea;
import com.mitano.jwebedixx.jaxp.Fontstyle;
import com.mitano.jwebedixx.jaxp.Fontstyles;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;

/**
 * This combo box control sets the paragraph tag of the selected paragraphs.
 * 
 */
public class FontstyleControl extends JComboBox implements ControlInterface
{
  private TextArea textArea;
  /**
   * Tags of the configured entries only, without the default entry, hence the +1 when mapping to
   * combo indexes.
   */
  private Vector fontstyleNames;

  public FontstyleControl(TextArea textArea, Dimension preferredSize, String icon, String toolTipText)
  {
    this.textArea = textArea;
    this.fontstyleNames = new Vector();

    Fontstyles fontstyles = textArea.getToolbar().getFontstyles();
    Iterator fontstylesIterator = fontstyles.getFontstyles().iterator();

    Fontstyle fontstyle = new Fontstyle();
    fontstyle.setContent(fontstyles.getDefaultFontstyleName());
    this.addItem(new FontstyleWrapper(fontstyle));
    
    while(fontstylesIterator.hasNext())
    {
      fontstyle = (Fontstyle) fontstylesIterator.next();
      this.addItem(new FontstyleWrapper(fontstyle));
      fontstyleNames.add(fontstyle.getTag());
    }
    this.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent e)
      {
        if(!getTextArea().isUpdating())
        {
          if(getSelectedIndex()==0)
          {
            // The default entry turns the paragraphs back into p.
            getTextArea().applyTag("p");
          }
          else
          {
            Fontstyle f = ((FontstyleControl.FontstyleWrapper)getSelectedItem()).getFontstyle();
            getTextArea().applyTag(f.getTag());
          }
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
      if(!this.isEnabled())
        this.setEnabled(true);
      
      EditorDocument htmlDoc = this.textArea.getDocument();
      
      /* first case: no selection, this means that we want to know only the attributes of the paragraph before the caret
       * (is this OK for mixed paragraph structures?)
       * (this is the paragraph we are about to write into)
       */
      if(start==end)
      {
        // The paragraph at the character before the caret decides; unlike the font combo boxes, a
        // tag not in fontstyleNames selects item 0.
        Element e = htmlDoc.getParagraphElement(this.textArea.getCaretOffset()-1);
        Object tag = e.getAttributes().getAttribute(StyleConstants.NameAttribute);
        
        if(this.fontstyleNames.contains(tag.toString()))
          this.setSelectedIndex(this.fontstyleNames.indexOf(tag.toString())+1);
        else
          this.setSelectedIndex(0);
      }
      // second case: selection, this means that we need to know, if the whole selection has uniform style
      else
      {
        // match stays true only if every offset from start to end lies in paragraphs with the same
        // tag name. Example: a selection running from an h1 into a p gives item 0, and so does a
        // uniform tag that is not configured.
        boolean match = true;
        String firstvalue = null;
        for(int i = start;i<end;i++)
        {
          Element e = htmlDoc.getParagraphElement(i);
          Object tag = e.getAttributes().getAttribute(StyleConstants.NameAttribute);
          if(firstvalue != null && !firstvalue.equals(tag.toString()))
          {
            match = false;
            i = end;
          }
          else
            firstvalue = tag.toString();
        }
        if(match)
        {
          if(this.fontstyleNames.contains(firstvalue))
            this.setSelectedIndex(this.fontstyleNames.indexOf(firstvalue)+1);
          else
            this.setSelectedIndex(0);
        }
        else
          setSelectedIndex(0);
      }
    }
  }

  private TextArea getTextArea()
  {
    return this.textArea;
  }

  class FontstyleWrapper
  {
    Fontstyle fs;
    
    public FontstyleWrapper(Fontstyle fs)
    {
      this.fs = fs;
    }
    
    public final Fontstyle getFontstyle()
    {
      return this.fs;
    }

    /**
     * The combo box displays the Fontstyle's content text, not its tag.
     */
    public final String toString()
    {
      return fs.getContent();
    }
  }
}
