package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads XML with namespace processing on, with XmlTreeBuilder's events: 0 start of document, 1 end,
 * 2 start tag, 3 end tag, 4 text, 5 comment. Adjacent text pieces arrive as one text event;
 * whitespace-only text, processing instructions and the doctype are skipped.
 */
public final class XmlPullReader {
	public int eventType;
	public String text;
	// getNamespaceCount(depth + 1) counts the declarations in scope at the current start tag.
	public int depth;
	private KXmlParser parser = new KXmlParser();
	// The parser already stands on the token that ended the last text event.
	private boolean pending;

	public XmlPullReader(InputStream in) throws XmlException {
		try {
			this.parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			this.parser.setInput(in, null);
		} catch (XmlPullParserException e) {
			throw new XmlException(e.getMessage());
		}
	}

	public final int next() throws IOException, XmlException {
		try {
			StringBuffer buffer = new StringBuffer();
			while (true) {
				int token = this.pending ? this.parser.getEventType() : this.parser.nextToken();
				this.pending = false;
				// Text, CDATA, entity references and ignorable whitespace join into one text.
				if (token >= XmlPullParser.TEXT && token <= XmlPullParser.IGNORABLE_WHITESPACE) {
					buffer.append(this.parser.getText());
				} else if (buffer.toString().trim().length() > 0) {
					this.pending = true;
					return this.setEvent(4, buffer.toString());
				} else if (token == XmlPullParser.COMMENT) {
					return this.setEvent(5, this.parser.getText());
				} else if (token <= XmlPullParser.END_TAG) {
					return this.setEvent(token, null);
				} else {
					buffer.setLength(0);
				}
			}
		} catch (XmlPullParserException e) {
			throw new XmlException(e.getMessage());
		}
	}

	private int setEvent(int eventType, String text) {
		this.eventType = eventType;
		this.text = text;
		this.depth = this.parser.getDepth() - 1;
		return eventType;
	}

	public final String getName() {
		return this.parser.getName();
	}

	public final String getPrefix() {
		return this.parser.getPrefix();
	}

	public final String getNamespace() {
		return this.parser.getNamespace();
	}

	public final String getText() {
		return this.text;
	}

	public final int getAttributeCount() {
		return this.parser.getAttributeCount();
	}

	public final String getAttributeName(int index) {
		return this.parser.getAttributeName(index);
	}

	public final String getAttributeValue(int index) {
		return this.parser.getAttributeValue(index);
	}

	public final String getAttributeNamespace(int index) {
		return this.parser.getAttributeNamespace(index);
	}

	public final String getAttributePrefix(int index) {
		return this.parser.getAttributePrefix(index);
	}

	public final int getNamespaceCount(int depth) {
		return this.parser.getNamespaceCount(depth);
	}

	public final String getNamespacePrefix(int index) {
		return this.parser.getNamespacePrefix(index);
	}

	public final String getNamespaceUri(int index) {
		return this.parser.getNamespaceUri(index);
	}
}
