/*
 * Inserts an HTML line break at the caret of the area's editor pane and moves the caret past it.
 */
package com.mitano.jwebedixx.inputfields;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;
import javax.swing.text.html.HTML;

public class InsertBreakAction extends TextAction {

	private final TextArea area;

    public InsertBreakAction(TextArea area, String nm)
    {
        super(nm);
        this.area=area;
    }

    public final void actionPerformed(ActionEvent e)
    {

        try {
            int pos = TextArea.editorPaneOf(area).getCaretPosition();

            TextArea.editorKitOf(area).insertHTML(TextArea.documentOf(area),
                    pos, "<br>", 0, 0, HTML.Tag.BR);

            // pos + 1 places the caret one position past the insertion point, after the break.
            TextArea.editorPaneOf(area).setCaretPosition(pos + 1);
        }

        catch (Exception ex) {
            // Errors are logged, not rethrown.
            System.err.println("Problem setting <br>!");
            ex.printStackTrace();
        }

    }

}
