/*
 * Fills the image form when a tree node holding an ImageWrapper is selected. The URL and alt
 * fields come from the image. The image is then fetched from its URL to read its pixel size into
 * the width and height fields, and the preview is refreshed if its tab is selected. The fetch runs
 * inside valueChanged, so the handler waits for the connection and the read. Any failure is
 * printed and leaves the fields as set so far.
 */
package com.mitano.jwebedixx.inputfields.forms;

import app.html.ImageSizeReader;
import com.mitano.jwebedixx.jaxp.Image;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

class ImageTreeSelectionListener implements TreeSelectionListener {

    private final ImageForm form;

    ImageTreeSelectionListener(ImageForm form) {
        this.form = form;
    }

    public final void valueChanged(TreeSelectionEvent event) {
        JTree tree = (JTree) event.getSource();
        // Emptiness is checked on the form's tree, while the path is read from the event source;
        // the node must be a DefaultMutableTreeNode or the cast fails.
        if (!ImageForm.getTree(form).isSelectionEmpty()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
            Object object = node.getUserObject();
            // Nodes whose user object is not an ImageWrapper leave the form untouched.
            if (object instanceof ImageWrapper) {
                Image image = ((ImageWrapper) object).getImage();
                ImageForm.getUrlField(form).setText(image.getSrc());
                ImageForm.getAltField(form).setText(image.getDescription());
                ImageSizeReader sizeReader = new ImageSizeReader();
                try {
                    URLConnection urlConnection = new URL(image.getSrc()).openConnection();
                    InputStream stream = urlConnection.getInputStream();
                    try {
                        sizeReader.read(stream);
                    }
                    finally {
                        // The stream is closed even when reading the size throws.
                        stream.close();
                    }
                    if (sizeReader.isValid()) {
                        ImageForm.getWidthField(form).setText(String.valueOf(sizeReader.getWidth()));
                        ImageForm.getHeightField(form).setText(String.valueOf(sizeReader.getHeight()));
                    }
                    else {
                        // An unreadable size clears both fields, so sizes from the previously
                        // selected image do not linger.
                        ImageForm.getWidthField(form).setText("");
                        ImageForm.getHeightField(form).setText("");
                    }
                    // refresh the preview tab when it is showing
                    if (ImageForm.getTabbedPane(form).getSelectedIndex() == 1) {
                        ChangeListener[] listeners = ImageForm.getTabbedPane(form).getListeners(ChangeListener.class);
                        for (int i = 0; i < listeners.length; i++) {
                            listeners[i].stateChanged(new ChangeEvent(ImageForm.getTabbedPane(form)));
                        }
                    }
                }
                catch (Exception e) {
                    // Connection or read failures land here after the URL and alt fields have
                    // already been updated.
                    System.err.println("failed opening image at: " + image.getSrc());
                    e.printStackTrace();
                }
            }
        }
    }
}
