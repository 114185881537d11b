/*
 * Holds an element's qualified name plus three lazily created, ordered lists: children (Node
 * objects and plain String text mixed together), attribute entries, and namespace prefix mappings.
 * Each list stays null until its first insertion, so count methods report 0 on an empty element
 * while the index accessors throw IndexOutOfBoundsException. insertChild and appendChild build the
 * tree and set each child's parent link, which findAttributeValue later climbs. Text is kept as
 * String children: getFirstText reads the first one, setText overwrites it or adds one, and
 * addText always appends. Attribute lookup scans entries in order and matches both local name and
 * namespace.
 */
package unnamed;

import java.util.Vector;

public abstract class AbstractElement extends Node {
    
	/**
	 * Pairs one declared prefix with its namespace URI; addPrefixMapping stores them in insertion
	 * order and the indexed getters read them back.
	 */
	private static final class PrefixMapping {
		public String prefix;
		public String uri;
		PrefixMapping(String prefix, String uri) {
			this.prefix = prefix;
			this.uri = uri;
		}
	}

	/**
	 * Null value passed as the prefix by the one-argument constructor.
	 */
	public static final String NO_NAMESPACE = null;
			
	public String localName;
	
	public String prefix;
	
	public String namespaceUri;
	
	/**
	 * Mixed list of Node children and String text segments, created on first append; readers must
	 * check instanceof before casting an entry.
	 */
	public Vector children;

	/**
	 * AttributeEntry objects in insertion order; null until the first insertAttributeEntry.
	 */
	public Vector attributes;
	
	public Vector prefixMappings;
	
	// public methods: --------------------------------------------------------
	
	/**
	 * Creates an empty element with non-namespace qname and namespace uri.
	 */
	public AbstractElement(String localName) {
		// The prefix is null and the namespace is the same empty string that indexOfAttribute
		// searches with.
		this(localName, NO_NAMESPACE, "");
	}
	public AbstractElement(String localName, String prefix, String namespaceUri) {
		this.localName = localName;
		this.prefix = prefix;
		this.namespaceUri = namespaceUri;
	}
	
	/**
	 * A null prefix prints literally, e.g. an element built with the one-argument constructor and
	 * named item shows qname=null:item.
	 */
	public String toString() {
		String name = getClass().getName();
		String buf = name
				+ "[namespaceUri=" + namespaceUri
				+ " qname=" + prefix + ":" + localName
				+ "]";
		if (children != null)
			buf = buf + "children=" + children.size(); 
		return buf;
	}
	
	// element-specific methods: ----------------------------------------------
	
	public final AbstractElement appendChild(Node item) {
		// Index -1 makes insertChild append at the end.
		return insertChild(-1, item);
	}

	/**
	 * A negative index appends; an index from 0 to childCount() inserts there and shifts later
	 * children right, while a larger one makes Vector throw. The child's parent field is pointed
	 * at this element.
	 */
	public final AbstractElement insertChild(int at, Node item) {
		if (children == null) children = new Vector();
		if (at < 0) {
			children.addElement(item);
		} else {
			children.insertElementAt(item, at);
		}
		item.parent = this;
		return this;
	}
		
	public final int childCount() {
		return (children == null) ? 0 : children.size();
	}
	
	/**
	 * The result is either a Node or a String text segment; a bad index throws from
	 * Vector.elementAt.
	 */
	public final Object childAt(int index) {
		if (children == null) throw new IndexOutOfBoundsException(String.valueOf(index));
		return children.elementAt(index);
	}
	
	/**
	 * Returns null both for text children and for non-element nodes, so null means "not an
	 * element"; an index out of range still throws.
	 */
	public final AbstractElement childElementAt(int index) {
		if (children == null) throw new IndexOutOfBoundsException(String.valueOf(index));
		Object elem = children.elementAt(index);
		if (elem == null) {
			return null;
		} else if (elem instanceof AbstractElement) {
			return (AbstractElement) elem;
		} else {
			return null;
		}
	}
	
