/*
 * Toggle button that calls popOut on the text area when pressed and popIn when released. Its item
 * listener turns SELECTED into popOut and DESELECTED into popIn followed by a focus call.
 * setUnpressed releases the button in code and so goes through that same listener, while setState
 * ignores selection changes.
 */
package com.mitano.jwebedixx.inputfields.controls;

import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * This acts as a one click toggle button control.
 * 
 */
public class FreewindowControl extends JToggleButton implements ControlInterface
{
  private TextArea textArea;

  public FreewindowControl(TextArea textArea, Dimension preferredSize, String icon, String toolTipText)
  {
    this.textArea = textArea;
    this.setIcon(new ImageIcon(this.getClass().getResource("resources/" + icon)));
    this.setPreferredSize(preferredSize);
    this.setToolTipText(toolTipText);
    this.addItemListener(new ItemListener()
    {
      public final void itemStateChanged(ItemEvent e)
      {
        // Does nothing while the text area reports it is updating, so the button state can then
        // change without popping in or out.
        if(!getTextArea().isUpdating())
        {
          if(e.getStateChange()==ItemEvent.SELECTED)
          {
            getTextArea().popOut();
          }
          else if(e.getStateChange()==ItemEvent.DESELECTED)
          {
            getTextArea().popIn();
            getTextArea().focus();
          }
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
    // Deselecting fires the item listener, so this pops the text area back in unless it is
    // updating.
    this.setSelected(false);
  }
  public final void setState(int start, int end)
  {
  }

  private TextArea getTextArea()
  {
    return this.textArea;
  }
}
