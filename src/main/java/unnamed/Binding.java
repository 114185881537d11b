package unnamed;

import java.util.Vector;

/**
 * A compiled XPath expression: its operations in order, each an Object[] of the operation's name
 * followed by its arguments.
 */
public final class Binding {
	public Vector operations = new Vector();

	public final void add(Object[] operation) {
		this.operations.addElement(operation);
	}

	public static final Object[] create(String name, Object arg) {
		return new Object[] { name, arg };
	}

	public static final Object[] create(String name, Object arg1, Object arg2) {
		return new Object[] { name, arg1, arg2 };
	}

	public static final Object[] create(String name, Object arg1, Object arg2, Object arg3) {
		return new Object[] { name, arg1, arg2, arg3 };
	}

	public static final Object[] createEmpty(String name) {
		return new Object[] { name };
	}
}
