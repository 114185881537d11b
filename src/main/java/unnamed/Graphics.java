package unnamed;

/**
 * The drawing calls the controls make, over the lcdui Graphics of one paint.
 */
public final class Graphics {
	private javax.microedition.lcdui.Graphics g;
	private int width;
	private int height;
	private int originX;
	private int originY;
	private int bevelWidth;
	private int face;
	private int light;
	private int shadow;

	public Graphics(javax.microedition.lcdui.Graphics g, int width, int height) {
		this.g = g;
		this.width = width;
		this.height = height;
		this.originX = g.getTranslateX();
		this.originY = g.getTranslateY();
	}

	/**
	 * Opens the clip to the whole screen again and draws in black.
	 */
	public final void reset() {
		this.g.setClip(-this.g.getTranslateX(), -this.g.getTranslateY(), this.width, this.height);
		this.g.setColor(0);
	}

	/**
	 * Returns to the origin the paint began with, then resets.
	 */
	public final void restore() {
		this.g.translate(this.originX - this.g.getTranslateX(), this.originY - this.g.getTranslateY());
		this.reset();
	}

	public final void translate(int x, int y) {
		this.g.translate(x, y);
	}

	public final void setClip(int x, int y, int w, int h) {
		this.g.setClip(x, y, w, h);
	}

	public final void clipRect(int x, int y, int w, int h) {
		this.g.clipRect(x, y, w, h);
	}

	public final void setColor(int rgb) {
		this.g.setColor(rgb);
	}

	public final void drawRect(int x, int y, int w, int h) {
		this.g.drawRect(x, y, w, h);
	}

	public final void fillRect(int x, int y, int w, int h) {
		this.g.fillRect(x, y, w, h);
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		this.g.drawLine(x1, y1, x2, y2);
	}

	public final void drawString(String text, int x, int y) {
		this.g.drawString(text, x, y, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
	}

	/**
	 * Sets the bevel drawBevel paints: a face with light top and left edges and shadowed bottom
	 * and right ones, the two swapped when pressed.
	 */
	public final void setBevel(int width, int face, int light, int shadow, boolean pressed) {
		this.bevelWidth = width;
		this.face = face;
		this.light = pressed ? shadow : light;
		this.shadow = pressed ? light : shadow;
	}

	public final void drawBevel(int x, int y, int w, int h) {
		this.g.setColor(this.face);
		this.g.fillRect(x, y, w, h);
		for (int i = 0; i < this.bevelWidth; i++) {
			int right = x + w - 1 - i;
			int bottom = y + h - 1 - i;
			this.g.setColor(this.light);
			this.g.drawLine(x + i, y + i, right, y + i);
			this.g.drawLine(x + i, y + i, x + i, bottom);
			this.g.setColor(this.shadow);
			this.g.drawLine(x + i, bottom, right, bottom);
			this.g.drawLine(right, y + i, right, bottom);
		}
	}
}
