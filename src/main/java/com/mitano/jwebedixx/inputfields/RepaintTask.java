/*
 * Runnable that repaints the text area's display pane when run.
 */
package com.mitano.jwebedixx.inputfields;

class RepaintTask implements Runnable {

    private final TextArea area;

    RepaintTask(TextArea area){
        this.area=area;
    }

    public final void run()
        {
            area.getDisplayPane().repaint();
        }
}
