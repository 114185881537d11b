/*
 * On start, installs the MIDP toolkit and the element registry, reads the form, hands it the
 * screen, builds its focus order and lays out its root before showing it. Any exception on the way
 * shows an error alert that stays up.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Opens the form that the app property Form-URL names and shows it.
 */
public final class FormMidlet extends MIDlet {

	protected final void startApp() {
		// Set before any read, since every Element constructor calls the toolkit.
		Toolkit.setInstance(new MidpToolkit());
		XmlTreeBuilder.initRegistry();
		EventContext context = new EventContext();
		try {
			FormModel form = (FormModel) new ReadOperation(this.getAppProperty("Form-URL"), true).read(context);
			context.form = form;
			form.initialize(context);
			form.refreshNavigation();
			form.getRoot().layoutIn(form);
			Display.getDisplay(this).setCurrent(context);
		} catch (Exception e) {
			e.printStackTrace();
			Alert alert = new Alert("Error", e.toString(), null, AlertType.ERROR);
			alert.setTimeout(Alert.FOREVER);
			Display.getDisplay(this).setCurrent(alert);
		}
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
	}
}
