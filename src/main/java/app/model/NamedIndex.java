/*
 * Pairs an integer index with a text label, both set once in the constructor.
 */
package app.model;

public class NamedIndex {

	private String label;
	private int index;

	public NamedIndex(int index, String label) {
		this.index = index;
		this.label = label;
	}

	public int getIndex() {
		return index;
	}

	public String getLabel() {
		return label;
	}
}
