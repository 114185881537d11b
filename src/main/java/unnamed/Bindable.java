package unnamed;

/**
 * A form element that an expression binds to an instance node.
 */
public abstract class Bindable extends AbstractElement {
	public Binding expression;
	public Binding binding;
	// -1 until the element is laid out.
	public int contentWidth = -1;
	public int contentHeight = -1;
	public Node boundNode;

	public Bindable(String localName) {
		super(localName);
	}
}
