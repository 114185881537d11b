package unnamed;

/**
 * What the toolkit adopts.
 */
public interface Component {
}
