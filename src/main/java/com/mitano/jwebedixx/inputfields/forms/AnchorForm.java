/*
 * A small frame that asks for an anchor name. On OK it either renames the current anchor or
 * inserts a new one in the text area, depending on the replacing flag. Button and window events
 * reach it through separate listener classes that call the static handle methods, which forward to
 * the private handlers. After hiding, keyboard focus returns to the text area through a task
 * queued on the Swing event queue. Labels come from a resource bundle chosen by
 * JWebEdixx.language.
 */
package com.mitano.jwebedixx.inputfields.forms;

import app.html.BundleLoader;
import com.mitano.jwebedixx.JWebEdixx;
import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class AnchorForm extends JFrame {

    private TextArea textArea;
    /**
     * Set by callers before showing the form. It is cleared after one OK, so the next OK inserts;
     * cancel and window close leave it as it was.
     */
    private boolean replacing;

    public AnchorForm(TextArea textArea) {
        super();
        initComponents();
        this.textArea = textArea;
        // initComponents has already packed the frame, so this is its final size. The frame is
        // then centred: a 400x100 frame on a 1920x1080 screen goes to (760, 490).
        Dimension frameDimension = getSize();
        Dimension screenDimension = getToolkit().getScreenSize();
        setLocation((screenDimension.width - frameDimension.width) / 2,
                    (screenDimension.height - frameDimension.height) / 2);
    }

    public final void setReplacing(boolean yesNo) {
        replacing = yesNo;
    }

    public final void setFieldText(String string) {
        field.setText(string);
    }

    private void initComponents() {
        topPanel = new JPanel();
        label = new JLabel();
        field = new JTextField();
        buttonPanel = new JPanel();
        cancelButton = new JButton();
        okButton = new JButton();

        addWindowListener(new AnchorFormWindowListener(this));

        // The bundle is fetched again for each of the three labels.
        label.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/AnchorFormBundle", JWebEdixx.language).getString("name"));

        topPanel.add(label);

        field.setColumns(30);

        topPanel.add(field);

        getContentPane().add(topPanel, BorderLayout.NORTH);

        cancelButton.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/AnchorFormBundle", JWebEdixx.language).getString("cancel"));
        cancelButton.addActionListener(new ActionDelegate(this));

        buttonPanel.add(cancelButton);

        okButton.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/AnchorFormBundle", JWebEdixx.language).getString("ok"));
        okButton.addActionListener(new OkButtonListener(this));

        buttonPanel.add(okButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        pack();

    }

    private void cancelFromButton(ActionEvent event) {
        hide();
        // The focus request runs on a later event-queue pass, after the hide has been handled.
        SwingUtilities.invokeLater(new AnchorFormCancelTask(this));
    }

    private void okFromButton(ActionEvent event) {
        if (replacing) {
            textArea.setAnchorName(field.getText());
            replacing = false;
        }
        else {
            textArea.insertAnchor(field.getText());
        }
        hide();
        SwingUtilities.invokeLater(new AnchorFormOkTask(this));
    }

    private void closeFromWindow(WindowEvent windowEvent) {
        // Closing the window only hides the form; it neither refocuses the text area nor resets
        // replacing.
        hide();
    }

    /**
     * These static bridges let the package's listener and task classes reach the private handlers
     * and the textArea field.
     */
    static final void handleWindowClosing(AnchorForm form, WindowEvent windowEvent) {
        form.closeFromWindow(windowEvent);
    }

    static final void handleCancel(AnchorForm form, ActionEvent event) {
        form.cancelFromButton(event);
    }

    static final void handleOk(AnchorForm form, ActionEvent event) {
        form.okFromButton(event);
    }

    static final TextArea getTextArea(AnchorForm form) {
        return form.textArea;
    }

    private JLabel label;
    private JTextField field;
    private JPanel topPanel;
    private JButton okButton;
    private JButton cancelButton;
    private JPanel buttonPanel;


}
