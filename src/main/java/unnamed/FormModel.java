/*
 * Holds a form's models, id-to-node bindings, focus order and per-model binding scopes. initialize
 * runs the construct, construct-done and ready phases over every model in that order, then binds
 * the root's controls. refreshNavigation rebuilds the focus list through the root, which calls
 * back into registerNavigation. Key codes 4 and 5 move focus around that list with wrap-around.
 * pushBinding and popBinding keep a node stack per model, and currentBinding reads the top of that
 * stack.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public final class FormModel extends DocumentNode {
	/**
	 * Models in the order they were added; index 0 is the fallback model when modelStack is empty.
	 */
	private Vector models;
	/**
	 * Focusable components in registration order; currentIndex is a position in this list.
	 */
	private Vector focusOrder;
	public String baseUri;
	private Hashtable bindings;
	private int currentIndex;
	public EventContext context;
	private Stack modelStack;
	/**
	 * Maps each model to its own Stack of scope nodes, created on first pushBinding.
	 */
	private Hashtable scopeStacks;

	public FormModel() {
		bindings = new Hashtable();
		models = new Vector();
		focusOrder = new Vector();
		modelStack = new Stack();
		scopeStacks = new Hashtable();
	}

	@Override
	public final void paint(Graphics g) {
		g.reset();
		// The clip is set before the root paints and restore runs afterwards.
		paintSelection(g);
		getRoot().paint(g);
		g.restore();
	}

	private void paintSelection(Graphics g) {
		if (focusOrder.size() == 0)
			return;
		Element e = (Element) focusOrder.lastElement();
		// The clip starts at the contentHeight of the last registered focusable, cast to Bindable.
		g.setClip(0, ((Bindable) e).contentHeight, 1000, 1000);
	}

	public final void bind(String id, Node value) {
		bindings.put(id, value);
	}

	public final Node getBinding(String id) {
		if (id == null) {
			return null;
		}
		return (Node) bindings.get(id);
	}

	public final void setRoot(Container rootElement) {
		appendChild(rootElement);
		root = rootElement;
	}

	public final Container getRoot() {
		return (Container) super.root;
	}

	/**
	 * context must be set before the model phases because the construct phase passes it to
	 * Model.load.
	 */
	public final void initialize(EventContext context) throws IOException {
		System.out.println("FORM INIT: Called");
		this.context = context;
		this.context.reset();

		dispatchModelConstruct();

		dispatchModelConstructDone();

		dispatchModelReady();
	}

	private void dispatchModelConstruct() throws IOException {
		for (int index = 0; index < models.size(); index++) {
			Model model = (Model) models.elementAt(index);
			UiEvent event = new UiEvent("xforms-model-construct", true, false);

			model.dispatchEvent(event);
			// A listener that marks the event handled makes the default load, rebuild, recalculate
			// and revalidate steps skip this model.
			if (event.handled) {
				continue;
			}

			System.out.println("dispatch xforms-model-construct : model="
					+ index);
			model.load(context);
			model.rebuild();
			model.recalculate();
			model.revalidate();
		}
	}

	private void dispatchModelConstructDone() {
		for (int index = 0; index < models.size(); index++) {
			Model model = (Model) models.elementAt(index);
			UiEvent event = new UiEvent("xforms-model-construct-done", true,
					false);

			model.dispatchEvent(event);
			if (event.handled) {
				continue;
			}

			System.out.println("dispatch xforms-model-construct-done : model="
					+ index);
		}

		// Controls are bound only after every model has finished the construct-done phase.
		getRoot().bindControls(this);
	}

	private void dispatchModelReady() {
		for (int index = 0; index < models.size(); index++) {
			Model model = (Model) models.elementAt(index);
			UiEvent event = new UiEvent("xforms-model-ready", true, false);

			model.dispatchEvent(event);
			if (event.handled) {
				continue;
			}

			System.out.println("dispatch xforms-model-ready : model=" + index);
		}
	}

	public final void refreshNavigation() {
		// The current focus is saved before clearing so the same component keeps focus if it
		// registers again; otherwise the index falls back to 0.
		Selectable sel = currentFocus();

		focusOrder.removeAllElements();
		getRoot().registerFocusables(this);

		currentIndex = focusOrder.indexOf(sel);
		if (currentIndex < 0)
			currentIndex = 0;
	}

	public final Model getModel(int position) {
		System.out.println("get model : model size = " + models.size());
		if (models.size() == 0) {
			return null;
		}
		// position must lie within the model list, or elementAt throws.
		return (Model) models.elementAt(position);
	}

	public final void addModel(Model newModel) {
		models.addElement(newModel);
		newModel.owner = this;
	}

	public final void registerNavigation(int type, Selectable component) {
		System.out.println("REGIST_NAVIGATION: component="
				+ component.getClass().getName());
		// A component that registers twice is moved to the end rather than added twice.
		if (focusOrder.contains(component)) {
			focusOrder.removeElement(component);
		}
		System.out.println("REGIST_NAVIGATION: remove size="
				+ focusOrder.size());
		focusOrder.addElement(component);
		System.out.println("REGIST_NAVIGATION: add size=" + focusOrder.size());
	}

	public final boolean handleKeyEvent(EventContext handler, int type,
			int code) {
		Selectable cur = currentFocus();
		// If the focused component consumes the key, focus does not move.
		if (cur.accept(handler, type, code)) {
			return false;
		}

		// Codes 4 and 5 move the focus forward and backward
		if (type != 1 || (code != 4 && code != 5))
			return false;

		// Code 4 moves forward and code 5 moves back, both wrapping around the list.
		Selectable next = (code == 4) ? nextFocus() : previousFocus();

		// With a single focusable, the wrap lands on the same component, so nothing changes.
		if (cur == next) {
			return false;
		}

		// The old component gets type 4 and the new one type 3, both with code -1; scrolling uses
		// the old component's selected index.
		cur.accept(handler, 4, -1);
		handler.scrollTo(0, cur.getSelectedIndex());
		next.accept(handler, 3, -1);
		handler.repaint();

		return false;
	}

	public final boolean isCurrent(Selectable component) {
		if (focusOrder.isEmpty()) {
			return false;
		} else if (component == focusOrder.elementAt(currentIndex)) {
			return true;
		}

		return false;
	}

	public final Selectable nextFocus() {
		if (focusOrder.isEmpty()) {
			// With no focusables, EmptyComponent.instance is returned instead of null, here and in
			// previousFocus and currentFocus.
			return EmptyComponent.instance;
		}

		int index = currentIndex + 1;
		// Wraps to the start: with 3 entries and currentIndex 2, index 3 is not below 3, so
		// currentIndex becomes 0.
		currentIndex = index < focusOrder.size() ? index : 0;
		return (Selectable) focusOrder.elementAt(currentIndex);
	}

	public final Selectable previousFocus() {
		if (focusOrder.isEmpty()) {
			return EmptyComponent.instance;
		}

		int index = currentIndex - 1;
		// Wraps to the end: from currentIndex 0, index -1 becomes size - 1.
		currentIndex = index < 0 ? focusOrder.size() - 1 : index;
		return (Selectable) focusOrder.elementAt(currentIndex);
	}

	public final Selectable currentFocus() {
		if (focusOrder.isEmpty()) {
			return EmptyComponent.instance;
		} else {
			Selectable handler = (Selectable) focusOrder
					.elementAt(currentIndex);
			System.out.println("handl=" + handler.getClass().getName());
			return handler;
		}
	}

	public static final void registerFormClass() {
		XmlTreeBuilder.register("form", FormModel.class);
	}

	public final String resolveUri(String uri) {
		// Absolute http, https and file URIs are returned as given.
		if (uri.startsWith("http://") || uri.startsWith("https://") || uri.startsWith("file:")) {
			return uri;
		}

		StringBuffer buff = new StringBuffer();
		// Keeps baseUri up to its last '/', so base "forms/a/main.xml" with "data.xml" gives
		// "forms/a/data.xml"; a base with no '/' leaves uri unchanged.
		buff.append(baseUri.substring(0, baseUri.lastIndexOf('/') + 1));
		buff.append(uri);
		return buff.toString();
	}

	private Model peekModel() {
		if (modelStack.isEmpty()) {
			// Without a pushed model, the first model is used, or null if none exist.
			return getModel(0);
		} else {
			return (Model) modelStack.peek();
		}
	}

	public final void pushModel(Model model) {
		modelStack.push(model);
	}

	public final Model popModel() {
		return (Model) modelStack.pop();
	}

	public final Node currentBinding() {
		Model model = peekModel();
		Stack stack = (Stack) scopeStacks.get(model);
		if (stack == null || stack.isEmpty()) {
			// With no scope pushed for the model, the root node of its default instance is the
			// binding.
			return model.getDefaultInstance().getRootNode();
		} else {
			return (Node) stack.peek();
		}
	}

	public final void pushBinding(Node node) {
		Model model = peekModel();

		// The fallback model is pushed so later peeks keep resolving the same model until it is
		// popped.
		if (modelStack.isEmpty()) {
			modelStack.push(model);
		}

		Stack stack = (Stack) scopeStacks.get(model);
		if (stack == null) {
			stack = new Stack();
			scopeStacks.put(model, stack);
		}
		stack.push(node);
	}

	public final void popBinding() {
		Model model = peekModel();
		Stack stack = (Stack) scopeStacks.get(model);
		// Must follow a pushBinding made under the same current model.
		stack.pop();
	}

}
