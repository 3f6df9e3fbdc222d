/*
 * Immutable pairing of an integer index with a text value.
 */
package app.ui;

public final class IndexTextPair {

	public final int index;
	public final String text;

	public IndexTextPair(int _index, String _text) {
		super();
		index = _index;
		text = _text;
	}

}
