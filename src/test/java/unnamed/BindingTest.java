/*
 * Writes a form with two models whose views bind selects through compiled path steps, opens it
 * through Program, and checks which instance node each select ends up bound to. A nested block's
 * path sets the context for the selects inside it. A block's model attribute switches the instance
 * its children read. A path that matches nothing leaves the bound node null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BindingTest {
	/**
	 * Steps from the document root to the data element; used as a block's binding so x:context
	 * inside that block starts at data.
	 */
	private static final String PATH = "<x:expr><x:root/><x:child n='data'/></x:expr>";

	/**
	 * Wraps the steps in an expression followed by an empty choices list, so each select differs
	 * only in its path.
	 */
	private static String select(String steps) {
		return "<select><x:expr>" + steps + "</x:expr><choices/></select>";
	}

	/**
	 * Works only on a non-null node, since a null cast passes and getText would then fail; the
	 * null case is checked with assertNull instead.
	 */
	private static String text(Object node) {
		return ((AbstractElement) node).getText();
	}

	@Test
	public void bindsThroughCompiledPaths() throws Exception {
		Program.write("bound.xml", "<form xmlns='http://grain.jp/gud/' xmlns:x='http://grain.jp/xpath/'>"
				+ "<model id='m'><instance><data xmlns=''><colors>c</colors><item n='a'>a</item><item n='b'>b</item></data></instance></model>"
				+ "<model id='m2'><instance><other xmlns=''><colors>second</colors></other></instance></model>"
				+ "<view>" + select("<x:root/><x:child n='data'/><x:child n='colors'/>")
				+ "<block>" + PATH + select("<x:context/><x:child n='colors'/>") + "</block>"
				+ select("<x:context/><x:child n='item'/><x:clspush><x:context/><x:attribute n='n'/><x:spush v='b'/><x:eq/></x:clspush><x:filter/>")
				+ select("<x:context/><x:child n='item'/><x:clspush><x:N1/></x:clspush><x:filter/>")
				+ "<block model='m2'>" + select("<x:context/><x:child n='colors'/>") + "</block>"
				+ select("<x:context/><x:child n='none'/>") + "</view></form>");
		// View children follow the order written: select, block, select, select, block, select.
		Container view = Program.open("bound.xml").form.getRoot();
		assertEquals("c", text(((Element) view.childAt(0)).boundNode));
		assertEquals("c", text(((Element) ((Container) view.childAt(1)).childAt(0)).boundNode));
		// The filter keeps items whose n attribute equals b, so of a and b only b remains.
		assertEquals("b", text(((Element) view.childAt(2)).boundNode));
		assertEquals("a", text(((Element) view.childAt(3)).boundNode));
		assertEquals("second", text(((Element) ((Container) view.childAt(4)).childAt(0)).boundNode));
		assertNull(((Element) view.childAt(5)).boundNode);
	}
}
