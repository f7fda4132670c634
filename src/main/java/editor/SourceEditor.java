package editor;

import app.editor.BaseTokenizer;
import app.editor.MarkupEditorKit;

import java.awt.Color;

import javax.swing.JEditorPane;

/**
 * The highlighted source view: a plain text pane whose lines are painted as the runs of its
 * tokenizer, each in the colour of its token id (slot 0 plain text, 11 an invalid tag).
 */
public class SourceEditor extends JEditorPane {

	private Color[] colors = { Color.black, new Color(0x990033),
			new Color(0x009600), new Color(0x0000cc), new Color(0x650099),
			new Color(0xcc6600), new Color(0x006666), Color.magenta,
			new Color(0x666666), Color.blue, new Color(0x996600), Color.red };

	private BaseTokenizer tokenizer;

	public SourceEditor() {
		setEditorKit(new MarkupEditorKit());
	}

	/**
	 * The colour of each token id; the array itself, so it can be changed and set back.
	 */
	public final Color[] getColors() {
		return colors;
	}

	public final void setColors(Color[] colors) {
		this.colors = colors;
		repaint();
	}

	public final BaseTokenizer getTokenizer() {
		return tokenizer;
	}

	public final void setTokenizer(BaseTokenizer tokenizer) {
		this.tokenizer = tokenizer;
		repaint();
	}
}
