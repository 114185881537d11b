package unnamed;

/**
 * An item: its name is its value.
 */
public class InputControl extends Element {
	public String name;

	public InputControl() {
		this("item");
	}

	public InputControl(String localName) {
		super(localName);
	}
}
