package unnamed;

/**
 * The node set an expression ends with.
 */
public final class NodeCursor {
	private Node[] nodes;

	public NodeCursor(Node[] nodes) {
		this.nodes = nodes;
	}

	public final Object[] toArray() {
		Object[] array = new Object[this.nodes.length];
		System.arraycopy(this.nodes, 0, array, 0, this.nodes.length);
		return array;
	}
}
