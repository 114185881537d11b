package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The toolkit of MIDP phones: elements draw with the device's default font.
 */
public final class MidpToolkit extends Toolkit {

	public final Toolkit adopt(Component element) {
		((Element) element).metrics = Font.getDefaultFont();
		return this;
	}

	/**
	 * Reads the hexadecimal digits from begin to end, as in "#RRGGBB" from 1 to 7.
	 */
	public final int parseColor(String text, int begin, int end) {
		return Integer.parseInt(text.substring(begin, end), 16);
	}

	public final int parseInt(String text) {
		return Integer.parseInt(text);
	}

	// MIDP 2.0.
	public final int getLevel() {
		return 2;
	}
}
