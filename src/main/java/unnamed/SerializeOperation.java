/*
 * Template for a connection-based job: execute opens a connection from the target, has the
 * subclass perform on it, and reports the outcome to an optional listener. It closes any opened
 * connection in the finally block.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connection;

public abstract class SerializeOperation {
	public OperationListener listener;
	public Throwable failure;

	public final void execute(EventContext target) {
		Connection con = null;
		try {
			System.out.println("SerializeOperation.execute");
			con = target.openConnection(this);
			this.perform(con);
			// The listener is told of success before process runs, so if process throws, the
			// listener then also receives onFailure.
			if (this.listener != null) {
				this.listener.onSuccess(this);
			}
			this.process();
		}
		catch (Exception e) {
			e.printStackTrace();
			this.failure = e;
			if (this.listener != null) {
				this.listener.onFailure(this, e);
			}
			this.onError(e);

		}
		finally {
			System.out.println("SerializeOperation.execute.finally");
			try {
				if (con != null) {
					con.close();
				}
			}
			catch (IOException ignored) {
			}
		}
	}

	public abstract int getType();

	public abstract void perform(Connection connection) throws Exception;

	public abstract void process() throws Exception;

	public abstract void onError(Exception error);

	public abstract String getName();

	/**
	 * True once execute has caught an exception.
	 */
	public final boolean hasFailed() {
		if (this.failure == null) return false;
		return true;
	}
}
