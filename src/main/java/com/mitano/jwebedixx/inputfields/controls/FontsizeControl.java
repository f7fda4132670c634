/*
 * Combo box that shows and sets the font size of the editor text. Item 0 is a default entry named
 * by the toolbar's Fontsizes object, and each later item wraps one configured Fontsize.
 * fontsizeNames holds their size strings in the same order, so entry i there is combo index i+1.
 * Choosing an item applies that size, or for item 0 removes it; setState compares the CSS
 * font-size at the caret or across the selection with these strings and selects the matching item.
 */
package com.mitano.jwebedixx.inputfields.controls;

import app.html.EditorDocument;

import com.mitano.jwebedixx.inputfields.TextArea;
import com.mitano.jwebedixx.jaxp.Fontsize;
import com.mitano.jwebedixx.jaxp.Fontsizes;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;

/**
 * This combo box control sets the font size of the selected text.
 * 
 */
public class FontsizeControl extends JComboBox implements ControlInterface
{
  private TextArea textArea;
  /**
   * Size strings of the configured entries only, without the default entry, hence the +1 when
   * mapping to combo indexes.
   */
  private Vector fontsizeNames;

  public FontsizeControl(TextArea textArea, Dimension preferredSize, String icon, String toolTipText)
  {
    this.textArea = textArea;
    this.fontsizeNames = new Vector();

    Fontsizes fontsizes = textArea.getToolbar().getFontsizes();
    Iterator fontsizesIterator = fontsizes.getFontsizes().iterator();

    Fontsize fontsize = new Fontsize();
    fontsize.setContent(fontsizes.getDefaultFontsizeName());
    this.addItem(new FontsizeWrapper(fontsize));
    
    while(fontsizesIterator.hasNext())
    {
      fontsize = (Fontsize) fontsizesIterator.next();
      this.addItem(new FontsizeWrapper(fontsize));
      fontsizeNames.add(fontsize.getSize());
    }
    this.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent e)
      {
        // Acts only when the text area is not updating; the setSelectedIndex calls in setState
        // also fire this listener.
        if(!getTextArea().isUpdating())
        {
          if(getSelectedIndex()==0)
          {
            // Index 0 removes the size attribute instead of applying one.
            getTextArea().removeAttribute(StyleConstants.FontSize);
          }
          else
          {
            FontsizeControl.FontsizeWrapper fontsizeItem = (FontsizeWrapper) getSelectedItem();
            SimpleAttributeSet fontsizeAttributes = new SimpleAttributeSet();
            
            // The configured size string is converted to points by the document's StyleSheet and
            // truncated to int before being applied.
            StyleConstants.setFontSize(fontsizeAttributes, (int) getTextArea().getDocument().getStyleSheet().getPointSize(fontsizeItem.getFontsize().getSize()));
            getTextArea().applyAttributes(fontsizeAttributes, false);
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
      
      /* first case: no selection, this means that we want to know only the attributes of the character before the caret
       * (this is the character we are about to write into)
       */
      if(start==end)
      {
        // With no selection the character before the caret decides; a size whose text is not in
        // fontsizeNames leaves the current item selected.
        Object fontsize = htmlDoc.getCharacterElement(this.textArea.getCaretOffset()-1).getAttributes().getAttribute(CSS.Attribute.FONT_SIZE);
        if(fontsize!=null)
        {
          if(this.fontsizeNames.contains(fontsize.toString()))
            this.setSelectedIndex(this.fontsizeNames.indexOf(fontsize.toString())+1);
        }
        else
          setSelectedIndex(0);
      }
      // second case: selection, this means that we need to know, if the whole selection has uniform attributes
      else
      {
        // Every character from start up to end must carry the same non-null font-size. The first
        // null or different value clears match and jumps i to end to stop the loop; a mixed
        // selection therefore shows item 0.
        boolean match = true;
        String firstvalue = null;
        for(int i = start;i<end;i++)
        {
          Element e = htmlDoc.getCharacterElement(i);
          Object fontsize = e.getAttributes().getAttribute(CSS.Attribute.FONT_SIZE);
          if(fontsize == null || firstvalue != null && !firstvalue.equals(fontsize.toString()))
          {
            match = false;
            i = end;
          }
          else
            firstvalue = fontsize.toString();
        }
        if(match)
        {
          if(this.fontsizeNames.contains(firstvalue))
            this.setSelectedIndex(this.fontsizeNames.indexOf(firstvalue)+1);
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

  class FontsizeWrapper
  {
    Fontsize fs;
    
    public FontsizeWrapper(Fontsize fs)
    {
      this.fs = fs;
    }

    public final Fontsize getFontsize()
    {
      return this.fs;
    }
    
    /**
     * The combo box displays the Fontsize's content text, not its size string.
     */
    public final String toString()
    {
      return fs.getContent();
    }
  }
}
