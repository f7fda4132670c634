/*
 * On each caret move, clears the area's attribute flag, updates the controls' state for the
 * selection from its lower to its upper offset, then sets the flag again.
 */
package com.mitano.jwebedixx.inputfields;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

 class CaretSelectionListener implements CaretListener {

    private final TextArea area;

    CaretSelectionListener(TextArea area)
    {
        this.area=area;
    }

    public final void caretUpdate(CaretEvent ce)
    {

        area.clearAttributeFlag();

        int mark = ce.getMark();
        int dot = ce.getDot();

        int selLength = dot - mark;
        int start;
        int end;

        start = Math.min(mark, dot);
        end = Math.max(mark, dot);

        // update
        area.setControlState(start, end);

        area.setAttributeFlag();

    }
}
