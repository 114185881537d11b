package unnamed;

import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;

/**
 * The screen the form is shown on: it paints the form and a status line, hands the keys to the
 * form, opens the operations' connections and shows their outcome.
 */
public final class EventContext extends Canvas implements OperationListener {
	// The code of FIRE; DOWN and UP are FormModel's own 4 (next control) and 5 (previous one).
	public static final int FIRE_CODE = 0;
	public FormModel form;
	private String status = "";
	private int scrollX;
	private int scrollY;

	protected final void paint(javax.microedition.lcdui.Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		Graphics graphics = new Graphics(g, this.getWidth(), this.getHeight());
		graphics.translate(-this.scrollX, -this.scrollY);
		// The form's paint ends with restore, back at the origin.
		this.form.paint(graphics);
		g.setColor(0);
		g.drawString(this.status, 0, this.getHeight(), javax.microedition.lcdui.Graphics.BOTTOM | javax.microedition.lcdui.Graphics.LEFT);
	}

	protected final void keyPressed(int keyCode) {
		this.key(0, keyCode);
	}

	protected final void keyReleased(int keyCode) {
		this.key(1, keyCode);
	}

	private void key(int type, int keyCode) {
		int action = this.getGameAction(keyCode);
		this.form.handleKeyEvent(this, type, action == DOWN ? 4 : action == UP ? 5 : action == FIRE ? FIRE_CODE : -1);
		this.repaint();
	}

	public final void reset() {
		this.scrollX = 0;
		this.scrollY = 0;
		this.status = "";
	}

	public final void scrollTo(int x, int y) {
		this.scrollX = x;
		this.scrollY = y;
	}

	public final Connection openConnection(SerializeOperation operation) throws IOException {
		return Connector.open(operation.getName(), operation.getType());
	}

	public final void onSuccess(SerializeOperation operation) {
		this.status = "Sent: " + operation.getName();
		this.repaint();
	}

	public final void onFailure(SerializeOperation operation, Exception e) {
		this.status = "Failed (" + e.getMessage() + "): " + operation.getName();
		this.repaint();
	}
}
