package app.editor;

/**
 * The runs of one line as a tokenizer emits them: a length and a token id each, in line order.
 */
public class TokenBuffer {

	private int[] lengths = new int[16];

	private byte[] ids = new byte[16];

	private int count;

	public final void add(int length, byte id) {
		if (count == lengths.length) {
			int[] newLengths = new int[count * 2];
			byte[] newIds = new byte[count * 2];
			System.arraycopy(lengths, 0, newLengths, 0, count);
			System.arraycopy(ids, 0, newIds, 0, count);
			lengths = newLengths;
			ids = newIds;
		}
		lengths[count] = length;
		ids[count] = id;
		count++;
	}

	public final void clear() {
		count = 0;
	}

	public final int size() {
		return count;
	}

	public final int getLength(int index) {
		return lengths[index];
	}

	public final byte getId(int index) {
		return ids[index];
	}
}
