/*
 * Holds working state for an evaluator: an owning node, a min/max limit pair, a value stack, a
 * running index, a reusable child list and two-slot count and flag buffers. Values are pushed onto
 * the stack and later popped back into the buffers, and the evaluator reads and writes all of it
 * through the static accessors.
 */
package unnamed;

import java.util.Stack;
import java.util.Vector;

public final class EvalState {
	private Node owner;
	private int[] limits = new int[2];
	public Object[] results;
	private Stack stack;
	private int index;
	private Vector children;
	private int[] counts = new int[2];
	private boolean[] flags = new boolean[2];

	public EvalState(Node owner) {
		this.stack = new Stack();
		this.owner = owner;
		this.limits[0] = 1;
		this.limits[1] = 1;
	}

	public EvalState(Node owner, int min, int max) {
		this.stack = new Stack();
		this.owner = owner;
		this.limits[0] = min;
		this.limits[1] = max;
	}

	public final void captureResults(NodeCursor iter) {
		this.results = iter.toArray();
	}

	/**
	 * Creates the list on first use and empties it otherwise, so it must run before pushChildren,
	 * which reads the list's size.
	 */
	public final void clearChildren() {
		if (this.children == null) {
			this.children = new Vector();
		}
		this.children.removeAllElements();
	}

	/**
	 * Pops in reverse push order: after pushInt(3) then pushInt(5), counts[0] becomes 3 and
	 * counts[1] becomes 5.
	 */
	public final void popCounts() {
		this.counts[1] = PathEvaluator.toInt(this.stack.pop());
		this.counts[0] = PathEvaluator.toInt(this.stack.pop());
	}

	public final void popCount() {
		this.counts[0] = PathEvaluator.toInt(this.stack.pop());
	}

	public final void popFlags() {
		this.flags[1] = PathEvaluator.toBoolean(this.stack.pop());
		this.flags[0] = PathEvaluator.toBoolean(this.stack.pop());
	}

	public final void pushInt(int i) {
		this.stack.push(new Integer(i));
	}

	public final void pushBoolean(boolean b) {
		this.stack.push(new Boolean(b));
	}

	public final void pushChildren() {
		Node[] nodes = new Node[this.children.size()];
		this.children.copyInto(nodes);
		this.stack.push(nodes);
	}

	// accessors used by the enclosing evaluator
	public static final Stack getStack(EvalState state) {
		return state.stack;
	}

	public static final int setIndex(EvalState state, int index) {
		state.index = index;
		return index;
	}

	public static final int getIndex(EvalState state) {
		return state.index;
	}

	public static final Object[] getResults(EvalState state) {
		return state.results;
	}

	/**
	 * Post-increment: returns the current index and leaves it one higher, so an index of 0 yields
	 * 0 and becomes 1.
	 */
	public static final int nextIndex(EvalState state) {
		return state.index++;
	}

	public static final Node getOwner(EvalState state) {
		return state.owner;
	}

	/**
	 * Returns the live array, so a caller's writes change this state's limits; getCounts and
	 * getFlags behave the same way.
	 */
	public static final int[] getLimits(EvalState state) {
		return state.limits;
	}

	public static final Vector getChildren(EvalState state) {
		return state.children;
	}

	public static final int[] getCounts(EvalState state) {
		return state.counts;
	}

	public static final boolean[] getFlags(EvalState state) {
		return state.flags;
	}
}
