/*
 * Splits one line of markup into highlighting runs by calling emit with a length and a byte id: 0
 * is plain text, 11 an invalid or unterminated tag, others come from the highlighting types.
 * tokenize finds outermost bracket pairs and hands each registered tag to emitTag, which colors
 * the name and typed argument keys and recurses into bracketed tags inside values.
 */
package app.editor;

import app.html.TagRegistry;

import com.mitano.jwebedixx.jaxp.Arg;
import com.mitano.jwebedixx.jaxp.Tag;
import com.mitano.jwebedixx.jaxp.Textarea;
import com.mitano.jwebedixx.jaxp.Type;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.text.Segment;

public class MarkupTokenizer extends BaseTokenizer {

	public static final byte TAG_TOKEN = 100;

	private TagRegistry registry;

	/**
	 * Type ids start at 1, leaving 0 for plain text.
	 */
	private Hashtable typeIds;

	private TokenBuffer buffer = TokenBufferFactory.create();

	public MarkupTokenizer(Textarea textarea) {
		registry = new TagRegistry(textarea.getWebdna());
		typeIds = new Hashtable();
		Iterator i = textarea.getWebdna().getHighlighting().getTypes().getTypes().iterator();
		int index = 1;
		while (i.hasNext()) {
			Type type = (Type) i.next();
			typeIds.put(type.getName(), new Integer(index++));
		}
	}

	// States: 0 = plain text, 7 = inside brackets, 11 = invalid or unterminated tag
	public final byte tokenize(byte state, Segment seg, int line) {
		char[] array = seg.array;
		int offset = seg.offset;
		int lastOffset = offset;
		int segEnd = offset + seg.count;
		int level = 0;
		// level counts the brackets open on this line, so only the ']' matching the outermost '['
		// ends a tag; nested tags stay inside it. A stray ']' outside a tag is plain text.
		for (int i = offset; i < segEnd; i++) {
			int c = array[i];

			switch (c) {
			case '[':
				level++;
				if (state != 0)
					break;
				state = 7;
				// Flushes the plain text before '[', possibly a zero-length run.
				emit(i - lastOffset, (byte) 0);
				lastOffset = i;
				break;
			case ']':
				if (level > 0)
					level--;
				if (state != 7 || level != 0)
					break;
				String tagString = seg.toString().substring(
						lastOffset - offset + 1, i - offset);
				Tag tag;
				if ((tag = registry.find(tagString)) != null) {
					emitTag(tag, tagString);
				} else {
					// An unknown tag with no space, such as "[abc]", stays plain; one with a space
					// is flagged 11 over its whole bracketed run.
					if (tagString.indexOf(" ") == -1) {
						emit(i - lastOffset + 1, (byte) 0);
					} else {
						emit(i - lastOffset + 1, (byte) 11);
					}
				}
				state = 0;
				lastOffset = i + 1;
				break;
			}
		}
		// A tag still open at line end is flagged 11 and the state reset to 0, so it does not
		// carry into the next line.
		if (lastOffset != segEnd) {
			if (state == 7) {
				emit(segEnd - lastOffset, (byte) 11);
				state = 0;
			} else {
				emit(segEnd - lastOffset, state);
			}
		}
		return state;
	}

	/**
	 * Splits outside brackets only: "a=1&b=[x&y]" gives "a=1" and "b=[x&y]"; empty middle pieces
	 * are kept, a trailing empty piece is dropped.
	 */
	public static final Vector splitTopLevel(String string, char split) {
		Vector result = new Vector();
		int level = 0;
		int offset = 0;
		for (int i = 0; i < string.length(); i++) {
			if (string.charAt(i) == split && level == 0) {
				result.add(string.substring(offset, i));
				offset = i + 1;
			} else if (string.charAt(i) == '[') {
				level++;
			} else if (string.charAt(i) == ']') {
				level--;
			}
		}
		if (offset != string.length()) {
			result.add(string.substring(offset));
		}
		return result;
	}

