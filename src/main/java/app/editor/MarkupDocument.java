package app.editor;

import javax.swing.text.PlainDocument;

/**
 * The source view's document. The attached view is told, through ElementChangeListener, when
 * lines are inserted or removed.
 */
public class MarkupDocument extends PlainDocument {

	// Set by the MarkupView that shows this document, null until one is attached.
	MarkupView view;

	public MarkupDocument() {
		addDocumentListener(new ElementChangeListener(this));
	}
}
