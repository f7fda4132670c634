/*
 * A plain button for rules. A click outside an update asks the text area to insert a rule and
 * gives the area focus back. It has no pressed state, and setState only switches it off in source
 * mode and back on outside it.
 */
package com.mitano.jwebedixx.inputfields.controls;

import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class HrControl extends JButton implements ControlInterface {

    private TextArea textArea;

    public HrControl(final TextArea ta, Dimension mySize, String img, String help) {
        this.textArea = ta;
        this.setIcon(new ImageIcon(this.getClass().getResource("resources/" + img)));
        this.setPreferredSize(mySize);
        this.setToolTipText(help);
        this.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent e) {
                if (!ta.isUpdating()) {
                    ta.insertRule();
                    ta.focus();
                }
            }
        });
    }

    public final void setPressed() {
    }

    public final void setUnpressed() {
    }

    public final int getState() {
        return ControlInterface.UNDEFINED;
    }

    public final void activate() {
    }

    public final void deactivate() {
    }

    /**
     * The begin and end offsets are unused; each branch fires only when the enabled flag must
     * change, so repeated refreshes leave the button alone.
     */
    public final void setState(int begin, int end) {
        if (this.textArea.isSourceMode() && this.isEnabled()) {
            this.setEnabled(false);
        } else if (!this.textArea.isSourceMode() && !this.isEnabled()) {
            this.setEnabled(true);
        }
    }
}
