/*
 * Combo box that shows and sets the font family of the editor text. Item 0 is a default entry
 * named by the toolbar's Fonts object, and each later item wraps one configured Font. fontNames
 * holds their faces in the same order, so face i in fontNames is combo index i+1. Choosing an item
 * applies that family, or for item 0 removes it; setState reads the CSS font-family at the caret
 * or across the selection and selects the matching item.
 */
package com.mitano.jwebedixx.inputfields.controls;

import app.html.EditorDocument;

import com.mitano.jwebedixx.inputfields.TextArea;
import com.mitano.jwebedixx.jaxp.Font;
import com.mitano.jwebedixx.jaxp.Fonts;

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
 * This combo box control sets the font family of the selected text.
 * 
 */
public class FontControl extends JComboBox implements ControlInterface
{
  private TextArea textArea;
  /**
   * Faces of the configured fonts only, without the default entry, hence the +1 when mapping to
   * combo indexes.
   */
  private Vector fontNames;

  public FontControl(TextArea textArea, Dimension preferredSize, String icon, String toolTipText)
  {
    this.textArea = textArea;
    this.fontNames = new Vector();

    Fonts fonts = textArea.getToolbar().getFonts();
    Iterator fontsIterator = fonts.getFonts().iterator();

    Font font = new Font();
    font.setContent(fonts.getDefaultFontName());
    this.addItem(new FontWrapper(font));
    
    while(fontsIterator.hasNext())
    {
      font = (Font) fontsIterator.next();
      this.addItem(new FontWrapper(font));
      fontNames.add(font.getFace());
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
            // Index 0 removes the family attribute instead of applying one.
            getTextArea().removeAttribute(StyleConstants.FontFamily);
          }
          else
          {
            FontControl.FontWrapper fontItem = (FontWrapper) getSelectedItem();
            SimpleAttributeSet fontAttributes = new SimpleAttributeSet();
            StyleConstants.setFontFamily(fontAttributes, fontItem.getFont().getFace());
            getTextArea().applyAttributes(fontAttributes, false);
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
    // if off source => adjust combo!
    else if(!textArea.isSourceMode())
    {
      if(!this.isEnabled())
        this.setEnabled(true);
      
      EditorDocument htmlDoc = this.textArea.getDocument();
      
      /* first case: no selection, this means we are in a word
       * in this case, we need to know only the attributes of the character before the caret
       * (the character element we are about to write into)
       */
      if(start==end)
      {
        // With no selection the character before the caret decides; a family not found in
        // fontNames leaves the current item selected.
        Object fontfamily = htmlDoc.getCharacterElement(this.textArea.getCaretOffset()-1).getAttributes().getAttribute(CSS.Attribute.FONT_FAMILY);
        if(fontfamily!=null)
        {
          if(this.fontNames.contains(fontfamily.toString()))
            this.setSelectedIndex(this.fontNames.indexOf(fontfamily.toString())+1);
        }
        else
          setSelectedIndex(0);
      }
      // second case: selection, this means that we need to know, if the whole selection has uniform attributes
      else
      {
        // Every character from start up to end must carry the same non-null family. The first null
        // or different value clears match and jumps i to end to stop the loop. Example: two
        // characters both in Arial select Arial's item, while a single character without a family
        // gives item 0.
        boolean match = true;
        String firstvalue = null;
        for(int i = start;i<end;i++)
        {
          Element e = htmlDoc.getCharacterElement(i);
          Object fontfamily = e.getAttributes().getAttribute(CSS.Attribute.FONT_FAMILY);
          if(fontfamily == null || firstvalue != null && !firstvalue.equals(fontfamily.toString()))
          {
            match = false;
            i = end;
          }
          else
            firstvalue = fontfamily.toString();
        }
        if(match)
        {
          if(this.fontNames.contains(firstvalue))
            this.setSelectedIndex(this.fontNames.indexOf(firstvalue)+1);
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

  class FontWrapper
  {
    Font f;
    
    public FontWrapper(Font f)
    {
      this.f = f;
    }
    
    public final Font getFont()
    {
      return this.f;
    }
    
    /**
     * The combo box displays the Font's content text, not its face.
     */
    public final String toString()
    {
      return f.getContent();
    }
  }
}
