/*
 * A child element whose local name chooses the property it sets on a target node. "label" gives an
 * Element a label, "name" sets an InputControl's name, "choices" moves its children into a
 * SelectControl, and "binding" copies its binding to a Bindable. appendText stores the element's
 * text for the label and name cases. A target of the wrong type is left unchanged.
 */
package unnamed;

public final class LabelBinding extends AbstractElement {
    private String value;
    /**
     * Copied onto a Bindable target when the local name is "binding".
     */
    Binding binding;

    public LabelBinding(String localName) {
        super(localName);
    }

    public final AbstractElement appendText(String content) {
        // Replaces any earlier text, so only the last text passed in is kept.
        this.value = content;
        return this;
    }

    public final void initialize(Node node) {
    }

    public final void apply(Node node) {
        if ("label".equals(this.localName)) {
            if (node instanceof Element) {
                ((Element) node).setLabel(new Label(this.value));
            } else if (node instanceof Output) {
                new Label(this.value);
            }
        } else if ("name".equals(this.localName)) {
            if (node instanceof InputControl) {
                ((InputControl) node).name = this.value;
            }
        } else if ("value".equals(this.localName)) {
            if (node instanceof InputControl) {
            }
        } else if ("choices".equals(this.localName)) {
            if (node instanceof SelectControl) {
                AbstractElement selectControl = (SelectControl) node;
                for (int i = 0; i < this.childCount(); i++) {
                    // Children are appended in order, so the choices keep their document order.
                    selectControl.appendChild(this.childElementAt(i));
                }
            }
        } else if ("binding".equals(this.localName)) {
            if (node instanceof Bindable) {
                ((Bindable) node).binding = this.binding;
            }
        }
    }

    public final int getMode() {
        return 0;
    }

}
