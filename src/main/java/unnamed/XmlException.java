/*
 * A parse failure carrying the XML parser's message as its text.
 */
package unnamed;

public final class XmlException extends Exception {
	public XmlException(String message) {
		super(message);
	}
}
