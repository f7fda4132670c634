package com.mitano.jwebedixx.inputfields.controls;

import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.UndoManager;

/**
 * The control to redo the last action.
 *
 */
public class RedoControl extends JButton implements ControlInterface {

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
  public RedoControl(TextArea area, Dimension dimension,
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
          // The undo manager is fetched on each click, because the active one may change.
          UndoManager um = area.getActiveUndoManager();
          // Redo runs only when the manager allows it. Focus returns to the area only after a redo
          // attempt.
          if (um.canRedo()) {
            try {
              um.redo();
            } catch (CannotRedoException cue) {
              System.err.println("Problem redoing!");
              cue.printStackTrace();
            }
            area.focus();
          }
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

  /**
   * If a redo action can be done and the button is not enabled, enable it,
   * otherwise disable if the button is enabled.
   */
  public final void setState(int startOffset, int endOffset) {
    // The enabled checks avoid redundant setEnabled calls.
    if (area.getActiveUndoManager().canRedo() && !super.isEnabled()) {
      super.setEnabled(true);
    } else if (!area.getActiveUndoManager().canRedo() && super.isEnabled()) {
      super.setEnabled(false);
    }
  }

  /** Does nothing. */
  public final void setUnpressed() { }
  
}
