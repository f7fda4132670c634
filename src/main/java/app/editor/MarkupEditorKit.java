/*
 * Editor kit that is its own view factory, so every element is drawn by a MarkupView, and whose
 * new documents are MarkupDocument instances.
 */
package app.editor;

import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class MarkupEditorKit extends DefaultEditorKit implements ViewFactory {

	public final ViewFactory getViewFactory() {
		return this;
	}

	public final View create(Element elem) {
		return new MarkupView(elem);
	}

	public final Document createDefaultDocument() {
		return new MarkupDocument();
	}
}
