package unnamed;

import java.io.IOException;

/**
 * A form's model: its instances and submissions.
 */
public final class Model extends AbstractElement {

	public Model() {
		super("model");
	}

	public static final void registerModelClass() {
		XmlTreeBuilder.register("model", Model.class);
	}

	public final void apply(Node parent) {
		((FormModel) parent).addModel(this);
	}

	public final InstanceNode getDefaultInstance() {
		for (int i = 0; i < this.childCount(); i++) {
			if (this.childAt(i) instanceof InstanceNode) {
				return (InstanceNode) this.childAt(i);
			}
		}
		return null;
	}

	/**
	 * Reads each instance that names a src, resolved against the form's URL, into the instance.
	 */
	public final void load(EventContext context) throws IOException {
		for (int i = 0; i < this.childCount(); i++) {
			if (this.childAt(i) instanceof InstanceNode) {
				InstanceNode instance = (InstanceNode) this.childAt(i);
				String src = instance.getAttributeValue("src");
				if (src != null) {
					DocumentNode document = new ReadOperation(this.owner.resolveUri(src), false).read(context);
					while (document.childCount() > 0) {
						instance.appendChild((Node) document.childAt(0));
						document.children.removeElementAt(0);
					}
				}
			}
		}
	}

	public final void rebuild() {
		// The instances hold their data once loaded; with no binds there is no dependency graph.
	}

	public final void recalculate() {
		// With no binds there is no calculated value.
	}

	public final void revalidate() {
		// With no binds there is no constraint to check.
	}
}
