/*
 * Builds an in-memory node tree from the events of an XmlPullReader, in one of two modes chosen at
 * construction. Without namespace mode, processNode mirrors the document as XmlElement and
 * DataNode children under a DocumentNode, following parent links to close elements. In namespace
 * mode, elements of the XPath namespace checked in parse are compiled into Binding expressions,
 * while all others go through processTag, which creates registered classes, label bindings or
 * XmlElements, keeps open nodes on a stack, initializes each against its parent on start and
 * applies it to the parent on end. initRegistry should fill the static registry before parsing,
 * and getRoot should be read after parse.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public final class XmlTreeBuilder {
	/**
	 * Shared by all builders: maps tag names to node classes for elements in the form namespace;
	 * names absent here become LabelBinding nodes.
	 */
	static private Hashtable registry = new Hashtable();

	static public final void register(String name, Class clazz) {
		// An earlier class under the same name is replaced.
		registry.put(name, clazz);
	}

	static public final void initRegistry() {
		// Returns at once if anything is registered, so a register call made first makes this
		// method skip every default below.
		if (!registry.isEmpty()) return;
		try {
			FormModel.registerFormClass();
        	Model.registerModelClass();
        	InstanceNode.registerInstanceClass();
		
        	registry.put("submission", Class.forName("unnamed.Submission"));
        	registry.put("model", Class.forName("unnamed.Model"));
        	registry.put("instance", Class.forName("unnamed.InstanceNode"));
        	registry.put("view", Class.forName("unnamed.Container"));
        	registry.put("button", Class.forName("unnamed.ButtonControl"));
        	registry.put("block", Class.forName("unnamed.Container"));
        	registry.put("select", Class.forName("unnamed.SelectBox"));
        	registry.put("item", Class.forName("unnamed.InputControl"));
        	registry.put("send", Class.forName("unnamed.Send"));
        	
		} catch (ClassNotFoundException e) {
			// A missing class stops the sequence: puts after the failing one are skipped, leaving
			// a partial registry.
			e.printStackTrace();
		}
	}
	
	private boolean namespaceMode;
	private XmlPullReader reader;
	private String baseUri;
	// XML tree construction:
	private DocumentNode root;
	/**
	 * Open namespace-mode nodes, innermost on top; expressions, text and apply calls all target
	 * the top.
	 */
	private Stack nodeStack = new Stack();
	// binding parsing:
	private AbstractElement currentElement;
	/**
	 * Binding being filled between an expr start tag and its end tag.
	 */
	private Binding expression;
	// function push
	private boolean collectingPushArgs;
	private Vector pushArguments;

	// =========================================================================
	// API
	// =========================================================================

	// constructor
	public XmlTreeBuilder(XmlPullReader reader, String baseUri, boolean namespaceMode) {
		this.reader = reader;
		this.baseUri = baseUri;
		this.namespaceMode = namespaceMode;
	}

	public final DocumentNode getRoot() {
		// baseUri reaches the tree only here and only on a FormModel root, so read the root after
		// parse has finished.
		if (root != null && (root instanceof FormModel))
			((FormModel) root).baseUri = baseUri;
		return root;
	}

	// main method
	public final void parse() throws IOException, XmlException {
		// Starts from the reader's current event; each pass handles one event and then advances
		// with next().
		int et = reader.eventType;
		// event 1: end of document
		while (et != 1) {
			if (namespaceMode) {
				// event 0: start of document
				if (et != 0) {
					String ns = reader.getNamespace();
					System.out.println("%%%% namespace = " + ns);
					if ("http://grain.jp/xpath/".equals(ns))
						processXPathEvent();
					else
						processTag();
				}
			} else {
				processNode();
			}
			et = reader.next();
		}
		// A node still on the stack means an element never closed; processNode keeps no stack, so
		// this only catches namespace-mode input.
		if (!nodeStack.empty())
			throw new XmlException("Illegal xml data");
	}

	// =========================================================================
	// methods for namespace mode == false
	// =========================================================================

	private void processNode() throws XmlException, IOException {
		int et = reader.eventType;
		System.out.println("processNode : et = " + et);
		switch (et) {
			case 0: // start of document
				root = new DocumentNode();
				currentElement = root;
				break;
			case 1: // end of document
				break;
			case 2: // start tag
				String tagName = reader.getName();
				String tagPrefix = reader.getPrefix();
				String ns = reader.getNamespace();
				XmlElement elem = new XmlElement(tagName, tagPrefix, ns);
				for (int i = 0; i < reader.getAttributeCount(); i++) {
					String aName = reader.getAttributeName(i);
					String aValue = reader.getAttributeValue(i);
					elem.addAttribute(aName, reader.getAttributeNamespace(i),
							reader.getAttributePrefix(i), aValue);
				}
				// Attributes are copied before attaching; the new element then becomes the
				// insertion point so following events nest inside it.
				currentElement.appendChild(elem);
				currentElement = elem;
				break;
			case 3: // end tag
				// Relies on the parent set by appendChild and on balanced tags.
				currentElement = currentElement.getParent();
				break;
			case 4: // text
				// appendText overwrites the first text child, so for <a>x<b/>y</a> element a ends
				// with children ["y", b].
				currentElement.appendText(reader.text);
				break;
			case 5: // comment
				// Comments become DataNode children carrying the comment text.
				DataNode cm = new DataNode();
				cm.text = reader.getText();
				currentElement.appendChild(cm);
				break;
		}
	}

	// =========================================================================
	// methods for namespace mode == true
	// =========================================================================

	private void processXPathEvent() throws XmlException {
		int et = reader.eventType;
		System.out.println("%%%%%%%%%% process XPath event = " + et);		
		switch (et) {
			case 2: // start tag
				String tagName = reader.getName();
				System.out.println("% start tag = " + tagName);
				if (tagName.equals("expr")) {
					// Each expr starts a fresh Binding; operations until its end tag are added to
					// it.
					expression = new Binding();				
				} else if (tagName.equals("clspush")) {
					collectingPushArgs = true;
					pushArguments = new Vector();
				} else {
					// Every other tag in this namespace is one operation, decoded from its name
					// and attributes.
					Object[] args = parseOperationArgs();
					if (collectingPushArgs) {
						pushArguments.addElement(args);
					} else if (args != null) {
						expression.add(args);
					}
				}
				break;
			case 3: // end tag
				tagName = reader.getName();
				System.out.println("% end tag = " + tagName);
				// The finished expression goes to the node on top of the stack, which is the
				// innermost open element from the other namespace. An expr therefore has to sit
				// inside such an element; a binding element keeps it for the node it applies to.
				if (tagName.equals("expr")) {
					System.out.println("% peek = " + nodeStack.peek());
					if (nodeStack.peek() instanceof LabelBinding)
						((LabelBinding) nodeStack.peek()).binding = expression;
					else
						((Bindable) nodeStack.peek()).expression = expression;
					// Cleared once attached, so operations outside any expr find no current
					// expression.
					expression = null;
				} else if (tagName.equals("clspush")) {
					// The collected operation arrays become the argument array of one push
					// operation appended to the current expression, which must still be open.
					Object[] pa = new Object[pushArguments.size()];
					pushArguments.copyInto(pa);
					expression.add(Binding.create("push", pa));
					collectingPushArgs = false;
					pushArguments = null;
				}
				break;
		}
	}

	private Object[] parseOperationArgs() throws XmlException {
		Object[] args = null;
		String name = reader.getName();
		// Name rules in this order: spush pushes its first attribute's value; names starting true
		// or false push a Boolean; _name pushes the text after the underscore; N followed by
		// digits pushes an Integer, e.g. N42 gives 42.
		if (name.equals("spush")) {
			return Binding.create("push", reader.getAttributeValue(0));
		} else if (name.startsWith("true")) {
			return Binding.create("push", new Boolean(true));
		} else if (name.startsWith("false")) {
			return Binding.create("push", new Boolean(false));
		} else if (name.startsWith("_")) {
			return Binding.create("push", name.substring(1));
		} else if (name.startsWith("N")) {
			return Binding.create("push", Integer.valueOf(name.substring(1)));
		} else {
			// Any other name is an operation whose arity is the attribute count.
			int acount = reader.getAttributeCount();
			switch (acount) {
				case 0:
					return Binding.createEmpty(name);
				case 1:
					return Binding.create(name, reader.getAttributeValue(0));
				case 2:
					// Each attribute name carries its position after the first character, e.g. a1
					// lands in args[1], so XML attribute order does not matter; with two arguments
					// an empty value becomes null.
					args = new Object[acount];
					for (int i = 0; i < acount; i++) {
						String aRank = reader.getAttributeName(i).substring(1);
						int rank = Integer.parseInt(aRank);
						String value = reader.getAttributeValue(i);
						args[rank] = ("".equals(value)) ? null : value;
					}
					return Binding.create(name, args[0], args[1]);
				case 3:
					// Same positional decoding for three arguments, but empty values are kept.
					args = new Object[acount];
					for (int i = 0; i < acount; i++) {
						String aRank = reader.getAttributeName(i).substring(1);
						int rank = Integer.parseInt(aRank);
						args[rank] = reader.getAttributeValue(i);
					}
					return Binding.create(name, args[0], args[1], args[2]);
			}
		}
		// Reached only with four or more attributes, returning null.
		return args;
	}

	public final void processTag() throws XmlException {
		Node currentProcess = null;
		int et = reader.eventType;
		String name = reader.getName();
		switch (et) {
			case 2: // start tag
				System.out.print("<" + name);
				currentProcess = createNode(name);
				System.out.println(">");
				// Only the first FormModel becomes root; later ones are handled as ordinary nodes.
				if (currentProcess instanceof FormModel && root == null) {
					root = (FormModel) currentProcess;
				} else if (currentProcess instanceof InstanceNode) {
					System.out.println("prefix mapping for instanceNode");
					InstanceNode in = (InstanceNode) currentProcess;
					// Copies each prefix and URI, up to the namespace count the reader reports for
					// depth + 1, onto the instance node as prefix mappings.
					for (int i = 0; i < reader.getNamespaceCount(reader.depth + 1); i++) {
						String prefix = reader.getNamespacePrefix(i);
						String nsUri = reader.getNamespaceUri(i);
						in.addPrefixMapping(prefix, nsUri);
						System.out.println("add prefix = " + prefix + ", nsUri" + nsUri);
					}
				}
				// initialize runs against the parent before the node is pushed; the outermost node
				// has no parent and is not initialized.
				if (!nodeStack.empty())
					currentProcess.initialize((Node) nodeStack.peek());
				nodeStack.push(currentProcess);
				break;
			case 3: // end tag
				System.out.println("</" + name + ">");
				// Popped first so peek yields the parent; apply runs once the node's whole content
				// has been read, and the outermost node is popped without apply.
				currentProcess = (Node) nodeStack.pop();
				if (!nodeStack.empty())
					currentProcess.apply((Node) nodeStack.peek());
				break;
			case 4: // text
				System.out.println("*** text");
				// Text outside any element is rejected; otherwise it goes to the innermost open
				// node, which must be an AbstractElement.
				if (nodeStack.empty()) {
					throw new XmlException(
							"there is no root element but text is found");
				} else {
					((AbstractElement) nodeStack.peek()).appendText(reader.text);
				}
				break;
			case 1: // end of document
				break;
		}
	}

	private Node createNode(String name) throws XmlException {
		Node node = null;
		try {
			if ("http://grain.jp/gud/".equals(reader.getNamespace())) {
				Class theClass;
				// Unregistered names in the form namespace become LabelBinding nodes named after
				// the tag.
				if ((theClass = (Class) registry.get(name)) == null) {
					node = new LabelBinding(name);
				} else {
					// newInstance needs an accessible no-argument constructor; its failures are
					// rethrown as XmlException below.
					node = (Node) (theClass.newInstance());
				}
			} else {
				String ns = reader.getNamespace();
				String prefix = reader.getPrefix();
				// Elements from any other namespace are kept as generic XmlElements.
				node = new XmlElement(name, prefix, ns);
			}
			// Attributes are added in reader order, and the cast assumes every created node is an
			// AbstractElement.
			for (int i = 0; i < reader.getAttributeCount(); i++) {
				String aName = reader.getAttributeName(i);
				String aNs = reader.getAttributeNamespace(i);
				String aPrefix = reader.getAttributePrefix(i);
				String aValue = reader.getAttributeValue(i);
				System.out.println(" " + aName + "=\"" + aValue + "\"");
				((AbstractElement) node).addAttribute(aName, aNs, aPrefix, aValue);
				// Nodes with an id attribute are bound on the root, which must already be a
				// FormModel at this point, or be this node.
				if (aName.equals("id"))
					((FormModel) (root == null ? node : root)).bind(aValue, node);
			}
		} catch (InstantiationException e) {
			throw new XmlException(e.toString());
		} catch (IllegalAccessException e) {
			throw new XmlException(e.toString());
		}
		return node;
	}

}
