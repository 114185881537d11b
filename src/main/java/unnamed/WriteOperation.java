/*
 * Submits an instance by POSTing its root element as UTF-8 XML over a read-write HTTP connection,
 * then checking the reply in process. The instance's prefixed namespace mappings are set before
 * the root tag so they are declared on it. write goes depth first, emitting text, comments and
 * elements in child order.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.kxml2.io.KXmlSerializer;

/**
 * POSTs an instance as XML, its prefix mappings declared on the root element.
 */
public final class WriteOperation extends SerializeOperation {
	private String url;
	private InstanceNode instance;
	/**
	 * Kept from perform so that process reads the reply of the same connection.
	 */
	private HttpConnection connection;

	public WriteOperation(String url, InstanceNode instance, OperationListener listener) {
		this.url = url;
		this.instance = instance;
		// Submission passes the screen here, which implements the success and failure callbacks.
		this.listener = listener;
	}

	public final int getType() {
		return Connector.READ_WRITE;
	}

	public final void perform(Connection connection) throws Exception {
		this.connection = (HttpConnection) connection;
		this.connection.setRequestMethod(HttpConnection.POST);
		this.connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		OutputStream out = this.connection.openOutputStream();
		KXmlSerializer serializer = new KXmlSerializer();
		serializer.setOutput(out, "UTF-8");
		serializer.startDocument("UTF-8", null);
		for (int i = 0; i < this.instance.prefixMappingCount(); i++) {
			// The default namespace is left to each element's own namespace.
			if (this.instance.getPrefixMappingPrefix(i) != null) {
				serializer.setPrefix(this.instance.getPrefixMappingPrefix(i), this.instance.getPrefixMappingUri(i));
			}
		}
		write(serializer, this.instance.getRootNode());
		serializer.endDocument();
		out.close();
	}

	private static void write(KXmlSerializer serializer, AbstractElement element) throws IOException {
		// Attributes must follow startTag and precede any child content, as the serializer
		// requires.
		serializer.startTag(element.namespaceUri, element.localName);
		for (int i = 0; i < element.attributeCount(); i++) {
			AttributeEntry attribute = (AttributeEntry) element.attributes.elementAt(i);
			serializer.attribute(attribute.namespaceUri, attribute.localName, attribute.value);
		}
		for (int i = 0; i < element.childCount(); i++) {
			Object child = element.childAt(i);
			// Children other than strings, comments and elements are not written.
			if (child instanceof String) {
				serializer.text((String) child);
			} else if (child instanceof DataNode) {
				serializer.comment(((DataNode) child).text);
			} else if (child instanceof AbstractElement) {
				write(serializer, (AbstractElement) child);
			}
		}
		serializer.endTag(element.namespaceUri, element.localName);
	}

	/**
	 * Throws unless the server answered 200.
	 */
	public final void process() throws IOException {
		// Any status other than 200, redirects included, becomes an IOException carrying the code
		// and message.
		if (this.connection.getResponseCode() != HttpConnection.HTTP_OK) {
			throw new IOException(this.connection.getResponseCode() + " " + this.connection.getResponseMessage());
		}
	}

	public final void onError(Exception error) {
	}

	public final String getName() {
		return this.url;
	}
}
