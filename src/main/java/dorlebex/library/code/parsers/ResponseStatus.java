package dorlebex.library.code.parsers;

/**
 * The status object of a server answer. Both flags start as false and the error message as null,
 * so a status the parser could not read counts as a failure.
 */
public class ResponseStatus {

	/**
	 * The "success" field of the answer.
	 */
	private boolean mSuccssesfull = false;
	/**
	 * The "errorMessage" field; null when the answer has none.
	 */
	private String mErrorMessage;
	/**
	 * True when the error message is exactly "success".
	 */
	private boolean mDataResponseSuccesfull = false;
	private String mSessionID;

	public boolean isSuccssesfull() {
		return mSuccssesfull;
	}

	public void setSuccssesfull(boolean succssesfull) {
		this.mSuccssesfull = succssesfull;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	/**
	 * Setting the message does not touch mDataResponseSuccesfull. That flag has its own setter.
	 */
	public void setErrorMessage(String errorMessage) {
		this.mErrorMessage = errorMessage;
	}

	public boolean isDataResponseSuccesfull() {
		return mDataResponseSuccesfull;
	}

	/**
	 * Independent of setSuccssesfull, and nothing here keeps the two flags consistent, so callers
	 * check both.
	 */
	public void setDataResponseSuccesfull(boolean dataResponseSuccesfull) {
		this.mDataResponseSuccesfull = dataResponseSuccesfull;
	}

	public void setSessionID(String sessionID) {
		this.mSessionID = sessionID;
	}

}