	/**
	 * Returns each outermost bracket group with its brackets, dropping text outside: "x[a[b]]y[c]"
	 * gives "[a[b]]" and "[c]".
	 */
	public static final Vector splitBracketed(String string) {
		Vector result = new Vector();
		int level = 0;
		int offset = 0;
		for (int i = 0; i < string.length(); i++) {
			if (string.charAt(i) == ']') {
				if (level == 1) {
					result.add(string.substring(offset, i) + "]");
				}
				level--;
			} else if (string.charAt(i) == '[') {
				if (level == 0) {
					offset = i;
				}
				level++;
			}
		}
		return result;
	}

	/**
	 * Emitted lengths must add up to tagString plus its two brackets, because tokenize then moves
	 * lastOffset past the whole run.
	 */
	private void emitTag(Tag tag, String tagString) {
		Hashtable args = new Hashtable();
		Iterator i = tag.getArgs().iterator();
		while (i.hasNext()) {
			Arg arg = (Arg) i.next();
			args.put(arg.getName(), arg.getType());
		}

		// A closing tag emits '[' and '/' as one run.
		if (tagString.startsWith("/")) {
			emit(2, (byte) 0);
		} else {
			emit(1, (byte) 0);
		}
		emit(tag.getName().length(), ((Integer) typeIds.get(tag.getType()))
				.byteValue());
		if (!tagString.startsWith("/")
				&& tagString.length() > tag.getName().length()) {
			// Counts the character after the name plus any spaces following it: "name   a=1" gives
			// 3.
			int spaces = 1;
			while (tagString.substring(tag.getName().length() + spaces)
					.startsWith(" ")) {
				spaces++;
			}
			emit(spaces, (byte) 0);
			String argString = tagString.substring(tag.getName().length() + 1).trim();
			i = splitTopLevel(argString, '&').iterator();
			while (i.hasNext()) {
				String arg = (String) i.next();
				// Only a key listed in the tag's args with a mapped type gets that type's id;
				// anything else is plain for its full length.
				if (arg.indexOf("=") != -1) {
					String key = arg.substring(0, arg.indexOf("="));
					if (args.get(key) != null) {
						Integer type = (Integer) typeIds.get(args
								.get(key));
						if (type != null) {
							emit(key.length(), type.byteValue());
							if (arg.substring(arg.indexOf("=")).length() > 1) {
								emit(1, (byte) 0);
								String rest = arg.substring(arg.indexOf("=") + 1);
								Vector argParts = splitBracketed(rest);
								// A value with no bracket groups is treated as one plain part.
								if ( argParts.isEmpty()) {
									argParts.add(rest);
								}

								Iterator partIter = argParts.iterator();
								while(partIter.hasNext()) {
									String part = (String) partIter.next();
									// Text before this group is plain; rest is then cut past the
									// group so repeated groups are found in order.
									emit(rest.indexOf(part), (byte) 0);
									rest = rest.substring(rest.indexOf(part)+part.length());
									if ( part.startsWith("[") && part.endsWith("]") 	&& part.length() > 2) {
										
										// A registered inner tag recurses; an unknown one is plain
										// for its length plus brackets.
										String tagString2 = part.substring(part.indexOf("[")+1, part.lastIndexOf("]"));
										Tag tag2;
										if ((tag2 = registry.find( tagString2)) != null) {
											emitTag(tag2, tagString2);
										} else {
											emit(tagString2.length() + 2, (byte) 0);
										}
									} else {
										emit(part.length(), (byte) 0);
									}
								}
								// Plain text after the last bracket group.
								emit(rest.length(), (byte) 0);
							} else {
								// With nothing after '=', only the '=' is emitted.
								emit(1, (byte) 0);
							}
						} else {
							emit(arg.length(), (byte) 0);
						}
					} else {
						emit(arg.length(), (byte) 0);
					}
				} else {
					emit(arg.length(), (byte) 0);
				}
				// The '&' between arguments.
				if (i.hasNext())
					emit(1, (byte) 0);
			}
			// The spaces between the last argument and the closing ']'.
			emit(tagString.length() - tag.getName().length() - spaces - argString.length(), (byte) 0);
		}
		// The closing ']'.
		emit(1, (byte) 0);
	}
}
