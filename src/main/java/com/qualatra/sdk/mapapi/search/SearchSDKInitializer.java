/*
 * Holds an application Context set by initialize and reads the search user id and API key from the
 * app's manifest meta-data through it. Both getters return an empty string, never null, when
 * initialize has not been called, the app has no meta-data, the key is absent, or the package
 * lookup fails.
 */
package com.qualatra.sdk.mapapi.search;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

public class SearchSDKInitializer {
	
	/**
	 * Static, so it lasts for the life of the process and each initialize call replaces it.
	 */
	private static Context CONTEXT;

    public static void initialize(Context paramContext) {
        CONTEXT = paramContext;
    }

    public static String getUserId()
    {
        String userId = "";
        
        if (CONTEXT == null)
        {
        	return userId;
        }
        try
        {
        	PackageManager localPackageManager = CONTEXT.getPackageManager();
        	String str = CONTEXT.getPackageName();
          
        	
        	// Without the GET_META_DATA flag, metaData would be null.
        	Bundle localBundle = localPackageManager.getApplicationInfo(str, PackageManager.GET_META_DATA).metaData;
        	// no meta-data declared in the manifest
        	if (localBundle == null)
        		return "";
        	
        	// Bundle.getString returns null for a missing key, which the next check turns into an
        	// empty string.
        	userId = localBundle.getString("com.qualatra.sdk.mapapi.search.userid");
        	
        	if(userId != null)
        		return userId;
        	return "";
        }
        catch (NameNotFoundException e)
        {
        	// The failure is only printed, and the empty default below is returned.
        	e.printStackTrace();
        }
        return userId;
    }
    
    public static String getAPIKey()
    {
        String apiKey = "";
        
        if (CONTEXT == null)
        {
        	return apiKey;
        }
        try
        {
        	PackageManager localPackageManager = CONTEXT.getPackageManager();
        	String str = CONTEXT.getPackageName();
          
        	
        	Bundle localBundle = localPackageManager.getApplicationInfo(str, PackageManager.GET_META_DATA).metaData;
        	// no meta-data declared in the manifest
        	if (localBundle == null)
        		return "";
        	
        	apiKey = localBundle.getString("com.qualatra.sdk.mapapi.search.apikey");
        	
        	if(apiKey != null)
        		return apiKey;
        	return "";
        }
        catch (NameNotFoundException e)
        {
        	e.printStackTrace();
        }
        return apiKey;
    }
}
