/*
 * Gives Java access to a native POI type catalogue through a lazily created singleton. Each public
 * method forwards its arguments straight to one static native method and returns the result
 * unchanged. Unlike PoiQuery, none of these methods checks an initialization flag or takes a lock,
 * so any precondition is enforced only by native code. Type ids and codes go in; ids, counts,
 * names, int arrays or PoiType objects come back.
 */
package com.ellaza.poiquery;

public class PoiTypeManager {
	private static final String TAG = "[PoiTypeManager]";
	
	private PoiTypeManager() {
		
	}

    private static class SingletonHolder {
        public static final PoiTypeManager  instance = new PoiTypeManager();
    }

	public static PoiTypeManager getInstance() {
        return SingletonHolder.instance;
    }
	
	public static final int ALL_TYPES = 1;
    
    /**
     * Both the typeCodes array and excludeCode reach native code unchanged, and the array it
     * returns is handed back as is.
     */
    public int[] excludeTypeCode (int [] typeCodes, int excludeCode) {
    	return nativeExcludeTypeCode (typeCodes, excludeCode);
    }
    
    public int getFirstChild (int typeId) {
    	return nativeGetFirstChild (typeId);
    }
    
    public int getIndexByName(String typeName) {
    	return nativeGetIndexByName (typeName);
    }
    
    public int getIndexByType(int typeCode) {
    	return nativeGetIndexByType (typeCode);
        
    }
    
    public int getKeyQueryTypeRoot (){
    	return nativeGetKeyQueryTypeRoot ();
    }
    
    /**
     * The three arguments are forwarded in order to native code, including the isWithSiblings
     * flag. The returned int array of navigation info ids is passed back without any Java-side
     * processing.
     */
    public int[] getNaviInfoIds(int typeId, int poiType, boolean isWithSiblings) {
    	return nativeGetNaviInfoIds (typeId, poiType, isWithSiblings);
    }
    
    public int getNextSibling(int typeId) {
    	return nativeGetNextSibling (typeId);
    }
    
    public PoiType getObjectById(int typeId) {
    	return nativeGetObjectById(typeId);
    }
    
    public int getObjectNumber () {
    	return nativeGetObjectNumber ();
    }
    
    public int getParent(int typeId) {
    	return nativeGetParent (typeId);
    }
    
    public int getRoot () {
    	return nativeGetRoot ();
    }
    
    public String getTypeName(int typeId) {
    	return nativeGetTypeName (typeId);
    }
    
    private static native int [] nativeExcludeTypeCode (int [] typeCodes, int excludeCode);
    
    private static native int nativeGetFirstChild (int typeId);
    
    private static native int  nativeGetIndexByName (String typeName );
    
    private static native int  nativeGetIndexByType (int typeCode );
    
    private static native int  nativeGetKeyQueryTypeRoot ();
    
    private static native int[] nativeGetNaviInfoIds (int typeId, int poiType, boolean isWithSiblings);
    
    private static native int  nativeGetNextSibling (int typeId );
    
    private static native PoiType nativeGetObjectById (int typeId);
    
    private static native int  nativeGetObjectNumber ();
    
    private static native int  nativeGetParent (int typeId);
    
    private static native int  nativeGetRoot ();
	
	private static native String nativeGetTypeName (int typeId);
}
