/*
 * Text action that passes a cut request on to the cut control of its text area, so the control's
 * own handling runs.
 */
package com.mitano.jwebedixx.inputfields;

import com.mitano.jwebedixx.inputfields.controls.CutControl;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.text.TextAction;

 class CutAction extends TextAction {

    private final TextArea area;

    CutAction(TextArea textArea, String string)
    {
        super(string);
        area=textArea;
    }

    /**
     * The operation to perform when this action is triggered.
     *
     */
    public final void actionPerformed(ActionEvent e)
    {
        Iterator it = TextArea.controlsOf(area).iterator();
        while (it.hasNext()) {
            Object o = it.next();
            // Only the first CutControl among the area's controls receives the event; if there is
            // none, nothing happens.
            if (o instanceof CutControl) {
                ( (CutControl) o).fireActionPerformed(e);
                break;
            }
        }
    }

}