	public String getText() {
		return getFirstText();
	}
	
	public AbstractElement appendText(String text) {
		// Goes through setText, so it overwrites the first existing String child instead of adding
		// another; addText is the variant that always appends.
		setText(text);
		return this;
	}
	
	public final AbstractElement addText(String text) {
		if (children == null) children = new Vector();
		children.addElement(text);
		return this;
	}
	
	public final int attributeCount() {
		return (attributes == null) ? 0 : attributes.size();
	}
	
	public final String attributeLocalName(int at) {
		if (attributes == null) throw new IndexOutOfBoundsException(String.valueOf(at));
		AttributeEntry attr = (AttributeEntry) attributes.elementAt(at);
		return attr.localName;
	}
	
	public final String attributeValue(int at) {
		if (attributes == null) throw new IndexOutOfBoundsException(String.valueOf(at));
		AttributeEntry attr = (AttributeEntry) attributes.elementAt(at);
		return attr.value;
	}
	
	public final String attributePrefix(int at) {
		if (attributes == null) throw new IndexOutOfBoundsException(String.valueOf(at));
		AttributeEntry attr = (AttributeEntry) attributes.elementAt(at);
		return attr.prefix;
	}
	
	/**
	 * Checks only this element; returns null when no entry matches the name in the namespace
	 * indexOfAttribute uses.
	 */
	public final String getAttributeValue(String attrName) {
		int index = indexOfAttribute(attrName, 0);
		return (index < 0) ? null : attributeValue(index);
	}
	
	public final String getNamespacedAttributeValue(String attrName, String attrNs) {
		int index = indexOfNamespacedAttribute(attrName, attrNs, 0);
		return (index < 0) ? null : attributeValue(index);
	}
	
	/**
	 * Find the value of named attribute by 
	 * looking for the nearest ancestor having that attribute.
	 * @return null if not found.
	 */
	public final String findAttributeValue(String attrName) {
		// Climbs from this element through getParent until one has the attribute; the first
		// non-null value wins, so a nearer ancestor shadows farther ones.
		AbstractElement node = this;
		String value = null;
		while (node != null) {
			if ((value = node.getAttributeValue(attrName)) != null) {
				break;
			} else {
				node = node.getParent();
			}
		}
		return value;
	}
	
	/**
	 * @param attrName
	 * @param defVal
	 * @return a defVal if not found.
	 * @throws NumberFormatException
	 */
	public final int findIntAttribute(String attrName, int defVal) {
		String intText = findAttributeValue(attrName);
		if (intText == null) {
			return defVal;
		} else {
			// Integer.parseInt rejects non-decimal text such as 1.5 with NumberFormatException,
			// while -3 yields -3.
			return Integer.parseInt(intText);
		}
	}

	/**
	 * @param attrName
	 * @param defVal
	 * @return a defVal if not found.
	 * @throws NumberFormatException
	 */
	public final int getIntAttribute(String attrName, int defVal) {
		String intText = getAttributeValue(attrName);
		// Unlike findIntAttribute, ancestors are not consulted.
		return (intText == null) ? defVal : Integer.parseInt(intText);
	}
	
	public final AbstractElement addAttribute(String localName, String namespaceUri, String prefix, String value) {
		return insertAttribute(-1, localName, namespaceUri, prefix, value);
	}
	
	public final AbstractElement insertAttribute(int index, String localName, String namespaceUri, String prefix, String value) {
		AttributeEntry entry = new AttributeEntry(localName, namespaceUri, prefix, value);
		insertAttributeEntry(index, entry);
		return this;
	}
	
	/**
	 * Same index rule as insertChild: negative appends, otherwise inserts and shifts later
	 * entries.
	 */
	public final void insertAttributeEntry(int index, AttributeEntry entry) {
		if (attributes == null) attributes = new Vector();
		if (index < 0) {
			attributes.addElement(entry);
		} else {
			attributes.insertElementAt(entry, index);
		}
	}
	
