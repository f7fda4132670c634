package com.mitano.jwebedixx.inputfields.controls;

import app.html.EditorDocument;

import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

/**
 * The control to align the text on the right hand side.
 *
 */
public class RightControl extends JToggleButton implements ControlInterface {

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
  public RightControl(TextArea area, Dimension dimension,
      final String iconFileName, String toolTip) {
    super();
    this.area = area;
    ImageIcon icon = new ImageIcon(this.getClass().getResource("resources/" + iconFileName));
    super.setIcon(icon);
    super.setPreferredSize(dimension);
    super.setToolTipText(toolTip);
    super.addItemListener(new ItemListener() {
      public final void itemStateChanged(ItemEvent e) {
        // Selecting the button right-aligns the paragraph at the caret. Deselecting it left-aligns
        // that paragraph.
        if (!area.isUpdating()) {
          if (e.getStateChange() == ItemEvent.SELECTED) {
            Element elem = area.getDocument().getParagraphElement(
                area.getCaretOffset());
            // Only block paragraphs are aligned. For any other element the button is unselected
            // again. The resulting DESELECTED event then does nothing, because the same block
            // check fails.
            if (((HTML.Tag)elem.getAttributes().getAttribute(StyleConstants.NameAttribute)).isBlock()) {
              // An existing align attribute is rewritten so that it does not contradict the style
              // alignment applied next. No attribute is added if none is present.
              if (elem.getAttributes().getAttribute(HTML.Attribute.ALIGN) != null) {
                area.getDocument().setElementAttribute(elem,
                    HTML.Attribute.ALIGN, "right");
              }
  
              SimpleAttributeSet currentAttributes = new SimpleAttributeSet();
              StyleConstants.setAlignment(currentAttributes,
                  StyleConstants.ALIGN_RIGHT);
              area.applyAttributes(currentAttributes, true);
              // The control states are refreshed so that other alignment buttons follow the
              // change.
              area.setControlState(area.getEditorPane().getSelectionStart(),
                  area.getEditorPane().getSelectionEnd());
            } else {
              RightControl.super.setSelected(false);
            }
          } else if (e.getStateChange() == ItemEvent.DESELECTED) {
            Element elem = area.getDocument().getParagraphElement(
                area.getCaretOffset());
            if (((HTML.Tag)elem.getAttributes().getAttribute(StyleConstants.NameAttribute)).isBlock()) {
              if (elem.getAttributes().getAttribute(HTML.Attribute.ALIGN) != null) {
                area.getDocument().setElementAttribute(elem,
                    HTML.Attribute.ALIGN, "left");
              }
              
              SimpleAttributeSet attr = new SimpleAttributeSet();
              StyleConstants.setAlignment(attr, StyleConstants.ALIGN_LEFT);
              area.applyAttributes(attr, true);
              area.setControlState(area.getEditorPane().getSelectionStart(),
                  area.getEditorPane().getSelectionEnd());
            }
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
   * Sets the State. If the text is right, toggle the State and enable the
   * button. If the source mode is active disable the button.
   */
  public final void setState(int startOffset, int endOffset) {
    // In source mode the button is only disabled. Its selection is left as it is.
    if (area.isSourceMode() && super.isEnabled()) {
      super.setEnabled(false);
    } else if (!area.isSourceMode()) {
      
      if (!super.isEnabled()) {
        super.setEnabled(true);
      }
      
      EditorDocument doc = area.getDocument();
      // A selection counts as right-aligned only if the paragraph at every offset is
      // right-aligned. A missing alignment counts as not right. The loop stops at the first miss.
      if (startOffset != endOffset) {
        boolean isRight = true;
        for (int i = startOffset; i < endOffset; i++) {
          Integer alignment = (Integer)doc.getParagraphElement(i).getAttributes()
              .getAttribute(StyleConstants.Alignment);
          if (alignment ==  null
              || alignment.intValue() !=  StyleConstants.ALIGN_RIGHT) {
            isRight = false;
            break;
          }
        }
        super.setSelected(isRight);
      } else {
        // With no selection, the paragraph of the character before the caret decides the state.
        Integer alignment = (Integer)doc.getParagraphElement(
            area.getCaretOffset() - 1).getAttributes()
                .getAttribute(StyleConstants.Alignment);
        if (alignment !=  null
            && alignment.intValue() ==  StyleConstants.ALIGN_RIGHT) {
          super.setSelected(true);
        } else {
          super.setSelected(false);
        }
      }
    }
  }

  /** Does nothing. */
  public final void setUnpressed() { }
  
}
