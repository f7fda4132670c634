/*
 * Toolbar button that copies the selection. In source mode it delegates to the source pane's own
 * copy; otherwise HtmlExtractor turns the editor selection into HTML, which goes to the system
 * clipboard as ClipboardText, and focus returns to the area. getState always reports UNDEFINED and
 * setState does nothing, so the button's look never tracks the selection.
 */
package com.mitano.jwebedixx.inputfields.controls;

import html.ClipboardText;
import app.html.HtmlExtractor;

import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class CopyControl extends JButton implements ControlInterface 
{
    private TextArea area;

    public CopyControl(TextArea area, Dimension size, String imgLocation, String tip)
    {
        this.area = area;
        setIcon(new ImageIcon(getClass().getResource("resources/" + imgLocation)));
        setPreferredSize(size);
        setToolTipText(tip);
        addActionListener(new CopyActionListener(this));

    }

    /**
     * Overriding with public access lets code outside the package fire the button's action as if
     * it were clicked.
     */
    @Override
    public void fireActionPerformed(ActionEvent e) {
        super.fireActionPerformed(e);
    }

    public void setUnpressed() {
    }

    public void setPressed() {
    }

    public void activate() {
    }

    public void deactivate() {
    }

    public int getState() {
        return ControlInterface.UNDEFINED;
    }

    public void setState(int selection, int cursor) {
    }

    static TextArea getArea(CopyControl control) {
        return control.area;
    }

    static class CopyActionListener
        implements ActionListener
    {

        private final CopyControl control;

        CopyActionListener(CopyControl copycontrol)
        {
            control = copycontrol;
        }

        public void actionPerformed(ActionEvent actionevent)
        {
            // Clicks while the area is updating are ignored.
            if(!CopyControl.getArea(control).isUpdating())
                if(CopyControl.getArea(control).isSourceMode())
                {
                    CopyControl.getArea(control).getSourcePane().copy();
                } else
                {
                    // getHtmlRange takes a start and a length, so a selection from 10 to 25 asks
                    // for 15 characters at 10; an empty selection asks for length 0.
                    String s = (new HtmlExtractor(CopyControl.getArea(control).getDocument())).getHtmlRange(CopyControl.getArea(control).getEditorPane().getSelectionStart(), CopyControl.getArea(control).getEditorPane().getSelectionEnd() - CopyControl.getArea(control).getEditorPane().getSelectionStart());
                    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                    try
                    {
                        clipboard.setContents(new ClipboardText(s), null);
                    }
                    catch(Exception exception)
                    {
                        // A clipboard failure is only printed; the method still returns focus to
                        // the area.
                        System.out.println("problems setting clipboard data!");
                        exception.printStackTrace();
                    }
                    CopyControl.getArea(control).focus();
                }
        }
    }
}
