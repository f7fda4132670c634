/*
 * Checks how the source view highlights bracket tags. A tokenizer built from a small inline config
 * splits one line into runs, each with a type id, and an editor paints those runs in per-id
 * colours. tokenizer() reads a config whose highlighting declares the types tag and arg and a
 * search tag taking a db argument. runs() feeds one line through that tokenizer and renders each
 * token as its text, a slash and its id. The paint test draws the editor into an image and checks
 * which pure colours appear in each line band.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitano.jwebedixx.jaxp.JWebEdixx;
import com.mitano.jwebedixx.jaxp.Textarea;

import editor.SourceEditor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.swing.text.Segment;

import org.junit.Test;

public class SourceViewTest {

	private static MarkupTokenizer tokenizer() throws Exception {
		// The types are declared in the order tag, arg, which the first test sees as ids 1 and 2;
		// the other sections of the textarea are left empty.
		String xml = "<JWebEdixx locale=\"en\"><license key=\"\"/><nojava14/><inputfields><textarea name=\"t\">"
				+ "<toolbar/><images/><links/><menus/><webdna><highlighting><types>"
				+ "<type name=\"tag\" color=\"00ff00\"/><type name=\"arg\" color=\"0000ff\"/>"
				+ "</types><tag type=\"tag\" name=\"search\"><arg name=\"db\" type=\"arg\"/></tag>"
				+ "</highlighting></webdna></textarea></inputfields></JWebEdixx>";
		JWebEdixx config = JWebEdixx.read(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		// The only entry under inputfields is the textarea, so the cast holds for this config.
		return new MarkupTokenizer((Textarea) config.getInputfields().getContents().get(0));
	}

	/** The line's runs as "text/token " each, as the source view gets them. */
	private static String runs(String line) throws Exception {
		TokenBuffer tokens = TokenBufferFactory.create();
		tokenizer().tokenize(tokens, (byte) 0, new Segment(line.toCharArray(), 0, line.length()), 0);
		StringBuffer runs = new StringBuffer();
		int pos = 0;
		for (int i = 0; i < tokens.size(); i++) {
			// pos is read as the start before += moves it to the run's end, so each run is
			// substring(start, start + length). For "a[search" the first run is "a" with id 0, and
			// the next run starts at 1 with "[".
			runs.append(line.substring(pos, pos += tokens.getLength(i))).append('/').append(tokens.getId(i)).append(' ');
		}
		return runs.toString();
	}

	@Test
	public void marksTagsArgsAndUnterminatedTags() throws Exception {
		// type ids follow the configured types: tag 1, arg 2; 11 marks an invalid tag
		assertEquals("a/0 [/0 search/1  /0 db/2 =/0 x/0 ]/0 b/0 [//0 search/1 ]/0 [foo]/0 "
				+ "[foo bar]/11 [search db=x/11 ", runs("a[search db=x]b[/search][foo][foo bar][search db=x"));
	}

	@Test
	public void runsCoverArgsWithoutKeyTextAfterGroupsAndSpacesBeforeTheBracket() throws Exception {
		assertEquals("[/0 search/1  /0 x/0 &/0 db/2 =/0 [y]/0 z/0  /0 ]/0 b/0 [/0 search/1  /0 ]/0 c/0 ",
				runs("[search x&db=[y]z ]b[search ]c"));
	}

	@Test
	public void paintsTokensInTheirColours() throws Exception {
		SourceEditor editor = new SourceEditor();
		editor.setFont(new Font("Monospaced", Font.PLAIN, 24));
		Color[] colors = editor.getColors();
		colors[1] = Color.green;
		colors[2] = Color.blue;
		editor.setColors(colors);
		editor.setTokenizer(tokenizer());
		editor.setText("[search db=x]\n[search db=x");
		// a line inserted above moves the tokens with their lines
		editor.getDocument().insertString(0, "x\n", null);
		editor.setSize(400, 200);
		BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		editor.paint(g);
		g.dispose();
		int h = editor.getFontMetrics(editor.getFont()).getHeight();
		int top = editor.getInsets().top;
		// Each band is one font height tall, and the inserted "x\n" has pushed the tagged lines
		// down. The plain line "x" holds no pure colour, "[search db=x]" shows the tag's green and
		// the arg's blue, and the unterminated third line shows only red. That red comes from id
		// 11, whose colour the test leaves as the editor's own.
		assertEquals("0 0 0", colours(image, top, top + h));
		assertEquals("0 1 1", colours(image, top + h, top + 2 * h));
		assertEquals("1 0 0", colours(image, top + 2 * h, top + 3 * h));
	}

	/** Whether the rows y0..y1 hold pure red, green, blue pixels. */
	private static String colours(BufferedImage image, int y0, int y1) {
		int[] found = new int[3];
		for (int y = y0; y < y1; y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				Color c = new Color(image.getRGB(x, y));
				int[] rgb = { c.getRed(), c.getGreen(), c.getBlue() };
				for (int k = 0; k < 3; k++) {
					// A pixel counts for channel k when that channel is above 150 and both others
					// are below 100, so dark text and blended edges do not count; a pure green
					// pixel (0,255,0) sets found[1].
					if (rgb[k] > 150 && rgb[(k + 1) % 3] < 100 && rgb[(k + 2) % 3] < 100)
						found[k] = 1;
				}
			}
		}
		return found[0] + " " + found[1] + " " + found[2];
	}
}
