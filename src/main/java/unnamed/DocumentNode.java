/*
 * The node a ReadOperation read returns, made with a null local name.
 */
package unnamed;

public class DocumentNode extends AbstractElement {
	public AbstractElement root;

	public DocumentNode() {
		super(null);
	}
}
