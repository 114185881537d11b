/*
 * Stacks its child controls in one column, sized to the widest child and the sum of their heights,
 * and paints them in order below one another at this container's content origin. Binding pushes
 * the named model and this container's bound node onto the form's stacks around its children, then
 * pops them in reverse order.
 */
package unnamed;

/**
 * A view or block: lays its controls out top to bottom.
 */
public final class Container extends Element {

	public Container() {
		super("view");
	}

	public final void apply(Node parent) {
		// A container whose parent is the form becomes the form's root rather than a child.
		if (parent instanceof FormModel) {
			((FormModel) parent).setRoot(this);
		} else {
			super.apply(parent);
		}
	}

	public final void layoutIn(FormModel form) {
		// Reset first, since layout may run again; children of 40x10 and 60x12 outer size give 60
		// wide and 22 high.
		this.contentWidth = 0;
		this.contentHeight = 0;
		for (int i = 0; i < this.childCount(); i++) {
			if (this.childAt(i) instanceof Element) {
				Element child = (Element) this.childAt(i);
				child.layoutIn(form);
				this.contentWidth = Math.max(this.contentWidth, child.getWidth());
				this.contentHeight += child.getHeight();
			}
		}
	}

	public final void paint(Graphics g) {
		int y = this.getContentY();
		for (int i = 0; i < this.childCount(); i++) {
			if (this.childAt(i) instanceof Element) {
				Element child = (Element) this.childAt(i);
				// Each translate is undone right after the child paints, so offsets never pile up
				// and only y advances.
				g.translate(this.getContentX(), y);
				child.paint(g);
				g.translate(-this.getContentX(), -y);
				y += child.getHeight();
			}
		}
	}

	/**
	 * Binds the children inside this container's model and bound node, when it names them.
	 */
	public final void bindControls(FormModel form) {
		String modelId = this.getAttributeValue("model");
		if (modelId != null) {
			form.pushModel((Model) form.getBinding(modelId));
		}
		super.bindControls(form);
		if (this.expression != null) {
			form.pushBinding(this.boundNode);
		}
		for (int i = 0; i < this.childCount(); i++) {
			if (this.childAt(i) instanceof Element) {
				((Element) this.childAt(i)).bindControls(form);
			}
		}
		if (this.expression != null) {
			form.popBinding();
		}
		if (modelId != null) {
			form.popModel();
		}
	}

	public final void registerFocusables(FormModel form) {
		for (int i = 0; i < this.childCount(); i++) {
			if (this.childAt(i) instanceof Element) {
				((Element) this.childAt(i)).registerFocusables(form);
			}
		}
	}
}
