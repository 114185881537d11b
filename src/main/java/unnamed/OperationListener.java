package unnamed;

/**
 * Both callbacks can arrive for one operation when process() fails after perform().
 */
public interface OperationListener {
	public void onSuccess(SerializeOperation save);
	public void onFailure(SerializeOperation writer, Exception e);
}
