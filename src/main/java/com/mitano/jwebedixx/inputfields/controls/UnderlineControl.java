package com.mitano.jwebedixx.inputfields.controls;

import app.html.EditorDocument;

import com.mitano.jwebedixx.JWebEdixx;
import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The control to underline some text.
 *
 */
public class UnderlineControl extends JToggleButton implements ControlInterface {

  /** The underlying TextArea. */
  private TextArea area;
  
  /**
   * Constructor. Sets the specified values and creates an ItemListener which invokes the
   * specified action itself.
   *
   * @param area The underlying TextArea.
   * @param dimension The size of the Button.
   * @param iconFileName The filename of the icon of the button.
   * @param toolTip The ToolTip of this Button.
   */
  public UnderlineControl(TextArea area, Dimension dimension,
      final String iconFileName, String toolTip) {
    super();
    this.area = area;
    ImageIcon icon = new ImageIcon(this.getClass().getResource("resources/" + iconFileName));
    super.setIcon(icon);
    super.setPreferredSize(dimension);
    super.setToolTipText(toolTip);
    super.addItemListener(new ItemListener() {
      public final void itemStateChanged(ItemEvent e) {
        if (!area.isUpdating()) {
          SimpleAttributeSet attr;
          // In source mode the button inserts <u> and </u> tags around the selection instead of
          // styling it.
          if (area.isSourceMode()) {
            JWebEdixx.instance.insertHtml(area.getInputName(), "<u>", "</u>");
            // Unselecting fires this listener again. The update flag makes that nested call return
            // at the isUpdating check, so the button acts like a one-shot press.
            area.beginUpdate();
            UnderlineControl.super.setSelected(false);
            area.endUpdate();
          } else if (e.getStateChange() == ItemEvent.SELECTED) {
            // Selecting underlines the selection and deselecting removes underlining, each as a
            // single attribute change.
            attr = new SimpleAttributeSet();
            StyleConstants.setUnderline(attr, true);
            area.applyAttributes(attr, false);
          } else if (e.getStateChange() == ItemEvent.DESELECTED) {
            attr = new SimpleAttributeSet();
            StyleConstants.setUnderline(attr, false);
            area.applyAttributes(attr, false);
          }
          area.focus();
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
   * Sets the State. If the text is underlined, toggle the
   * button. If not in source mode, activate the button.
   */
  public final void setState(int startOffset, int endOffset) {
    // In source mode this method changes nothing.
    if (!area.isSourceMode() || !super.isEnabled()) {
      if (!area.isSourceMode()) {
        if (!super.isEnabled()) {
          super.setEnabled(true);
        }
        EditorDocument doc = area.getDocument();
        if (startOffset != endOffset) {
          boolean isUnderline = true;
          // The selection counts as underlined only if every character is. Setting i to endOffset
          // ends the loop at the first character that is not underlined.
          for (int i = startOffset; i < endOffset; i++) {
            if (!StyleConstants.isUnderline(doc.getCharacterElement(i)
                .getAttributes())) {
              isUnderline = false;
              i = endOffset;
            }
          }
          super.setSelected(isUnderline);
        } else {
          // With no selection, the character before the caret decides the state.
          super.setSelected(StyleConstants.isUnderline(doc
              .getCharacterElement(area.getCaretOffset() - 1).getAttributes()));
        }
      }
    }
  }

  /** Does nothing. */
  public final void setUnpressed() { }
  
}
