/*
 * Filters objects into a shared result vector: add appends an object only when matches accepts it.
 * matches tests the node type when one is set, and otherwise tests an element, attribute or
 * document against an optional local name.
 */
package unnamed;

import java.util.Vector;

public final class NodeTester {
	private Vector results;
	private String _name;
	private String _type;

	public NodeTester(Vector results, String name, String type) {
		this.results = results;
		this._name = name;
		this._type = type;
	}

	public final void add(Object o) {
		if (this.matches(o)) {
			this.results.addElement(o);
		}
	}

	public final boolean matches(Object obj) {
		// A set type takes precedence over the name: "node" accepts anything, "text" accepts only
		// strings, and any other type accepts nothing.
		if (this._type != null) {
			if ("node".equals(this._type)) {
				return true;
			}
			if ("text".equals(this._type) && obj instanceof String) {
				return true;
			}
		} else if (obj instanceof AbstractElement) {
			if (this._name == null) {
				return true;
			}
			if (this._name.equals(((AbstractElement)obj).localName)) {
				return true;
			}
		} else if (obj instanceof AttributeEntry) {
			if (this._name == null) {
				return true;
			}
			if (this._name.equals(((AttributeEntry)obj).localName)) {
				return true;
			}
		} else if (obj instanceof DocumentNode && this._name == null) {
			return true;
		}
		System.out.println("NodeTester[_name=" + this._name + ": _type=" + this._type + ": obj=" + obj + "]");
		return false;
	}
}
