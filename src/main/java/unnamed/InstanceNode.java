/*
 * A model's instance element, registered under "instance"; getRootNode returns its first child
 * that childElementAt gives as non-null, or null when there is none.
 */
package unnamed;

/**
 * A model's instance: its children are the instance data.
 */
public final class InstanceNode extends AbstractElement {

	public InstanceNode() {
		super("instance");
	}

	public static final void registerInstanceClass() {
		XmlTreeBuilder.register("instance", InstanceNode.class);
	}

	public final AbstractElement getRootNode() {
		for (int i = 0; i < this.childCount(); i++) {
			if (this.childElementAt(i) != null) {
				return this.childElementAt(i);
			}
		}
		return null;
	}
}
