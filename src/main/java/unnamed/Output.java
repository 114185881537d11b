package unnamed;

/**
 * A read-only control; no form creates one yet.
 */
public final class Output extends Node {
}
