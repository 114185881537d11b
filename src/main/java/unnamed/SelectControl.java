package unnamed;

import java.util.Vector;

/**
 * A list of items to mark. FIRE enters it; then DOWN and UP move the row and FIRE toggles the row's
 * mark. The names of the marked items, space-separated, are the bound node's text.
 */
public abstract class SelectControl extends InputControl {
	public boolean multiSelect;
	public Vector marked = new Vector();
	public int selectedIndex;

	public SelectControl(String localName) {
		super(localName);
		margin = 2;
		borderWidth = 1;
		padding = 1;
		labelX = 1;
	}

	public void layoutIn(FormModel form) {
		this.contentWidth = 0;
		for (int i = 0; i < this.childCount(); i++) {
			this.contentWidth = Math.max(this.contentWidth, ((InputControl) this.childElementAt(i)).label.getWidth());
		}
		this.contentHeight = (this.metrics.getHeight() + this.margin * 2) * this.childCount();
	}

	/**
	 * Keys act on release. At the last or first row DOWN or UP is not taken, so the focus moves on.
	 */
	public final boolean handleEvent(EventContext context, int type, int code) {
		if (code == EventContext.FIRE_CODE) {
			if (type == 1) {
				this.toggle(this.selectedIndex);
			}
			return true;
		}
		int index = this.selectedIndex + (code == 4 ? 1 : -1);
		if (!this.focused || type != 1 || (code != 4 && code != 5) || index < 0 || index >= this.childCount()) {
			return false;
		}
		this.selectedIndex = index;
		return true;
	}

	public final int getSelectedIndex() {
		return this.selectedIndex;
	}

	private void toggle(int index) {
		Integer row = new Integer(index);
		if (this.marked.contains(row)) {
			this.marked.removeElement(row);
		} else {
			if (!this.multiSelect) {
				this.marked.removeAllElements();
			}
			this.marked.addElement(row);
		}
		if (this.boundNode instanceof AbstractElement) {
			StringBuffer names = new StringBuffer();
			for (int i = 0; i < this.childCount(); i++) {
				if (this.marked.contains(new Integer(i))) {
					names.append(names.length() == 0 ? "" : " ").append(((InputControl) this.childElementAt(i)).name);
				}
			}
			((AbstractElement) this.boundNode).setText(names.toString());
		}
	}

	/**
	 * Marks the items whose names the bound node's text holds.
	 */
	public final void bindControls(FormModel form) {
		super.bindControls(form);
		this.marked.removeAllElements();
		if (this.boundNode instanceof AbstractElement) {
			String names = " " + ((AbstractElement) this.boundNode).getText() + " ";
			for (int i = 0; i < this.childCount(); i++) {
				if (names.indexOf(" " + ((InputControl) this.childElementAt(i)).name + " ") >= 0) {
					this.marked.addElement(new Integer(i));
				}
			}
		}
	}
}
