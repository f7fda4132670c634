package app.html;

import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;
import javax.swing.undo.CompoundEdit;

/**
 * The editor's html document: opens its write lock and its event firing to the controls, so they
 * can change element attributes as undoable edits, and can join several edits into one undo step.
 */
public class EditorDocument extends HTMLDocument {

  //the edit collecting the undoable edits of an edit group, null outside a group
  private CompoundEdit group;

  //nesting depth of beginEditGroup calls
  private int groupDepth;

  public EditorDocument(StyleSheet styles) {
    super(styles);
  }

  /**
   * Creates a change event for the given range of the document.
   */
  public final DocumentEvent createChangeEvent(int offset, int length, DocumentEvent.EventType type) {
    return new DefaultDocumentEvent(offset, length, type);
  }

  public final void fireChangedUpdate(DocumentEvent e) {
    super.fireChangedUpdate(e);
  }

  /**
   * Inside an edit group the edit is collected, to be posted with the group's end.
   */
  public final void fireUndoableEditUpdate(UndoableEditEvent e) {
    if (group != null) {
      group.addEdit(e.getEdit());
    } else {
      super.fireUndoableEditUpdate(e);
    }
  }

  /**
   * Takes the document's write lock; endEdit must follow.
   */
  public final void beginEdit() {
    writeLock();
  }

  public final void endEdit() {
    writeUnlock();
  }

  /**
   * Starts collecting the following edits into one undo step.
   */
  public final void beginEditGroup() {
    if (groupDepth++ == 0)
      group = new CompoundEdit();
  }

  /**
   * Ends the group begun last and, for the outermost group, posts its edits as one undo step.
   */
  public final void endEditGroup() {
    if (groupDepth == 0 || --groupDepth > 0)
      return;
    CompoundEdit edit = group;
    group = null;
    edit.end();
    if (edit.isSignificant())
      super.fireUndoableEditUpdate(new UndoableEditEvent(this, edit));
  }

  /**
   * Called once new content has been set: tells the views that the whole document changed, so
   * they are built again with the new elements.
   */
  public final void finishEdit() {
    beginEdit();
    try {
      DefaultDocumentEvent changes = new DefaultDocumentEvent(0, getLength(), DocumentEvent.EventType.CHANGE);
      changes.end();
      super.fireChangedUpdate(changes);
    } finally {
      endEdit();
    }
  }

  /**
   * Sets an attribute of an element as an undoable edit.
   */
  public final void setElementAttribute(Element el, Object name, Object value) {
    SimpleAttributeSet set = new SimpleAttributeSet();
    set.addAttribute(name, value);
    changeAttributes(el, set, false);
  }

  /**
   * Removes an attribute from an element as an undoable edit.
   */
  public final void removeElementAttribute(Element el, Object name) {
    SimpleAttributeSet set = new SimpleAttributeSet(el.getAttributes());
    set.removeAttribute(name);
    changeAttributes(el, set, true);
  }

  private void changeAttributes(Element el, AttributeSet attributes, boolean replace) {
    beginEdit();
    try {
      DefaultDocumentEvent changes = new DefaultDocumentEvent(el.getStartOffset(),
          el.getEndOffset() - el.getStartOffset(), DocumentEvent.EventType.CHANGE);
      changes.addEdit(new DefaultStyledDocument.AttributeUndoableEdit(el, attributes, replace));
      MutableAttributeSet set = (MutableAttributeSet) el.getAttributes();
      if (replace)
        set.removeAttributes(set);
      set.addAttributes(attributes);
      changes.end();
      super.fireChangedUpdate(changes);
      fireUndoableEditUpdate(new UndoableEditEvent(this, changes));
    } finally {
      endEdit();
    }
  }
}
