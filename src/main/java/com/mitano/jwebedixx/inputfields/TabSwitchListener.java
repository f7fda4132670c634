package com.mitano.jwebedixx.inputfields;

import com.mitano.jwebedixx.JWebEdixx;

import app.html.HtmlExtractor;

import java.util.StringTokenizer;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

 class TabSwitchListener implements ChangeListener {

    private final TextArea area;

    TabSwitchListener(TextArea area){
        this.area=area;
    }

    public final void stateChanged(ChangeEvent e)
    {

        Object source = e.getSource();
        if (source instanceof JTabbedPane) {
            // Tab index 1 is the HTML source view. Any other index switches back to WYSIWYG.
            if ( ( (JTabbedPane) source).getSelectedIndex() == 1) //switch to html
            {
                String code = "";
                area.clearAttributeFlag();
                // do html-replacements
                try {
                    // Source text is the converter's preprocess output, passed through tidy, then
                    // through postprocess.
                    code = HtmlExtractor.tidyHtml(TextArea.converterOf(area).preprocess(area.getValue()),
                            JWebEdixx.tidy);
                    code = TextArea.converterOf(area).postprocess(code);
                    // In body-only mode only the markup between the opening body tag's ">" and
                    // "</body>" is kept, and it is re-indented.
                    if (TextArea.isBodyOnly(area) && code.indexOf("<body") != -1) { //strip body-tag
                        code = code.substring(code.indexOf("<body"));
                        code = code.substring(code.indexOf(">") + 1);
                        code = code.substring(0, code.indexOf("</body>"));
                        int i = 0;
                        for (i = 0; i < code.length() && (code.charAt(i) == ' ' || code.charAt(i) == '\r' ||
                                    code.charAt(i) == '\n'); i++) {
                            ;
                        }
                        // The leading spaces after the last leading line break are the first line's
                        // indent. Example: "\r\n    <p>" and "\n    <p>" both give 4, so 4
                        // characters are cut from each line that starts with 4 spaces.
                        i = i - code.lastIndexOf('\n', i - 1) - 1;
                        // Tokenizing on CR and LF drops empty lines. The kept lines are joined
                        // again with CRLF.
                        StringTokenizer st = new StringTokenizer(code, "\r\n");
                        String newCode = "";
                        while (st.hasMoreTokens()) {
                            String line = st.nextToken();
                            // Lines of i characters or fewer, or not starting with i spaces, are
                            // kept whole, so markup that tidy does not indent loses nothing.
                            if (line.length() > i && line.substring(0, i).trim().length() == 0) {
                                newCode = newCode + line.substring(i) + "\r\n";
                            }
                            else {
                                newCode = newCode + line + "\r\n";
                            }
                        }
                        // trim removes the trailing CRLF and any leftover leading whitespace.
                        code = newCode.trim();
                    }

                    TextArea.sourceEditorOf(area).setText(code);
                    // Edits are discarded after setText, so undo in the source view cannot step
                    // back past the loaded text.
                    TextArea.sourceUndoManagerOf(area).discardAllEdits();
                    TextArea.setSourceMode(area, true);

                    area.setControlState(0, 0);
                    TextArea.sourceEditorOf(area).setCaretPosition(0);

                    TextArea.sourceEditorOf(area).requestFocus();
                    // Cleared last, after the text, caret and focus changes above, so dirty
                    // reflects only what happens after the switch.
                    area.sourceDirty = false;
                }
                catch (Exception ex) {
                    System.err.println("problems setting html!!");
                    ex.printStackTrace();
                    // The source view was not filled: back to the WYSIWYG view, which then loads
                    // no stale source text.
                    area.sourceDirty = false;
                    ((JTabbedPane) source).setSelectedIndex(0);
                }
            }
            else { //switch to wysiwyg
                area.setAttributeFlag();

                // do only if dirty
                if (!area.sourceDirty) {
                    // Source that was not touched is not loaded back, and the WYSIWYG content
                    // stays as it was.
                    TextArea.setSourceMode(area, false);
                }
                else {
                String code=TextArea.sourceEditorOf(area).getText();

                // Source mode is turned off before the edited source is loaded back through
                // setValue.
                TextArea.setSourceMode(area, false);
                area.setValue(code);
                }

                area.setControlState(area.getEditorPane().getSelectionStart(), area.getEditorPane().
                                    getSelectionEnd());
                area.setCaret(TextArea.bodyStartOf(area));

                area.grabFocus();
            }
        }
    }

}
