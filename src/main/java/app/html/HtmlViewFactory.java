package app.html;

import com.mitano.jwebedixx.jaxp.Tag;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.text.AttributeSet;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

/**
 * The kit's view factory: a webdna tag, which the document holds as a comment, is shown as the
 * image of its type, with the tag as tooltip. Tags of types without an image, and all other
 * elements, get the usual html views.
 */
class HtmlViewFactory extends HTMLEditorKit.HTMLFactory {

  private final WebdnaEditorKit kit;

  public HtmlViewFactory(WebdnaEditorKit kit) {
    this.kit = kit;
  }

  public final View create(Element elem) {
    AttributeSet attributes = elem.getAttributes();
    if (attributes.getAttribute(StyleConstants.NameAttribute) == HTML.Tag.COMMENT) {
      final String text = (String) attributes.getAttribute(HTML.Attribute.COMMENT);
      if (text != null && text.startsWith("[") && text.endsWith("]")) {
        Tag tag = WebdnaEditorKit.configOf(kit).find(text.substring(1, text.length() - 1));
        String image = tag == null ? null : (String) WebdnaEditorKit.typeMapOf(kit).get(tag.getType());
        URL url = image == null ? null
            : getClass().getClassLoader().getResource(WebdnaEditorKit.imageFolderOf(kit) + "/" + image);
        if (url != null) {
          final ImageIcon icon = new ImageIcon(url);
          return new ComponentView(elem) {
            protected Component createComponent() {
              JLabel label = new JLabel(icon);
              label.setToolTipText(text);
              return label;
            }
          };
        }
      }
    }
    return super.create(elem);
  }
}
