/*
 * Contract for controls that accept input events and report a selected index.
 */
package unnamed;

public interface Selectable {
	public boolean accept(EventContext context, int type, int code);
	public int getSelectedIndex();
}
