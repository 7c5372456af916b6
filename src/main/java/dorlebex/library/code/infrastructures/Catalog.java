/*
 * Holds one catalog identifier with a getter and setter, and writes it to the info log under the
 * "Catalog" tag.
 */
package dorlebex.library.code.infrastructures;

import dorlebex.library.code.utils.AppLogger;

public class Catalog {
	
	private final String TAG="Catalog";
	private String mCatalogID;
	
	
	
	public void setCatalogID(String catalogID){
		this.mCatalogID = catalogID;
	}
	
	public String getCatalogID(){
		return this.mCatalogID;
	}
	
	/**
	 * The ID is logged as is, so an unset catalog prints "Catalog ID = null".
	 */
	public void printCatalog(){

		AppLogger.printInfoLog(TAG,"*** Catalog ***");
		AppLogger.printInfoLog(TAG,"Catalog ID = "+mCatalogID);
	
	}

}
