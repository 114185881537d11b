/*
 * A fixed text measured in the device's default font: its string width and the font's line height.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class Label {
	private String text;

	public Label(String text) {
		this.text = text;
	}

	public final String getText() {
		return this.text;
	}

	public final int getWidth() {
		return Font.getDefaultFont().stringWidth(this.text);
	}

	public final int getHeight() {
		return Font.getDefaultFont().getHeight();
	}
}
