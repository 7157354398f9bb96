package cn.obvifen.sdk.common.utils;

import android.util.Log;

/**
 * Debug logger that sends every call to Log.e, drops it when the tag or message is null and prints
 * only while DEBUG is true; the one-argument forms use the fixed sample_sdk tag.
 */
public class Logger {
    private static boolean DEBUG = true;
    private static final String TAG = "sample_sdk";
    
    public static void e(String msg){
    	if (msg != null){
    		print_red(TAG, msg+"");
    	}
    }
    
    public static void e(String tag, String msg){
    	if (tag != null && msg != null){
    		print_red(tag, msg+"");    	
    	}
    }
    
    
    public static void print_red(String msg){
        if (msg != null){
            print_red(TAG, msg);
        }
    }
    
    public static void print_red(String tag, String msg){
        if (tag != null && msg != null){
            if(DEBUG) {
                Log.e(tag, msg+"");
            }
        }
    }
}
