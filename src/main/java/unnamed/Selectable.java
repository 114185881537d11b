package unnamed;

/**
 * This is the type the parent's isCurrent check takes when deciding on the focus outline.
 */
public interface Selectable {
	public boolean accept(EventContext pointerEvent, int x, int y);
	public int getSelectedIndex();
}
