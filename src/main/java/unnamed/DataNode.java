package unnamed;

/**
 * A comment.
 */
public final class DataNode extends Node {
	public String text;
}
