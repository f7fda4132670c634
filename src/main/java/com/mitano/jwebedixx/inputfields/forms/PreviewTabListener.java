/*
 * Builds a live preview when the user opens the preview tab. It reads the URL field, loads that
 * URL into an ImageIcon and shows it in the preview scroll pane. Under the image it shows the URL
 * and the pixel size.
 */
package com.mitano.jwebedixx.inputfields.forms;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** 
 * Handles the preview of the image to be inserted 
 */
class PreviewTabListener
    implements ChangeListener {

  PreviewTabListener(ImageForm imageForm) {
    form = imageForm;
  }

  public final void stateChanged(ChangeEvent changeevent) {
    Object obj = changeevent.getSource();
    // Fires on every tab change but only acts for index 1, the preview tab added second in
    // initComponents.
    if (obj instanceof JTabbedPane && ((JTabbedPane) obj).getSelectedIndex() == 1) {
      try {
        // The field text must be an absolute URL with a scheme; a bare file name throws
        // MalformedURLException, which ends up in the catch below.
        ImageIcon imageicon = new ImageIcon(new URL(ImageForm.getUrlField(form).getText()));
        JLabel jlabel = new JLabel(imageicon);
        ImageForm.getPreviewScroll(form).setViewportView(jlabel);
        // Shows text such as the URL followed by "( 120 x 80 )", the width and height reported by
        // the icon.
        ImageForm.getPreviewLabel(form).setText((new StringBuffer()).append(ImageForm.getUrlField(form).getText()).append(" ( ").
            append(String.valueOf(imageicon.getIconWidth())).append(" x ").
            append(String.valueOf(imageicon.getIconHeight())).
            append(" )").toString());
      } catch (Exception exception) {
        // Failures are only logged to stderr; the preview keeps showing whatever it had before.
        System.err.println((new StringBuffer()).append("failed opening preview: ").append(ImageForm.getUrlField(form).getText()).toString());
        exception.printStackTrace();
      }
    }
  }

  private final ImageForm form;
}
