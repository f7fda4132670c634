package com.mitano.jwebedixx.inputfields;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class CaretDirtyListener implements CaretListener {

    private final TextArea area;

    CaretDirtyListener(TextArea area){
        this.area=area;
    }

    public final void caretUpdate(CaretEvent ce)
        {
            // Any caret movement sets dirty, even one that changes no text, and the controls'
            // state (Undo, Redo) follows the source pane's caret.
            area.sourceDirty=true;
            area.setControlState(Math.min(ce.getMark(), ce.getDot()), Math.max(ce.getMark(), ce.getDot()));
        }

}
