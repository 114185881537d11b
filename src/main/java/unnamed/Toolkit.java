/*
 * A pluggable factory held as one static instance: setInstance must run before createElement,
 * which hands each component to that instance's adopt.
 */
package unnamed;

public abstract class Toolkit {

	public abstract Toolkit adopt(Component element);

	private static Toolkit instance;

	public static final void setInstance(Toolkit instance) {
		Toolkit.instance = instance;
	}

	public static final Toolkit getInstance() {
		return instance;
	}

	public static final Toolkit createElement(Component element) {
		return instance.adopt(element);
	}

	public abstract int parseColor(String text, int begin, int end);

	public abstract int parseInt(String text);

	public abstract int getLevel();
}
