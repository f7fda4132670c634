/*
 * Contract for toolbar controls: press and activation hooks, a three-valued state query, and
 * setState taking the current selection bounds.
 */
package com.mitano.jwebedixx.inputfields.controls;

public interface ControlInterface {
    public static final int UNPRESSED = 0;
    public static final int PRESSED = 1;
    public static final int UNDEFINED = 2;

    public void setUnpressed();

    public void setPressed();

    public void activate();

    public void deactivate();

    public int getState();

    public void setState(int selectionStart, int selectionEnd);
}
