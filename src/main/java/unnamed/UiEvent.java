package unnamed;

public final class UiEvent {
	public String type;
	public boolean handled;

	/**
	 * Only the type is stored; the two flags are not kept, and handled starts false.
	 */
	public UiEvent(String para, boolean para2, boolean para3) {
		this.type = para;
	}
}
