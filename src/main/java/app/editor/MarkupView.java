package app.editor;

import editor.SourceEditor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Shape;

import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.ViewFactory;

/**
 * Paints each line as the runs the SourceEditor's tokenizer emits for it, each run in the
 * editor's colour for its token id. Keeps the state each line ends in, so a line is tokenized
 * starting in the state of the line before.
 */
public class MarkupView extends PlainView {

	private final Segment line = new Segment();

	private final Segment run = new Segment();

	private final TokenBuffer tokens = TokenBufferFactory.create();

	// states[n] is the state line n ends in, known for the lines below validLines.
	private byte[] states = new byte[0];

	private int validLines;

	private BaseTokenizer statesTokenizer;

	public MarkupView(Element elem) {
		super(elem);
		Document doc = elem.getDocument();
		if (doc instanceof MarkupDocument)
			((MarkupDocument) doc).view = this;
	}

	/**
	 * Lines were added after the line index - 1, which changed too.
	 */
	final void linesInserted(int index, int lines) {
		validLines = Math.min(validLines, index - 1);
	}

	/**
	 * Lines were removed after the line index - 1, which changed too.
	 */
	final void linesRemoved(int index, int lines) {
		validLines = Math.min(validLines, index - 1);
	}

	public void insertUpdate(DocumentEvent e, Shape a, ViewFactory f) {
		super.insertUpdate(e, a, f);
		lineChanged(e.getOffset());
	}

	public void removeUpdate(DocumentEvent e, Shape a, ViewFactory f) {
		super.removeUpdate(e, a, f);
		lineChanged(e.getOffset());
	}

	/**
	 * An edit within one line repaints only that line, so when it now ends in another state the
	 * lines after it are repainted too.
	 */
	private void lineChanged(int offset) {
		int index = getElement().getElementIndex(offset);
		if (index >= validLines)
			return;
		byte old = states[index];
		validLines = index;
		BaseTokenizer tokenizer = tokenizer();
		if (tokenizer != null && startState(tokenizer, index + 1) != old)
			getContainer().repaint();
	}

	protected void drawLine(int lineIndex, Graphics2D g, float x, float y) {
		BaseTokenizer tokenizer = tokenizer();
		if (tokenizer == null) {
			super.drawLine(lineIndex, g, x, y);
			return;
		}
		Color[] colors = ((SourceEditor) getContainer()).getColors();
		Element lineElement = getElement().getElement(lineIndex);
		byte state = startState(tokenizer, lineIndex);
		lineText(lineElement);
		tokenizer.tokenize(tokens, state, line, lineIndex);
		// Runs past the line end are cut; text no run covers is painted plain.
		int pos = line.offset;
		int end = line.offset + line.count;
		for (int i = 0; i <= tokens.size() && pos < end; i++) {
			int length = i < tokens.size() ? Math.min(tokens.getLength(i), end
					- pos) : end - pos;
			byte id = i < tokens.size() ? tokens.getId(i) : 0;
			g.setColor(id >= 0 && id < colors.length ? colors[id] : colors[0]);
			run.array = line.array;
			run.offset = pos;
			run.count = length;
			x = Utilities.drawTabbedText(run, x, y, g, this, lineElement
					.getStartOffset()
					+ pos - line.offset);
			pos += length;
		}
	}

	/**
	 * Returns the state line index starts in, tokenizing the lines before it whose end states are
	 * not known yet.
	 */
	private byte startState(BaseTokenizer tokenizer, int index) {
		if (tokenizer != statesTokenizer) {
			statesTokenizer = tokenizer;
			validLines = 0;
		}
		if (states.length < index) {
			byte[] newStates = new byte[Math.max(index, states.length * 2)];
			System.arraycopy(states, 0, newStates, 0, validLines);
			states = newStates;
		}
		Element root = getElement();
		for (; validLines < index; validLines++) {
			lineText(root.getElement(validLines));
			states[validLines] = tokenizer.tokenize(tokens,
					validLines == 0 ? 0 : states[validLines - 1], line,
					validLines);
		}
		return index == 0 ? 0 : states[index - 1];
	}

	/**
	 * Puts the text of the line, without its line end, into line.
	 */
	private void lineText(Element lineElement) {
		// Every line ends in a '\n', the last one in the document's implicit one.
		int start = lineElement.getStartOffset();
		try {
			getDocument().getText(start, lineElement.getEndOffset() - 1 - start,
					line);
		} catch (BadLocationException e) {
			line.count = 0;
		}
	}

	private BaseTokenizer tokenizer() {
		Container container = getContainer();
		return container instanceof SourceEditor ? ((SourceEditor) container)
				.getTokenizer() : null;
	}
}
