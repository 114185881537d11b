package unnamed;

/**
 * In a button: on DOMActivate submits the submission its submission attribute names.
 */
public final class Send extends AbstractElement {

	public Send() {
		super("send");
	}

	public final void dispatchEvent(UiEvent event) {
		if ("DOMActivate".equals(event.type)) {
			FormModel form = ((Element) this.getParent()).getForm();
			((Submission) form.getBinding(this.getAttributeValue("submission"))).submit(form.context);
			event.handled = true;
		}
	}
}
