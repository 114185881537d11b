/*
 * An event that pairs a type name with a handled flag.
 */
package unnamed;

public final class UiEvent {
	public String type;
	public boolean handled;

	public UiEvent(String type, boolean bubbles, boolean cancelable) {
		this.type = type;
	}
}
