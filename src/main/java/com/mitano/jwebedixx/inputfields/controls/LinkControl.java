/*
 * A toolbar button that opens the text area's link form: a click resets the form and then shows
 * it, but only while the text area reports it is not updating. The icon is loaded as a
 * class-relative resource under "resources/". The state callbacks do nothing, except setState,
 * which re-enables a disabled button outside source mode.
 */
package com.mitano.jwebedixx.inputfields.controls;

import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * LinkControl.java is used to handle
 * linkactions mapped to toolbar items.
 */
public class LinkControl extends JButton implements ControlInterface {
  private TextArea textArea;
  
  public LinkControl(TextArea textArea, Dimension dims, String icon, String tooltip) {
    super();
    this.textArea = textArea;
    this.setIcon(new ImageIcon(this.getClass().getResource("resources/" + icon)));
    this.setPreferredSize(dims);
    this.setToolTipText(tooltip);
    this.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent actionEvent) {
        // A click that arrives while the text area is updating is dropped, not queued.
        if(!getTextArea(LinkControl.this).isUpdating()) {
          getTextArea(LinkControl.this).getLinkForm().reset();
          getTextArea(LinkControl.this).getLinkForm().show();
        }
      }
    });
  }
  
  public final int getState() {
    return ControlInterface.UNDEFINED;
  }

  public final void activate() {
  }
  
  public final void deactivate() {
  }
  
  public final void setPressed() {
  }
  
  public final void setUnpressed() {
  }
  
  public final void setState(int state, int caretParams) {
    // only re-enables the button; it is not disabled in source mode
    if(!textArea.isSourceMode() && !this.isEnabled()) {
      super.setEnabled(true);
    }
  }
  
  /**
   * Static accessor that lets the anonymous click listener reach the owning button's text area.
   */
  static final TextArea getTextArea(LinkControl linkcontrol) {
    return linkcontrol.textArea;
  }
}
