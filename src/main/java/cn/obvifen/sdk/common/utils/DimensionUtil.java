/*
 * Static helpers that turn sizes into text, convert between dp and px, report display measurements
 * and guess whether the device is a tablet. Each display method asks the window service for the
 * default display's DisplayMetrics on every call, so nothing is cached and results follow the
 * current display. The tablet check combines the telephony phone type with a diagonal worked out
 * from pixel counts and per-axis dpi.
 */
package cn.obvifen.sdk.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.text.DecimalFormat;

public class DimensionUtil {
    
    /**
     * convert file size to string
     * @param size file size
     */
    public static String convertSize2String(int size){
        int cd1 = 1024;
        int cd2 = cd1 * cd1;
        int cd3 = cd2 * cd1;
        
        DecimalFormat df = new DecimalFormat("#.##");
        if (size/cd1 < 1){
            return size + "K";
        } else if (size/cd2 < 1){
            return df.format(size*1.0/cd1) + "M";
        } else if (size/cd3 < 1){
            return df.format(size*1.0/cd2) + "G";
        } else {
            // size*1024/cd3 equals size/cd2, so values of 1024*1024*1024 and up are also shown in
            // G.
            return df.format(size*1.0*1024/cd3) + "G";
        }
    }

	/**
	 * this is dp and px transform tool
	 */
	public static int dip2px(Context context, int dip )
	{
		WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Adding 0.5 before the int cast rounds to nearest for non-negative values; with density
        // 1.5, 15 dip gives 22.5 + 0.5 = 23.
        return (int) (dip * dm.density + 0.5f);
	}
    
    
    public static float getDensityValue(Context context){
    	WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.density;
    }
	
	
	public static String getScreenDetails(Context context)
	{
		WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		Display display = wm.getDefaultDisplay();
	        
		// create a new display metrics object
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// x and y hold the squared width and height in inches, and the diagonal is the root of
		// their sum; the 0.01 added to each pixel count only nudges the result.
		double x = Math.pow((outMetrics.widthPixels + 0.01) / outMetrics.xdpi, 2);
		double y = Math.pow((outMetrics.heightPixels + 0.01) / outMetrics.ydpi, 2);
		double size = Math.sqrt(x + y);
		return "screen size:" + size+ " inches"
				+"\n widthPixels:" + outMetrics.widthPixels + " xdpi:" + outMetrics.xdpi
				+"\n heightPixels:" + outMetrics.heightPixels + " ydpi:" + outMetrics.ydpi
				+"\n density=" + outMetrics.density
				+"\n x(inches)=" + x + " y(inches)=" + y;
	}
	
	public static int getScreenHeight(Context context)
	{
		WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	
	
	public static int getScreenWidth(Context context)
	{
		WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
    
    public static boolean isTabletDevice(Context cxt) {   
        TelephonyManager tm = (TelephonyManager)cxt.getSystemService(Context.TELEPHONY_SERVICE);
        boolean ret = false;
        // A device with no phone radio counts as a tablet outright; only devices with telephony
        // fall through to the size test.
        if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
            ret = true;
        } else {
            ret = isTabletByScreenSize(cxt);
        }
        return ret;
    }
    
    private static boolean isTabletByScreenSize(Context cxt) {
		WindowManager wm = ((WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE));
		Display display = wm.getDefaultDisplay();
	        
		// create a new display metrics object
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// widthPixels is an int and xdpi a float, so this divides in floating point; 1080x1920 at
		// 420 dpi gives about 2.57 and 4.57 inches, a 5.24-inch diagonal, under the 7-inch
		// threshold, so the result is false.
		double x = Math.pow(outMetrics.widthPixels / outMetrics.xdpi, 2);
		double y = Math.pow(outMetrics.heightPixels / outMetrics.ydpi, 2);
		double size = Math.sqrt(x + y);
		Logger.e("screen size:", "screen size:" + size+ " inches");
		if (size >= 7)
			return true;
		else 
			return false;
    }
    
    
    public static boolean isTabletByScreenLayout(Context cxt) {
        // Masking keeps only the screen size bits, so both large and xlarge layouts count as
        // tablets.
        return (cxt.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    
    
    public static boolean isTabletByPhoneType(Context cxt) {
    	TelephonyManager tm = (TelephonyManager)cxt.getSystemService(Context.TELEPHONY_SERVICE);
    	return tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
    }


   	/**
   	 * this is dp and px transform tool;<br>
   	 * px means the absolutely pixel in Android, the would be different on different resolution platform;<br>
   	 * dp means the relative pixels on google android
   	 */
    public static int px2dip(Context context, int pxValue )
    {
    	WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Inverse of dip2px with the same half-up rounding; 23 px at density 1.5 gives 15.33 +
        // 0.5, cast to 15.
        return (int) (pxValue / dm.density + 0.5f);
    }
}
