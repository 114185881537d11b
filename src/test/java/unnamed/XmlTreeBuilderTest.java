/*
 * Parses XML with XmlTreeBuilder and checks the resulting tree. For plain XML it checks that
 * entities and CDATA join into text, comments become DataNodes, and whitespace between elements is
 * not kept. For the served form it checks ids registered as bindings, namespace prefix mappings,
 * labels and choice names, and compiled path steps. Unbalanced tags must raise XmlException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class XmlTreeBuilderTest {

	/**
	 * Takes UTF-8 bytes and a base URI; namespaceMode decides whether prefixes are resolved.
	 */
	private static DocumentNode parse(String xml, boolean namespaceMode) throws Exception {
		XmlTreeBuilder builder = new XmlTreeBuilder(new XmlPullReader(new ByteArrayInputStream(xml.getBytes("UTF-8"))), "http://localhost/", namespaceMode);
		builder.parse();
		return builder.getRoot();
	}

	@Test
	public void readsPlainXml() throws Exception {
		DocumentNode document = parse("<?xml version='1.0'?>\n<a x='1'>\n <b>t &amp; <![CDATA[u]]></b>\n <!--note--></a>", false);
		XmlElement a = (XmlElement) document.childAt(0);
		assertEquals("a", a.localName);
		assertEquals("1", a.getAttributeValue("x"));
		assertEquals("t & u", a.childElementAt(0).getText());
		assertEquals("note", ((DataNode) a.childAt(1)).text);
		// Only b and the comment count; the whitespace text between them is not kept.
		assertEquals(2, a.childCount());
	}

	@Test
	public void readsAForm() throws Exception {
		FormModel form = Program.open("form.xml").form;
		Model model = form.getModel(0);
		assertSame(model, form.getBinding("m"));
		assertTrue(form.getBinding("s") instanceof Submission);
		InstanceNode instance = model.getDefaultInstance();
		// Index 1 is the x prefix used by path expressions; the instance keeps the form's prefix
		// mappings.
		assertEquals("x", instance.getPrefixMappingPrefix(1));
		assertEquals("http://grain.jp/xpath/", instance.getPrefixMappingUri(1));
		SelectBox select = (SelectBox) form.getRoot().childAt(0);
		assertEquals("Colours", select.label.getText());
		assertEquals(3, select.childCount());
		assertEquals("Green", ((InputControl) select.childAt(1)).label.getText());
		assertEquals("green", ((InputControl) select.childAt(1)).name);
		assertEquals("Send", ((ButtonControl) form.getRoot().childAt(1)).label.getText());
		// Each compiled step is an Object[] of name then argument; index 2 follows the root and
		// data steps.
		Object[] child = (Object[]) select.expression.operations.elementAt(2);
		assertEquals("child", child[0]);
		assertEquals("colors", child[1]);
	}

	@Test
	public void readsAFormWithAnIdAndABindingElement() throws Exception {
		// Gives the form an id and adds a binding element to the button so both are read from the
		// same form.
		Program.write("named.xml", Program.read("form.xml").replace("<form ", "<form id=\"f\" ")
				.replace("<label>Send</label>", "<label>Send</label><binding><x:expr><x:root/></x:expr></binding>"));
		FormModel form = Program.open("named.xml").form;
		// An id on the form element registers the form itself under that id.
		assertSame(form, form.getBinding("f"));
		Binding binding = ((ButtonControl) form.getRoot().childAt(1)).binding;
		assertEquals("root", ((Object[]) binding.operations.elementAt(0))[0]);
	}

	@Test
	public void unbalancedTagsFail() throws Exception {
		try {
			// The parser must reject a closing tag that does not match the open one.
			parse("<a><b></a>", false);
			fail();
		} catch (XmlException expected) {
		}
	}
}
