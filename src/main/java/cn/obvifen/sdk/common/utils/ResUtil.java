/*
 * Finds resource ids by name at run time: each method asks the context's resources for one fixed
 * resource type, always within the context's own package, so names from other packages are not
 * found.
 */
package cn.obvifen.sdk.common.utils;

import android.content.Context;

/**
 * the util to get res id
 *
 */
public class ResUtil {
    
    public static int getAnimId(Context cxt, String animName){
        // getIdentifier yields 0 when no resource of that name and type exists, so callers must
        // treat 0 as not found; the same holds for every method below.
        return cxt.getResources().getIdentifier(animName, "anim", cxt.getPackageName());
    }
    
    public static int getColorId(Context cxt, String colorName){
        return cxt.getResources().getIdentifier(colorName, "color", cxt.getPackageName());
    }
    
    public static int getDimenId(Context cxt, String dimenName){
        return cxt.getResources().getIdentifier(dimenName, "dimen", cxt.getPackageName());
    }
    
    public static int getDrawableId(Context cxt, String drawName){
        return cxt.getResources().getIdentifier(drawName, "drawable", cxt.getPackageName());
    }

    /**
     * Returns ids for views, as declared with @+id or in id resources.
     */
    public static int getId(Context cxt, String idName){
        return cxt.getResources().getIdentifier(idName, "id", cxt.getPackageName());
    }
    
    public static int getLayoutId (Context cxt, String layoutName){
        return cxt.getResources().getIdentifier(layoutName, "layout", cxt.getPackageName());
    }
    
    public static int getStringId (Context cxt, String strId){
        return cxt.getResources().getIdentifier(strId, "string", cxt.getPackageName());
    }
    
    public static int getStyleId (Context cxt, String styleName){
        return cxt.getResources().getIdentifier(styleName, "style", cxt.getPackageName());
    }
    
}