	public final int indexOfAttribute(String attrName, int startAt) {
		return indexOfNamespacedAttribute(attrName, "", startAt);
	}
	
	/**
	 * Returns the first entry, in list order, whose local name is equal and whose namespace is the
	 * identical reference (covering both null) or equal by equals; a null namespaceUri argument
	 * therefore matches only entries stored with null.
	 */
	public final int indexOfNamespacedAttribute(String localName, String namespaceUri, int startAt) {
		if (attributes == null) return -1;
		for (int i = 0; i < attributes.size(); i++) {
			AttributeEntry entry = (AttributeEntry) attributes.elementAt(i);
			if (entry.localName.equals(localName)) {
				if (entry.namespaceUri == namespaceUri)
					return i;
				if (namespaceUri != null && namespaceUri.equals(entry.namespaceUri))
					return i;
			}
		}
		return -1;
	}
	
	/**
	 * Duplicates are allowed; each call appends one more mapping.
	 */
	public final void addPrefixMapping(String prefix, String uri) {
		if (prefixMappings == null) prefixMappings = new Vector();
		PrefixMapping mapping = new PrefixMapping(prefix, uri);
		prefixMappings.addElement(mapping);
	}
	
	public final String getPrefixMappingPrefix(int index) {
		if (prefixMappings == null) throw new IndexOutOfBoundsException(String.valueOf(index));
		PrefixMapping mapping = (PrefixMapping) prefixMappings.elementAt(index);
		return mapping.prefix;
	}
	
	public final String getPrefixMappingUri(int index) {
		if (prefixMappings == null) throw new IndexOutOfBoundsException(String.valueOf(index));
		PrefixMapping mapping = (PrefixMapping) prefixMappings.elementAt(index);
		return mapping.uri;
	}
	
	public final int prefixMappingCount() {
		return (prefixMappings == null) ? 0 : prefixMappings.size();
	}
	
	// "convenience" methods --------------------------------------------------
	
	public final AttributeEntry[] getAttributes() {
		// The array is sized to the exact count so copyInto fits; no attributes gives an empty
		// array.
		int length = (attributes == null) ? 0 : attributes.size();
		AttributeEntry[] result = new AttributeEntry[length];
		if (attributes != null) attributes.copyInto(result);
		return result;
	}
	
	public final PrefixMapping[] getPrefixMappings() {
		if (prefixMappings == null) return new PrefixMapping[0];
		PrefixMapping[] result = new PrefixMapping[prefixMappings.size()];
		prefixMappings.copyInto(result);
		return result;
	}
	
	/**
	 * This method extracts a <i>first</i> substring in the object <i>children</i> vector.
	 * @return returns modifiable <strong>copy</strong> of the substring.
	 * e.g. ["abc", elem, "xyz"] => "abc". ["", "abc", elem, "xyz"] => "abc". return "" if no children exist.
	 */
	public final String getFirstText() {
		for (int i = 0; i < childCount(); i++) {
			Object o = childAt(i);
			if (o instanceof String) return (String) o;
		}
		return "";
	}
	
	/**
	 * This method sets a <i>first</i> substring in the object <i>children</i> vector.
	 * Note: if there is no substring then a substring will be added to the end of children.
	 * e.g.
	 * 		["abc", "def"] <- setText("text") => ["text", "def"]
	 * 		["abc", elem, "def"] <- setText("text") => ["text", elem, "def"]
	 *      [] <- setText("text") => ["text"]
	 */
	public final void setText(String newText) {
		// Only the first String child is replaced, keeping its position among element children;
		// later text segments are left as they are.
		for (int i = 0; i < childCount(); i++)
			if (childAt(i) instanceof String) {
				children.setElementAt(newText, i);
				return;
			}				
		addText(newText);
	}
	
}
