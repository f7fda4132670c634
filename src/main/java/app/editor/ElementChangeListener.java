/*
 * Reports line-structure changes of the document's root element to the document's view, as a first
 * line and a net count of lines added or removed; attribute changes are ignored.
 */
package app.editor;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ElementChangeListener implements DocumentListener {

	private final MarkupDocument document;

	public ElementChangeListener(MarkupDocument document) {
		this.document = document;
	}

	public final void insertUpdate(DocumentEvent evt) {
		if (document.view == null)
			return;

		DocumentEvent.ElementChange ch = evt
				.getChange(document.getDefaultRootElement());
		if (ch == null) {
			return;
		}

		// A null change means no line element was added or removed; replacing one child at index 4
		// with three gives linesInserted(5, 2).
		document.view.linesInserted(ch.getIndex() + 1, (ch.getChildrenAdded().length - ch.getChildrenRemoved().length));
	}

	public final void removeUpdate(DocumentEvent evt) {
		if (document.view == null)
			return;

		DocumentEvent.ElementChange ch = evt
				.getChange(document.getDefaultRootElement());
		if (ch == null) {
			return;
		}
		if (ch.getChildrenRemoved() == null)
			return;

		document.view.linesRemoved(ch.getIndex() + 1, (ch.getChildrenRemoved().length - ch.getChildrenAdded().length));
	}

    public final void changedUpdate(DocumentEvent evt)
    {
    }
}
