/*
 * Loads the native map library once the class is loaded, stores the context through Const, and on
 * init copies bundled resource assets into fs0: storage when the stored version file differs from
 * the one in assets. The density of the display picks which map resource set is copied. destroy
 * forwards to the MapFragmentManager singleton.
 */
package com.qualatra.sdk.mapapi;

import android.content.Context;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.api.FileClass;
import com.qualatra.sdk.mapnavictrlmanager.MapFragmentManager;
import com.qualatra.sdk.tools.Resource;

public class NIMapManager {
    
    // Load library.
	static {
		// Runs once per class load, before any constructor, so native calls made through FileClass
		// have their library available.
		System.loadLibrary("navinfoMapSDK");
	}
	
	private Context mContext = null;
	
	public NIMapManager(Context context) {
		this.mContext = context;
		// The context is stored globally before init, so the copy steps have it.
		Const.setAppContext(mContext);
	}
    
	public void destroy() {   		
		MapFragmentManager.getInstance().destroy();
	}
	
	public Context getContext() {
		return this.mContext;
	}
	
    public boolean init() {

    	startCopyFile();    	
    	
    	return true;
    }
    
    private void startCopyFile() {
    	 
        // A density of exactly 3 selects the android30 map set; any other value, such as 2.0 or
        // 2.75, selects android20.
        float density = mContext.getResources().getDisplayMetrics().density; 	
        // Yields an empty string when the stored version file cannot be opened or fully read.
        String version = readLocationFile("fs0:/res/rsversion");
        // 资源版本与assets中的不一致时重新拷贝资源
    	if(true 
    			!= version.equals(Resource.getAssetString("res/rsversion", mContext))){
    		
	        if (density == 3) {
	            Resource.copyAssetsDir(mContext,"res/map/android30","fs0:/res/map/",".rs",true);
	        } else {
	        	Resource.copyAssetsDir(mContext,"res/map/android20","fs0:/res/map/",".rs",true);          	
	        }
	    	
	    	Resource.copyAssetsDir(mContext,"res/logic/","fs0:/res/logic/",".rs",true);
	    	Resource.copyAssetsDir(mContext,"res/navigation","fs0:/res/navigation/",".rs",true);
	    	Resource.copyAssetsDir(mContext,"res/api","fs0:/res/api/",".rs",true);
	    	Resource.copyAssetsDir(mContext,"res/citylist","fs0:/res/citylist/",".dat",true);
	    	Resource.copyAssetsDir(mContext,"res/search","fs0:/res/search/",".rs",true);
	    	// The version file is written after the resource directories, so a copy cut short is
	    	// done again on the next start.
	    	Const.copyAssetFile("res/rsversion", FileClass.libToJavaPath("fs0:/res/rsversion"));
    	}
    }
    
    private String readLocationFile(String path) {
    	String strLocation = null;
    	
    	// The buffer is sized from sys_fgetsize before opening, and the whole file is read in a
    	// single call.
    	int size = FileClass.sys_fgetsize(path);
    	byte[] data = new byte[size];
    	FileClass Storage = new FileClass();
    	      	
    	// A result of 0 from sys_fopen is treated as failure.
    	if(Storage.sys_fopen(path, 0) == 0) {
    		strLocation = "";
    		return strLocation;
    	}   	

    	// Only a read that returns exactly the expected size is decoded as UTF-8; a short read
    	// yields an empty string.
    	if(size == Storage.sys_fread(data, size)) {
    		try {    		
				strLocation = new String(data, "UTF-8");
			} catch (Exception e) {
				Storage.sys_fclose();
				strLocation = null;
			} 
    		Storage.sys_fclose();
    		// Turning null into an empty string keeps the caller's equals call from receiving
    		// null.
    		if(null == strLocation)
    			strLocation = "";
    	} else {
    		Storage.sys_fclose();
    		strLocation = "";
    	}
    	
    	return strLocation;
    }
}
