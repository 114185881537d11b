/*
 * A bordered, padded button that grows to fit its label, tracks whether it is held down, and fires
 * a DOMActivate event when released.
 */
package unnamed;

public final class ButtonControl extends Element {
	/**
	 * Set by a press event and cleared by a release; passed to setBevel so the bevel is drawn
	 * pressed while true.
	 */
	private boolean pressed;

	public ButtonControl() {
		// Create the element button
		super("button");
		margin = 1;
		borderWidth = 1;
		padding = 2;
	}

	@Override
	public final boolean canReceiveFocus() {
		return false;
	}

	@Override
	public final void layoutIn(FormModel superContainer) {
		super.layoutIn(superContainer);
		// Make the content at least as large as the label, and at least 4 wide
		if (contentWidth < label.getWidth())
			contentWidth = label.getWidth();
		if (contentWidth < 4)
			contentWidth = 4;
		if (contentHeight < label.getHeight()) {
			contentHeight = label.getHeight();
		}
	}

	@Override
	public final boolean handleEvent(EventContext handler, int type,
			int repeatCount) {
		// Only events with repeatCount 0 are handled: type 0 marks the press and type 1 ends it
		// and dispatches DOMActivate; anything else returns false.
		if (repeatCount == 0) {
			if (type == 0) {
				pressed = true;
				return true;
			} else if (type == 1) {
				pressed = false;
				dispatchEvent(new UiEvent("DOMActivate", true, true));
				return true;
			}
		}
		return false;
	}

	@Override
	public final void paint(Graphics g) {
		g.setBevel(borderWidth, 0x999999, 0xcccccc, 0x333333, pressed);
		// The bevel spans content plus padding and border on both sides, so a 4-wide content gives
		// 4 + (2 + 1) * 2 = 10, drawn at margin offset 1.
		g.drawBevel(margin, margin, contentWidth + (padding + borderWidth) * 2,
				contentHeight + (padding + borderWidth) * 2);
		if (getForm().isCurrent(this)) {
			g.setColor(0xFF6666);
			g.drawRect(0, 0, getWidth() - 1,
					getHeight() - 1);
		}

		g.setColor(0x0);
		g.clipRect(getContentX(), getContentY(), contentWidth, contentHeight);

		g.drawString(label.getText(), getContentX(),
				getContentY());

		g.reset();
	}
}
