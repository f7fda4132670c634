/*
 * Caret that keeps both itself and the selection visible: whatever value callers pass, the
 * overrides hand true to the superclass, so calls that would hide them have no effect.
 */
package com.mitano.jwebedixx.inputfields;

import java.awt.event.FocusEvent;

import javax.swing.text.DefaultCaret;

/**! custom caret class to show selection the whole time
*/
class SelectionCaret extends javax.swing.text.DefaultCaret {

    private final TextArea area;
    SelectionCaret(TextArea area){
        this.area=area;
    }

    public final void setSelectionVisible(boolean vis)
        {
            super.setSelectionVisible(true);
        }

    public final void setVisible(boolean vis)
        {
            super.setVisible(true);
        }

    public final void focusGained(FocusEvent e)
        {
            super.focusGained(e);
        }

}
