/*
 * Single-line text field built from a Textinput configuration, with an optional tooltip, titled
 * border and application background. When the configuration gives a regular expression or a
 * maximum character count, the field's document is a LimitedDocument that checks each insertion
 * against them. The validationEnabled flag stays false while the constructor sets the initial
 * text, so that text bypasses the checks, and is set to true afterward. With a first text
 * configured, that text is shown until focus is gained, and is then replaced by the configured
 * content if it is still unchanged.
 */
package com.mitano.jwebedixx.inputfields;

import com.mitano.jwebedixx.JWebEdixx;
import com.mitano.jwebedixx.jaxp.Textinput;

import regex.RegexReplacer;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TextInput extends InputField
{

    private Textinput config;
    private JTextField textField;

    // if true limitedDocument is active otherwise not!
    boolean validationEnabled = false;

    public TextInput(Textinput textInput)
    {
        super(textInput.getName());

        this.config = textInput;

        setLayout(new BorderLayout());
        setName(textInput.getName());

        textField = new JTextField();

        if (textInput.getTooltip() != null) {
            textField.setToolTipText(textInput.getTooltip());
        }

        // set restrictions
        try {
            // Both restrictions, regex only with no length limit (-1), or length only; with
            // neither, the field keeps its default document.
            if (textInput.getRegexp() != null && textInput.getMaxchars() != null) {
                textField.setDocument(new LimitedDocument(this, Integer.parseInt(textInput.getMaxchars()),
                        textInput.getRegexp()));
            }
            else if (textInput.getRegexp() != null) {
                textField.setDocument(new LimitedDocument(this, -1, textInput.getRegexp()));
            }
            else if (textInput.getMaxchars() != null) {
                textField.setDocument(new LimitedDocument(this, Integer.parseInt(textInput.getMaxchars())));
            }
        }
        catch (Exception ex) {
            // A maxchars value that does not parse as an integer fails before any LimitedDocument
            // is built, so the default document stays and neither restriction applies.
            System.err.println("invalid maxchars on textinput " + textInput.getName() + "!");
            ex.printStackTrace();
        }

        // respect firsttext-attribute
        if (textInput.getFirsttext() == null) {
            // use value anyway!
            textField.setText(textInput.getContent());
        }
        else {
        	textField.setText(textInput.getFirsttext());
            textField.addFocusListener(new FocusListener() {

                public void focusGained(FocusEvent s)
                {
                    // Replaces the text only while it still equals the first text, so later focus
                    // gains leave edited text alone.
                    if (getText().equals(getConfig(TextInput.this).getFirsttext())) {
                        setText(getConfig(TextInput.this).getContent());
                    }
                }

                public void focusLost(FocusEvent s)
                {
                }
            });
        }

        // Set after the initial text, so neither the content nor the first text is filtered.
        validationEnabled = true;

        // title
        if (textInput.getTitle() != null) {

            setBorder(new javax.swing.border.TitledBorder(textInput.getTitle()));

        }

        if ( (JWebEdixx.instance).getBackgroundColor() != null) {
            setBackground( (JWebEdixx.instance).getBackgroundColor());
        }

        add(textField, BorderLayout.NORTH);
    }

    /**! set text of internal controls
    * @param text
    */
    public final void setText(String text)
    {
        textField.setText(text);
    }

    /**! @return the text of the internal text-field
    */
    public final String getText()
    {
        return textField.getText();
    }

    /**! reset ui
    */
    public final void reset()
    {
        ComponentStyler.reset(textField);
    }

    // get/set methods...

    /**! impl for InputField
     @return current field-value
     */
    public final String getValue()
    {
        return textField.getText();
    }

    /**! is this field submittable?
     @return true if this field is submittable - false otherwise
     */
    public final boolean isSubmittable()
    {
        return true;
    }

    /**! set the field's value
     @param value to set
     */
    public final void setValue(String value)
    {
        textField.setText(value);
    }

    // helper methods
    static final Textinput getConfig(TextInput t)
    {
        return t.config;
    }

    /**!
     * class for text-filtering
     */
    class LimitedDocument extends PlainDocument {

        /**
         * Maximum document length in characters; -1 means no limit.
         */
        int maxLength;

        // descriptor to filter
        RegexReplacer filter;

        private final TextInput owner;

        LimitedDocument(TextInput owner, int limit)
        {
            this.owner=owner;

            // no filter-descriptor
            maxLength = -1;
            // Defaults for the length-only case; maxLength is then overwritten with the given
            // limit.
            filter = null;

            this.maxLength = limit;

        }

        LimitedDocument(TextInput owner, int limit, String regexp)
        {
            this(owner,limit);

            try {
                // If the pattern cannot be compiled, filter stays null and only the length limit
                // applies.
                filter = new RegexReplacer(regexp);
            }
            catch (Exception ex) {
                System.err.println("invalid regexp: " + regexp);
                ex.printStackTrace();
            }

        }

        public final void insertString(int offs, String str, AttributeSet a) throws BadLocationException
        {

            if (str == null) return;
            // do filter-test only if validation is enabled
            if (owner.validationEnabled) {
                if (filter != null) {
                    // The filter is tested against the whole text as it would be after the
                    // insertion. Example: text "12", offs 1 and str "x" give "1x2".
                    String input = this.getText(0, this.getLength());
                    // incorporate new text!
                    input = input.substring(0, offs) + str + input.substring(offs);
                    if (filter.matches(input)) {
                        if (maxLength != -1) {
                            // With a filter, an insertion that passes the pattern but exceeds
                            // maxLength is silently dropped, whereas one that fails the pattern
                            // throws.
                            if ( (this.getLength() + str.length()) <= maxLength) {
                                super.insertString(offs, str, a);
                            }
                        }
                        else {
                            super.insertString(offs, str, a);
                        }
                    }
                    else {
                        // Text that fails the pattern is rejected by this exception, whatever its
                        // length.
                        throw new BadLocationException(str, offs);
                    }
                }
                else {
                    // only maxlength
                    if (maxLength != -1) {
                        // Example: with maxLength 5 and 3 characters present, a 2-character
                        // insertion is accepted and a 3-character one throws.
                        if ( (this.getLength() + str.length()) <= maxLength) {
                            super.insertString(offs, str, a);
                        }
                        else {
                            throw new BadLocationException(str, offs);
                        }
                    }
                    else {
                        super.insertString(offs, str, a);
                    }
                }
            }
            else {
                super.insertString(offs, str, a);
            }
        }
    }
}
