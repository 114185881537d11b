/*
 * Opens form.xml and checks that its model's instance is loaded from the src document and that the
 * select is bound into that same tree. Also checks that a form naming an absent src shows an alert
 * carrying that name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class ModelTest {

	@Test
	public void loadsTheInstanceFromItsSrc() throws Exception {
		FormModel form = Program.open("form.xml").form;
		AbstractElement data = form.getModel(0).getDefaultInstance().getRootNode();
		assertEquals("data", data.localName);
		AbstractElement colors = data.childElementAt(0);
		assertEquals("green", colors.getText());
		// Same object, not an equal copy: the select holds the element inside the instance.
		assertSame(colors, ((SelectBox) form.getRoot().childAt(0)).boundNode);
		// Absolute URIs come back unchanged from resolveUri.
		assertEquals("https://localhost/d.xml", form.resolveUri("https://localhost/d.xml"));
		assertEquals("file:///tmp/d.xml", form.resolveUri("file:///tmp/d.xml"));
	}

	@Test
	public void aMissingSrcShowsTheError() throws Exception {
		Program.write("missing.xml", Program.read("form.xml").replace("data.xml", "nothere.xml"));
		// start rather than open, because the screen shown here is an Alert, not an EventContext.
		Alert alert = (Alert) Program.start("missing.xml");
		assertTrue(alert.getString().contains("nothere.xml"));
	}
}
