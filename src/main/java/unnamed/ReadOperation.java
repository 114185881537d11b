/*
 * Fetches a document over a read connection and parses it into a tree with XmlTreeBuilder, keeping
 * the built root for read to return. read runs execute, then turns any recorded failure into an
 * IOException that names the URL.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;

/**
 * GETs a document and builds its tree: a form in namespace mode, plain XML otherwise.
 */
public final class ReadOperation extends SerializeOperation {
	private String url;
	private boolean namespaceMode;
	/**
	 * Set only by perform; read returns it.
	 */
	private DocumentNode root;

	public ReadOperation(String url, boolean namespaceMode) {
		this.url = url;
		this.namespaceMode = namespaceMode;
	}

	public final DocumentNode read(EventContext context) throws IOException {
		this.execute(context);
		if (this.hasFailed()) {
			throw new IOException(this.url + ": " + this.failure.toString());
		}
		return this.root;
	}

	public final int getType() {
		return Connector.READ;
	}

	public final void perform(Connection connection) throws Exception {
		InputStream in = ((InputConnection) connection).openInputStream();
		try {
			XmlTreeBuilder builder = new XmlTreeBuilder(new XmlPullReader(in), this.url, this.namespaceMode);
			builder.parse();
			this.root = builder.getRoot();
		} finally {
			// Closed even when parsing throws.
			in.close();
		}
	}

	public final void process() {
	}

	public final void onError(Exception error) {
	}

	public final String getName() {
		return this.url;
	}
}
