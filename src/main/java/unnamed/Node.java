package unnamed;

/**
 * The base of every tree node: elements, attributes, comments, documents and form controls.
 */
public abstract class Node {
	public AbstractElement parent;
	public FormModel owner;

	public final AbstractElement getParent() {
		return this.parent;
	}

	public void initialize(Node parent) {
	}

	/**
	 * Called on the end tag: by default the finished node becomes the parent's last child.
	 */
	public void apply(Node parent) {
		((AbstractElement) parent).appendChild(this);
	}

	public void paint(Graphics g) {
	}

	/**
	 * Offers the event to the send actions among this node's children; one that takes it marks it
	 * handled.
	 */
	public void dispatchEvent(UiEvent event) {
		if (!(this instanceof AbstractElement)) {
			return;
		}
		AbstractElement element = (AbstractElement) this;
		for (int i = 0; i < element.childCount() && !event.handled; i++) {
			if (element.childAt(i) instanceof Send) {
				((Send) element.childAt(i)).dispatchEvent(event);
			}
		}
	}
}
