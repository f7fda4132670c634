package app.editor;

import javax.swing.text.Segment;

/**
 * Base of the source view's tokenizers: a subclass splits one line into runs with emit, and the
 * runs are collected into a TokenBuffer. The state a line ends in is the state the next line
 * starts in.
 */
public abstract class BaseTokenizer {

	private TokenBuffer tokens;

	/**
	 * Emits the runs of the line seg, starting in state; returns the state at the line end.
	 */
	public abstract byte tokenize(byte state, Segment seg, int line);

	/**
	 * Clears tokens, fills it with the runs of the line seg and returns the state at the line end.
	 */
	public final byte tokenize(TokenBuffer tokens, byte state, Segment seg,
			int line) {
		tokens.clear();
		this.tokens = tokens;
		try {
			return tokenize(state, seg, line);
		} finally {
			this.tokens = null;
		}
	}

	/**
	 * Adds a run of length characters with the token id; empty runs are left out.
	 */
	protected final void emit(int length, byte id) {
		if (length > 0)
			tokens.add(length, id);
	}
}
