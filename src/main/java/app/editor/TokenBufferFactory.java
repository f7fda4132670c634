/*
 * Creates a new, empty TokenBuffer, as MarkupView does for its tokens field.
 */
package app.editor;

public class TokenBufferFactory {

	public static final TokenBuffer create() {
		return new TokenBuffer();
	}
}
