/*
 * Evaluates a compiled expression by walking its operations in order on a stack, pushing node sets
 * and values and popping what each operation consumes. Steps gather children or attributes through
 * a NodeTester, filters rerun a closure with each node as its own context, and whatever is on top
 * of the stack at the end is the result.
 */
package unnamed;

import java.util.Stack;

/**
 * Runs a compiled expression on an EvalState's stack, with the state's owner as the context node.
 * Node sets are Node[]; a closure (pushed by clspush) is an Object[] of operations.
 */
public final class PathEvaluator {

	/**
	 * Returns the nodes the expression selects from the context node; none when it selects nothing
	 * or ends in a value that is not a node set.
	 */
	public static final Object[] evaluate(Binding expression, Node context) {
		EvalState state = new EvalState(context);
		Object[] operations = new Object[expression.operations.size()];
		// Copied into an array because run takes plain operation arrays, the same form a closure
		// has.
		expression.operations.copyInto(operations);
		Object result = run(operations, state);
		// A final value that is not a node set, such as the boolean from eq, gives no nodes.
		state.captureResults(new NodeCursor(result instanceof Node[] ? (Node[]) result : new Node[0]));
		return state.results;
	}

	private static Object run(Object[] operations, EvalState state) {
		Stack stack = EvalState.getStack(state);
		Node owner = EvalState.getOwner(state);
		for (int i = 0; i < operations.length; i++) {
			Object[] op = (Object[]) operations[i];
			String name = (String) op[0];
			if ("push".equals(name)) {
				stack.push(op[1]);
			} else if ("context".equals(name)) {
				stack.push(new Node[] { owner });
			} else if ("root".equals(name)) {
				Node root = owner;
				// Climbs until an instance or document node, or a node with no parent, so root
				// selects the top of the data the context node sits in.
				while (root != null && root.parent != null && !(root instanceof InstanceNode) && !(root instanceof DocumentNode)) {
					root = root.parent;
				}
				stack.push(new Node[] { root });
			} else if ("child".equals(name) || "attribute".equals(name)) {
				Node[] nodes = (Node[]) stack.pop();
				state.clearChildren();
				NodeTester tester = new NodeTester(EvalState.getChildren(state), (String) op[1], op.length > 2 ? (String) op[2] : null);
				for (int n = 0; n < nodes.length; n++) {
					if (!(nodes[n] instanceof AbstractElement)) {
						continue;
					}
					AbstractElement element = (AbstractElement) nodes[n];
					if ("child".equals(name)) {
						for (int c = 0; c < element.childCount(); c++) {
							tester.add(element.childAt(c));
						}
					} else {
						for (int a = 0; a < element.attributeCount(); a++) {
							tester.add(element.attributes.elementAt(a));
						}
					}
				}
				state.pushChildren();
			} else if ("filter".equals(name)) {
				Object[] closure = (Object[]) stack.pop();
				Node[] nodes = (Node[]) stack.pop();
				state.clearChildren();
				for (int n = 0; n < nodes.length; n++) {
					// A number keeps the node at that 1-based position; anything else by its truth.
					Object kept = run(closure, new EvalState(nodes[n]));
					// A closure that pushes 2 keeps only the second node; one ending in a node set
					// keeps each node for which that set is not empty.
					if (kept instanceof Integer ? toInt(kept) == n + 1 : toBoolean(kept)) {
						EvalState.getChildren(state).addElement(nodes[n]);
					}
				}
				state.pushChildren();
			} else if ("eq".equals(name)) {
				// Both operands compare as text, so a node set compares by its first node.
				state.pushBoolean(toText(stack.pop()).equals(toText(stack.pop())));
			}
		}
		return stack.isEmpty() ? null : stack.pop();
	}

	private static String toText(Object value) {
		if (value instanceof Node[]) {
			Node[] nodes = (Node[]) value;
			// Only the first node of a set counts; an empty set reads as empty text.
			value = nodes.length == 0 ? "" : (Object) nodes[0];
		}
		if (value instanceof AttributeEntry) {
			return ((AttributeEntry) value).value;
		}
		if (value instanceof AbstractElement) {
			return ((AbstractElement) value).getText();
		}
		return String.valueOf(value);
	}

	public static final int toInt(Object value) {
		if (value instanceof Integer) {
			return ((Integer) value).intValue();
		}
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue() ? 1 : 0;
		}
		// Any other value is read as its trimmed text and throws NumberFormatException when that
		// is not a number.
		return Integer.parseInt(toText(value).trim());
	}

	public static final boolean toBoolean(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue();
		}
		if (value instanceof Integer) {
			return ((Integer) value).intValue() != 0;
		}
		if (value instanceof Node[]) {
			return ((Node[]) value).length > 0;
		}
		// Other values are true when their text is not empty.
		return value != null && value.toString().length() > 0;
	}
}
