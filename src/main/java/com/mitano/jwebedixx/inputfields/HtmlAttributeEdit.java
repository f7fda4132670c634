package com.mitano.jwebedixx.inputfields;

import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.undo.AbstractUndoableEdit;

import app.html.EditorDocument;

/**
 * An undoable change of html attributes. The first two forms change one attribute set in place:
 * the attributes nested under a tag (an A's name, href, target) or an element's own (an IMG's
 * src, width, ...), each setAttribute and removeAttribute call being recorded. The third form
 * removes a character attribute from every character element of a range. The caller holds the
 * document's write lock and fires the change; undo and redo take the lock themselves and tell
 * the views of the changed range.
 */
public class HtmlAttributeEdit extends AbstractUndoableEdit
{
	private final EditorDocument document;

	private final HTML.Tag tag;

	// the changed range; a length of -1 means the paragraph at offset
	private final int offset;

	private final int length;

	private MutableAttributeSet set;

	// one entry per change, in call order: the set, the attribute name, its value before and after
	private final Vector sets = new Vector();

	private final Vector names = new Vector();

	private final Vector oldValues = new Vector();

	private final Vector newValues = new Vector();

	public HtmlAttributeEdit(MutableAttributeSet set, HTML.Tag tag, EditorDocument document, int offset) {
		this.set = set;
		this.tag = tag;
		this.document = document;
		this.offset = offset;
		this.length = -1;
	}

	public HtmlAttributeEdit(MutableAttributeSet set, EditorDocument document, int offset) {
		this(set, null, document, offset);
	}

	/**
	 * Removes the attribute name from the character elements between offset and offset + length.
	 */
	public HtmlAttributeEdit(EditorDocument document, int offset, int length, Object name) {
		this.document = document;
		this.tag = null;
		this.offset = offset;
		this.length = length;
		int pos = offset;
		while (pos < offset + length) {
			Element element = document.getCharacterElement(pos);
			if (element.getAttributes().isDefined(name)) {
				change((MutableAttributeSet) element, name, null);
			}
			pos = element.getEndOffset();
		}
	}

	public final void setAttribute(Object name, Object value) {
		change(set, name, value);
	}

	public final void removeAttribute(Object name) {
		change(set, name, null);
	}

	public final void undo() {
		super.undo();
		document.beginEdit();
		try {
			for (int i = sets.size() - 1; i >= 0; i--) {
				put((MutableAttributeSet) sets.get(i), names.get(i), oldValues.get(i));
			}
			fireChange();
		} finally {
			document.endEdit();
		}
	}

	public final void redo() {
		super.redo();
		document.beginEdit();
		try {
			for (int i = 0; i < sets.size(); i++) {
				put((MutableAttributeSet) sets.get(i), names.get(i), newValues.get(i));
			}
			fireChange();
		} finally {
			document.endEdit();
		}
	}

	public final String getPresentationName() {
		return tag == null ? "attributes" : tag.toString();
	}

	private void change(MutableAttributeSet changed, Object name, Object value) {
		sets.add(changed);
		names.add(name);
		oldValues.add(changed.isDefined(name) ? changed.getAttribute(name) : null);
		newValues.add(value);
		put(changed, name, value);
	}

	// a null value removes the attribute
	private static void put(MutableAttributeSet changed, Object name, Object value) {
		changed.removeAttribute(name);
		if (value != null) {
			changed.addAttribute(name, value);
		}
	}

	private void fireChange() {
		int start = offset;
		int end = offset + length;
		if (length == -1) {
			Element para = document.getParagraphElement(offset);
			start = para.getStartOffset();
			end = para.getEndOffset();
		}
		document.fireChangedUpdate(document.createChangeEvent(start, end - start,
				DocumentEvent.EventType.CHANGE));
	}
}
