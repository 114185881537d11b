package unnamed;

import javax.microedition.lcdui.Font;

/**
 * A control: a box of content, padding, border and margin, with a label and the toolkit's font.
 */
public abstract class Element extends Bindable implements Selectable, Component {
	public int margin;
	public int padding;
	public int borderWidth;
	public int labelX;
	public Label label;
	public Font metrics;
	// Set while the element is entered and takes the keys itself.
	public boolean focused;

	public Element(String localName) {
		super(localName);
		Toolkit.createElement(this);
	}

	public final FormModel getForm() {
		Node node = this;
		while (!(node instanceof FormModel)) {
			node = node.parent;
		}
		return (FormModel) node;
	}

	public final int getWidth() {
		return this.contentWidth + (this.padding + this.borderWidth + this.margin) * 2;
	}

	public final int getHeight() {
		return this.contentHeight + (this.padding + this.borderWidth + this.margin) * 2;
	}

	public final int getContentX() {
		return this.margin + this.borderWidth + this.padding;
	}

	public final int getContentY() {
		return this.margin + this.borderWidth + this.padding;
	}

	public final void setLabel(Label label) {
		this.label = label;
	}

	public void layoutIn(FormModel form) {
	}

	/**
	 * Whether FIRE enters the element, so that it takes the keys until the focus leaves it.
	 */
	public boolean canReceiveFocus() {
		return true;
	}

	public boolean handleEvent(EventContext context, int type, int code) {
		return false;
	}

	/**
	 * Type 3 brings the focus in and type 4 takes it out; types 0 and 1 are a key's press and
	 * release. Returns whether the element took the event.
	 */
	public final boolean accept(EventContext context, int type, int code) {
		if (type == 3 || type == 4) {
			this.focused = false;
			return true;
		}
		if (!this.focused && code == EventContext.FIRE_CODE && this.canReceiveFocus()) {
			this.focused = type == 1;
			return true;
		}
		return this.handleEvent(context, type, code);
	}

	public int getSelectedIndex() {
		return 0;
	}

	public void bindControls(FormModel form) {
		if (this.expression != null) {
			Object[] nodes = PathEvaluator.evaluate(this.expression, form.currentBinding());
			this.boundNode = nodes.length == 0 ? null : (Node) nodes[0];
		}
	}

	public void registerFocusables(FormModel form) {
		form.registerNavigation(0, this);
	}
}
