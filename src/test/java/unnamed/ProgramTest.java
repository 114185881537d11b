/*
 * Runs the sample form through FormMidlet and checks what the user sees and does. It covers the
 * painted colours, focus moving with wraparound between the select and the button, marking a
 * choice that rewrites the bound instance text, and submitting it to the server. It also checks
 * the order of listener callbacks when a write is refused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The sample form, run from FormMidlet as a user runs it. */
public class ProgramTest {

	/**
	 * Masks off the alpha byte so only the colour is compared, e.g. 0xFF999999 & 0xFFFFFF gives
	 * 0x999999.
	 */
	private static int count(int[] pixels, int rgb) {
		int n = 0;
		for (int pixel : pixels) {
			n += (pixel & 0xFFFFFF) == rgb ? 1 : 0;
		}
		return n;
	}

	@Test
	public void opensThePaintedForm() throws Exception {
		EventContext screen = Program.open("form.xml");
		Container view = screen.form.getRoot();
		assertTrue(view.childAt(0) instanceof SelectBox);
		assertTrue(view.childAt(1) instanceof ButtonControl);
		int[] pixels = Program.paint(screen);
		// Counts are lower bounds, so the test holds at any screen size large enough to show the
		// form.
		assertTrue("button face", count(pixels, 0x999999) > 100);
		assertTrue("focus outline", count(pixels, 0xFF6666) > 50);
		assertTrue("text", count(pixels, 0) > 100);
	}

	@Test
	public void downAndUpWrap() throws Exception {
		EventContext screen = Program.open("form.xml");
		Object select = screen.form.getRoot().childAt(0);
		Object button = screen.form.getRoot().childAt(1);
		// With only two selectables, DOWN moves past the button back to the select, and UP from
		// the select returns to the button.
		Program.key(screen, Canvas.DOWN);
		assertTrue(screen.form.isCurrent((Selectable) button));
		Program.key(screen, Canvas.DOWN);
		assertTrue(screen.form.isCurrent((Selectable) select));
		Program.key(screen, Canvas.UP);
		assertTrue(screen.form.isCurrent((Selectable) button));
	}

	@Test
	public void marksAChoiceAndSubmits() throws Exception {
		EventContext screen = Program.open("form.xml");
		SelectBox select = (SelectBox) screen.form.getRoot().childAt(0);
		AbstractElement colors = (AbstractElement) select.boundNode;
		assertEquals("green", colors.getText());
		// Only green starts marked, matching the instance text.
		assertEquals(1, select.marked.size());
		Program.key(screen, Canvas.FIRE);
		assertTrue(select.focused);
		// The first FIRE focuses the select and the second marks red, which is added to the
		// space-separated text as "red green".
		Program.key(screen, Canvas.FIRE);
		assertEquals("red green", colors.getText());
		Program.key(screen, Canvas.DOWN);
		Program.key(screen, Canvas.DOWN);
		Program.key(screen, Canvas.DOWN);
		// Three DOWNs move through the choices and then out of the select, leaving the button
		// current for the FIRE that submits.
		assertFalse(select.focused);
		Program.key(screen, Canvas.FIRE);
		assertTrue(Program.read("submitted/data.xml").contains("<colors>red green</colors>"));
	}

	@Test
	public void aRefusedSubmissionReportsSuccessThenFailure() throws Exception {
		EventContext screen = Program.open("form.xml");
		Model model = screen.form.getModel(0);
		final StringBuffer calls = new StringBuffer();
		OperationListener listener = new OperationListener() {
			public void onSuccess(SerializeOperation operation) {
				calls.append("success ");
			}

			public void onFailure(SerializeOperation operation, Exception e) {
				calls.append("failure " + e.getMessage());
			}
		};
		// The server has no missing folder, so the POST gets 404; the listener is expected to get
		// onSuccess first and then onFailure carrying "404 Not Found".
		new WriteOperation(Program.url("missing/data.xml"), model.getDefaultInstance(), listener).execute(screen);
		assertEquals("success failure 404 Not Found", calls.toString());
	}
}
