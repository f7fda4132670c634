/*
 * Toolbar button that cuts the selection. In source mode it delegates to the source pane's cut;
 * otherwise the selection is extracted as HTML, placed on the system clipboard as ClipboardText
 * and then removed from the document, after which focus returns to the area. The press hooks and
 * setState do nothing and getState always reports UNDEFINED.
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

public class CutControl extends JButton implements ControlInterface {
    private TextArea area;

    public CutControl(final TextArea area, Dimension size, String imgLocation, String tip) {
        this.area = area;
        setIcon(new ImageIcon(getClass().getResource("resources/" + imgLocation)));
        setPreferredSize(size);
        setToolTipText(tip);
        addActionListener(new CutActionListener(this));
    }

    /**
     * Public access lets code outside the package trigger the cut as if the button were clicked.
     */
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

    public void setState(int start, int end) {
    }

    static TextArea getArea(CutControl control) {
        return control.area;
    }

    static class CutActionListener implements ActionListener
    {
        private final CutControl control;

        CutActionListener(CutControl cutcontrol)
        {
            control = cutcontrol;
        }

        public void actionPerformed(ActionEvent actionevent)
        {
            if(!CutControl.getArea(control).isUpdating())
                if(CutControl.getArea(control).isSourceMode())
                {
                    CutControl.getArea(control).getSourcePane().cut();
                } else
                {
                    HtmlExtractor htmlextractor = new HtmlExtractor(CutControl.getArea(control).getDocument());
                    // i is the selection start and j its length, e.g. selection 4..9 gives i = 4,
                    // j = 5, the same pair used for extraction and removal.
                    int i = CutControl.getArea(control).getEditorPane().getSelectionStart();
                    int j = CutControl.getArea(control).getEditorPane().getSelectionEnd() - CutControl.getArea(control).getEditorPane().getSelectionStart();
                    String s = htmlextractor.getHtmlRange(i, j);
                    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                    try
                    {
                        clipboard.setContents(new ClipboardText(s), null);
                        // Removal comes after setContents in the same try, so if the clipboard
                        // cannot be set the text stays in the document.
                        CutControl.getArea(control).getDocument().remove(i, j);
                    }
                    catch(Exception exception)
                    {
                        // A BadLocationException from remove lands here too and is reported with
                        // the same clipboard message.
                        System.out.println("problems setting clipboard data!");
                        exception.printStackTrace();
                    }
                    CutControl.getArea(control).focus();
                }
        }
    }
}
