/*
 * Collects one user's data for a session: a login outcome, a catalog, a parent and a list of kids,
 * plus the raw input text they came from. Callers fill it piece by piece through the setters, then
 * read it back through the getters. printProfle logs each part in turn by calling its own print
 * method. Nothing here parses the input text; it is only stored and returned.
 */
package dorlebex.library.code.infrastructures;

import java.util.ArrayList;
import java.util.Iterator;

import dorlebex.library.code.utils.AppLogger;

public class DorlebexProfile {
	
	private final String TAG="DorlebexProfile";
	private String mInputXML;
	private LoginResult mLoginResult;
	private Catalog mCatalog;
	private Parent mParent;
	private ArrayList<Kid> mKidArrayList;
	
	
	
	/**
	 * Wraps the two values in the private LoginResult holder, so the message cannot be read back
	 * outside this class.
	 */
	public void setLoginResult(boolean isLoginSuccess, String loginMessage){
		this.mLoginResult = new LoginResult( isLoginSuccess, loginMessage);
	}
	
	public void setParent(Parent parent){
		this.mParent = parent;
	}
	
	/**
	 * The list is created on the first add, so getKids returns null rather than an empty list
	 * until a kid has been added. Duplicates are appended again, not merged.
	 */
	public void addKid(Kid kid){
		if(mKidArrayList == null){
			mKidArrayList = new ArrayList<Kid>();
		}		
		this.mKidArrayList.add(kid);
	}
	
	
	public void setCatalog(Catalog catalog){
		this.mCatalog = catalog;
	}
	
	/**
	 * Returns false both for a failed login and when setLoginResult was never called.
	 */
	public boolean getIsLoginSuccess(){
		boolean result = false;
		if (mLoginResult != null ){
			result = mLoginResult.mIsLoginSuccess;
		}
		return result;
	}
	
	/**
	 * Reads through the stored Catalog, so setCatalog must be called first.
	 */
	public String getCatalogID(){
		return this.mCatalog.getCatalogID();
	}
	
	public ArrayList<Kid> getKids(){
		return this.mKidArrayList;
	}
	
	public Parent getParent(){
		return this.mParent;
	}
	
	
	/**
	 * Dereferences the login result, catalog, parent and kid list without null checks, so all four
	 * setters and at least one addKid must have run before this is called.
	 */
	public void printProfle(){
		
		AppLogger.printInfoLog(TAG,"*** Dorlebex Profile ***");
		AppLogger.printInfoLog(TAG,"\n");
		mLoginResult.printLoginResult();
		AppLogger.printInfoLog(TAG,"\n");
		mCatalog.printCatalog();
		AppLogger.printInfoLog(TAG,"\n");
		mParent.printParent();
		AppLogger.printInfoLog(TAG,"\n");
		
		Iterator<Kid> iter=mKidArrayList.iterator();
		while(iter.hasNext()){
			Kid kid = iter.next();
			kid.printKid();
			AppLogger.printInfoLog(TAG,"\n");
		}
	
	}
	
	
	public void setInputXML(String inputXML){
		this.mInputXML = inputXML;
	}
	
	public String getInputXML(){
		return this.mInputXML;
	}

	
	/**
	 * Inner, non-static class, so each instance is tied to its enclosing profile and its print
	 * method can use the profile's TAG.
	 */
	private class LoginResult{
		
		
		private boolean mIsLoginSuccess=false;
		private String mLoginMessage;
		
		public LoginResult(boolean isLoginSuccess, String loginMessage){
			this.mIsLoginSuccess = isLoginSuccess;
			this.mLoginMessage = loginMessage;
		}
		
		public void printLoginResult(){
			
			AppLogger.printInfoLog(TAG,"*** Login Result ***");
			AppLogger.printInfoLog(TAG,"Is login success = "+mLoginResult.mIsLoginSuccess);
			AppLogger.printInfoLog(TAG,"Login message = "+mLoginResult.mLoginMessage);
		
		}
	
			
	}

}
