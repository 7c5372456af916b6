package dorlebex.library.code.parsers;

/**
 * A parsed server answer: the status read from the answer's first element and the data parsed
 * from the rest. Both start as null, so callers check them before use.
 */
public class Response<T> {

	/**
	 * A status alone does not mean data was set; an answer with only a status element leaves this
	 * null.
	 */
	private T mData;
	private ResponseStatus mResponseStatus;

	public T getData() {
		return mData;
	}

	public void setData(T data) {
		this.mData = data;
	}

	public ResponseStatus getResponseStatus() {
		return mResponseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.mResponseStatus = responseStatus;
	}

}
