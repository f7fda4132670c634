package com.mitano.jwebedixx.inputfields.controls;

import html.ClipboardText;
import app.html.HtmlExtractor;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CutControl$1 implements ActionListener
{
    private final CutControl control;

    CutControl$1(CutControl cutcontrol)
    {
        control = cutcontrol;
    }

    /**
     * Cutting means copying the range as HTML and then removing it from the document.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        if(!CutControl.getArea(control).isUpdating())
            if(CutControl.getArea(control).isSourceMode())
            {
                CutControl.getArea(control).getSourcePane().cut();
            } else
            {
                HtmlExtractor htmlextractor = new HtmlExtractor(CutControl.getArea(control).getDocument());
                int i = CutControl.getArea(control).getEditorPane().getSelectionStart();
                // Length of the selection, not its end, e.g. selection 10 to 25 gives 15.
                int j = CutControl.getArea(control).getEditorPane().getSelectionEnd() - CutControl.getArea(control).getEditorPane().getSelectionStart();
                String s = htmlextractor.getHtmlRange(i, j);
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                try
                {
                    clipboard.setContents(new ClipboardText(s), null);
                    // Runs only after setContents returns, so if the clipboard fails the text
                    // stays in the document; a failed removal is caught by the same handler.
                    CutControl.getArea(control).getDocument().remove(i, j);
                }
                catch(Exception exception)
                {
                    System.out.println("problems setting clipboard data!");
                    exception.printStackTrace();
                }
                CutControl.getArea(control).focus();
            }
    }
}
