/*
 * Button that calls a page JavaScript function through the JSObject bridge. The constructor splits
 * a comma-separated argument string into a String array. Each click outside an update schedules,
 * on the Swing event queue, a call of the stored function name with those arguments on the browser
 * window. The button has no pressed or selection-driven state.
 */
package com.mitano.jwebedixx.inputfields.controls;

import com.mitano.jwebedixx.JWebEdixx;
import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;

public class JavascriptControl extends JButton implements ControlInterface {

    private TextArea textArea;
    private String functionName;
    private Object[] arguments;

    public JavascriptControl(final TextArea ta, Dimension mySize, String img, String help, String functionName, String arguments) {
        this.textArea = ta;
        this.functionName = functionName;
        if (arguments != null) {
            // StringTokenizer drops empty tokens, so "a,,b" gives two arguments, a and b. Spaces
            // are kept, so "a, b" gives "a" and " b". A null string leaves arguments null.
            StringTokenizer tokenizer = new StringTokenizer(arguments, ",");
            int count = tokenizer.countTokens();
            this.arguments = new String[count];
            for (int i = 0; i < count; i++) {
                String token = tokenizer.nextToken();
                this.arguments[i] = token;
            }
        } else {
            this.arguments = null;
        }
        this.setIcon(new ImageIcon(this.getClass().getResource("resources/" + img)));
        this.setPreferredSize(mySize);
        this.setToolTipText(help);
        this.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent e) {
                if (!ta.isUpdating()) {
                    SwingUtilities.invokeLater(new Runnable() {

                        public final void run() {
                            try {
                                // The window object is fetched once for the applet instance and
                                // cached in the static JWebEdixx.window, so later clicks reuse it.
                                if (JWebEdixx.window == null) {
                                    JWebEdixx.window = JSObject.getWindow(JWebEdixx.instance);
                                }
                                JWebEdixx.window.call(JavascriptControl.this.functionName, JavascriptControl.this.arguments);
                            } catch (Exception ex) {
                                System.err.println("problems with the javascript control!");
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    public final void setPressed() {
    }

    public final void setUnpressed() {
        this.setSelected(false);
    }

    public final int getState() {
        return ControlInterface.UNDEFINED;
    }

    public final void activate() {
    }

    public final void deactivate() {
    }

    /**
     * setState ignores source mode and the selection, so neither ever disables this button.
     */
    public final void setState(int begin, int end) {
    }
}
