package unnamed;

/**
 * In a model: submits the model's default instance to its action, resolved against the form's URL.
 */
public final class Submission extends AbstractElement {

	public Submission() {
		super("submission");
	}

	public final void submit(EventContext context) {
		Model model = (Model) this.getParent();
		String action = model.owner.resolveUri(this.getAttributeValue("action"));
		new WriteOperation(action, model.getDefaultInstance(), context).execute(context);
	}
}
