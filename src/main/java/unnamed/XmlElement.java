package unnamed;

/**
 * An element of plain XML: instance data, or a form element outside the form's namespace.
 */
public final class XmlElement extends AbstractElement {
	public XmlElement(String localName, String prefix, String namespaceUri) {
		super(localName, prefix, namespaceUri);
	}
}
