package com.mitano.jwebedixx.inputfields.controls;

import html.ClipboardText;
import app.html.HtmlExtractor;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyControl$1
    implements ActionListener
{

    private final CopyControl control;

    CopyControl$1(CopyControl copycontrol)
    {
        control = copycontrol;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // Ignored while the area is updating.
        if(!CopyControl.getArea(control).isUpdating())
            if(CopyControl.getArea(control).isSourceMode())
            {
                CopyControl.getArea(control).getSourcePane().copy();
            } else
            {
                // getHtmlRange gets start and length, e.g. selection 10 to 25 passes (10, 15).
                String s = (new HtmlExtractor(CopyControl.getArea(control).getDocument())).getHtmlRange(CopyControl.getArea(control).getEditorPane().getSelectionStart(), CopyControl.getArea(control).getEditorPane().getSelectionEnd() - CopyControl.getArea(control).getEditorPane().getSelectionStart());
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                try
                {
                    // Failures are printed and focus still returns to the area.
                    clipboard.setContents(new ClipboardText(s), null);
                }
                catch(Exception exception)
                {
                    System.out.println("problems setting clipboard data!");
                    exception.printStackTrace();
                }
                CopyControl.getArea(control).focus();
            }
    }
}
