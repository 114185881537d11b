/*
 * Callback for the outcome of a SerializeOperation's execute call.
 */
package unnamed;

public interface OperationListener {
	public void onSuccess(SerializeOperation operation);
	public void onFailure(SerializeOperation operation, Exception e);
}
