package com.mitano.jwebedixx.inputfields.controls;

import com.mitano.jwebedixx.inputfields.TextArea;
import com.mitano.jwebedixx.inputfields.forms.SearchForm;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * The control to search and eventually replace some text.
 *
 */
public class SearchControl extends JButton implements ControlInterface {

  
  /** The underlying TextArea. */
  private TextArea area;
  
  
  /**
   * Constructor. Sets the specified values and creates an ActionListener which invokes the
   * specified action itself.
   *
   * @param area The underlying TextArea.
   * @param dimension The size of the Button.
   * @param iconFileName The filename of the icon of the button.
   * @param toolTip The ToolTip of this Button.
   */
  public SearchControl(TextArea area, Dimension dimension,
      final String iconFileName, String toolTip) {
    super();
    this.area = area;
    ImageIcon icon = new ImageIcon(this.getClass().getResource("resources/" + iconFileName));
    super.setIcon(icon);
    super.setPreferredSize(dimension);
    super.setToolTipText(toolTip);
    super.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        if (!area.isUpdating()) {
          // Focus moves to the display pane before the form opens.
          area.getDisplayPane().requestFocus();
          // The form is created lazily on first use and reused after that.
          if (area.getSearchForm() == null) {
            area.setSearchForm(new SearchForm(area));
          }
          // The same form is shown again on every click.
          area.getSearchForm().show();
        }
      }
    });
  }

  /** Does nothing. */
  public final void activate() { }

  /** Does nothing. */
  public final void deactivate() { }

  /** Returns the state of the control. */
  public final int getState() {
    return ControlInterface.UNDEFINED;
  }

  /** Does nothing. */
  public final void setPressed() { }

  /** Sets the State. If not in source mode, activate the button. */
  public final void setState(int startOffset, int endOffset) {
    // The net effect is that the button is enabled outside source mode when it is disabled. This
    // method never disables it.
    if (!area.isSourceMode() || !super.isEnabled()) {
      if (!area.isSourceMode() && !super.isEnabled()) {
        super.setEnabled(true);
      }
    }
  }

  /** Does nothing. */
  public final void setUnpressed() { }
  
}
