/*
 * A toolbar button that undoes the last edit through the text area's active undo manager. Its
 * enabled state follows whether that manager can undo, but only when the owner calls setState; the
 * click handler never changes it. The four press and activation methods are empty, and getState
 * reports no state.
 */
package com.mitano.jwebedixx.inputfields.controls;

import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class UndoControl extends JButton implements ControlInterface {

    /**
     * The editor whose active undo manager is consulted on each click and on each setState call.
     */
    private TextArea textArea;

    public UndoControl(TextArea textArea,
                       Dimension dimension,
                       String fileName,
                       String tooltip) {
        super();
        this.textArea = textArea;

        // The icon file is looked up under a resources folder relative to this class's package.
        setIcon(new ImageIcon(getClass().getResource("resources/" + fileName)));
        setPreferredSize(dimension);
        setToolTipText(tooltip);

        addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                // Clicks that arrive while the text area reports an update in progress are dropped
                // entirely, with no undo and no focus change.
                if (!textArea.isUpdating()) {
                    UndoManager undoManager = textArea.getActiveUndoManager();
                    // canUndo is checked first; if undo still fails, the exception is only printed
                    // and the click carries on to refocus.
                    if (undoManager.canUndo()) {
                        try {
                            undoManager.undo();
                        }
                        catch (CannotUndoException cannotUndoException) {
                            System.err.println("Problem undoing!");
                            cannotUndoException.printStackTrace();
                        }
                    }
                    // Focus returns to the editor after every accepted click, whether or not
                    // anything was undone.
                    textArea.focus();
                }
            }
        });
    }

    /**
     * Both arguments are ignored. Enabled follows canUndo, and setEnabled is only called on a
     * change.
     */
    public final void setState(int stateOfSelection, int caretPosition) {
        if (textArea.getActiveUndoManager().canUndo() && !this.isEnabled()) {
            setEnabled(true);
        }
        else if (!textArea.getActiveUndoManager().canUndo() && isEnabled()) {
            setEnabled(false);
        }
    }

    /**
     * Always returns UNDEFINED, whatever the undo state.
     */
    public final int getState() {
        return ControlInterface.UNDEFINED;
    }

    public final void setPressed() {
    }

    public final void setUnpressed() {
    }

    public final void activate() {
    }

    public final void deactivate() {
    }
}
