/*
 * Window adapter that calls the text area's popIn when the window is closing.
 */
package com.mitano.jwebedixx.inputfields;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

 class WindowCloseListener extends WindowAdapter {

    private final TextArea area;

    WindowCloseListener(TextArea area)
    {
        this.area=area;
    }

    public final void windowClosing(WindowEvent e)
        {
            area.popIn();
        }
}
