/*
 * Draws a multi-select list in which each child control is a row with a checkbox square, a check
 * mark if the row is marked, and the item's label text.
 */
package unnamed;

public final class SelectBox
extends SelectControl {

	public SelectBox() {
		super ("select");
		multiSelect = true;
	}

	public final void paint(Graphics g) {
		g.reset();
		// Total list height is each row's font height plus a margin on both sides, plus a border
		// on both sides; with font 12, margin 2, border 1 and three items that is 16*3+2 = 50.
		int height = (this.metrics.getHeight() + this.margin * 2) * this.childCount() + this.borderWidth * 2;
		// Extra horizontal space reserved to the left of the labels for the checkbox square.
		int indent = 8 + this.metrics.getHeight();
		if (this.getForm().isCurrent(this) && !this.focused) {
			g.setColor(0xFF6666);
			g.drawRect(0, 0, this.getWidth() + indent - 1, height);
		}
		g.setColor(0);
		if (this.childCount() == 0) {
			return;
		}
		g.setBevel(this.borderWidth, 0xFFFFFF, 0x333333, 0xCCCCCC, false);
		g.drawBevel(this.labelX, this.labelX, this.contentWidth + (this.margin + this.borderWidth) * 2 + indent, height - 1);
		int textX = this.borderWidth + indent;
		int y = this.borderWidth;
		int rowWidth = this.margin * 2 + this.contentWidth;
		int rowHeight = this.margin * 2 + this.metrics.getHeight();
		for (int index = 0; index < this.childCount(); ++index) {
			InputControl item = (InputControl)this.childElementAt(index);
			// The selected row is highlighted only while the control itself has focus.
			if (index == this.selectedIndex && this.focused) {
				g.setColor(0xFF6666);
				g.fillRect(textX - indent + 1, y + 1, rowWidth + indent, rowHeight);
				g.setColor(0xFFFFFF);
			} else {
				g.setColor(0);
			}
			// check mark for marked entries
			if (this.marked.contains(new Integer(index))) {
				g.drawLine(this.margin + 5, this.margin + this.metrics.getHeight() + y - 5, this.margin + 7, this.margin + this.metrics.getHeight() + y - 3);
				g.drawLine(this.margin + 7, this.margin + this.metrics.getHeight() + y - 3, this.margin + this.metrics.getHeight() - 3, this.margin + y + 3);
			}
			g.drawRect(this.margin * 2, y + this.margin, this.metrics.getHeight(), this.metrics.getHeight());
			g.drawString(item.label.getText(), textX + this.margin, y + this.margin);
			y += rowHeight;
		}
	}
}
