/*
 * One attribute as a tree node, holding its local name, namespace URI, prefix and value as given
 * to the constructor.
 */
package unnamed;

public final class AttributeEntry extends Node {
	public String localName;
	public String namespaceUri;
	public String prefix;
	public String value;

	public AttributeEntry(String localName, String namespaceUri, String prefix, String value) {
		this.localName = localName;
		this.namespaceUri = namespaceUri;
		this.prefix = prefix;
		this.value = value;
	}
}
