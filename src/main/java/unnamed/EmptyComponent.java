package unnamed;

/**
 * The focus of a form with no controls: it takes no key.
 */
public final class EmptyComponent implements Selectable {
	public static final EmptyComponent instance = new EmptyComponent();

	public final boolean accept(EventContext context, int type, int code) {
		return false;
	}

	public final int getSelectedIndex() {
		return 0;
	}
}
