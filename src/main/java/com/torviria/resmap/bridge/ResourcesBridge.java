/*
 * Wraps a base Resources object so that id-based lookups are redirected: most overridden getters
 * pass the id through getMapId, which asks the current MapInterface for a replacement id, and then
 * call the same getter on the base with that id. Instances come from from(), which chooses a
 * constructor by API level and falls back to the copying constructor on any exception. Both
 * constructors end with checkImpl, which points this object's internal ResourcesImpl at the
 * base's, so inherited methods that are not overridden read the same data. resMapHelper can swap
 * the mapping strategy at any time and returns this for chaining.
 */
package com.torviria.resmap.bridge;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import com.torviria.core.utils.VLogUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.map.MapInterface;

import java.io.InputStream;
import java.lang.reflect.Field;

public class ResourcesBridge extends Resources {
    static final String TAG = "ResourcesBridge";

    private final Resources mBase;
    /**
     * Starts as the EmptyResHelper instance and is replaced only through resMapHelper, which also
     * turns null back into that instance, so getMapId calls it without a null check.
     */
    private MapInterface mapHelper = ContextBridge.EmptyResHelper.INSTANCE;

    public ResourcesBridge(Resources base) {
        // Copies the base's assets, display metrics and configuration into the superclass;
        // checkImpl then also takes over the base's ResourcesImpl.
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        mBase = base;
        checkImpl();
    }

    public ResourcesBridge(Resources base, Context context) {
        // Uses the Resources constructor that takes only a class loader; the implementation object
        // is taken from the base by checkImpl right after.
        super(context.getClassLoader());
        mBase = base;
        checkImpl();
    }

    /**
     * Uses the class loader constructor on API 35 and above when the class loader fits,
     * otherwise copies assets, metrics and configuration from the base resources.
     */
    static ResourcesBridge from(Resources base, Context context){
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && ResMapManager.isFitClassLoad()){
                return new ResourcesBridge(base, context);
            } else {
                return new ResourcesBridge(base);
            }
        } catch (Exception e) {
            // A failure while building through the class loader path is logged, and the copying
            // constructor is used instead.
            VLogUtils.e(TAG, "ResourcesBridge init error:" ,e);
            //安全起见
            return new ResourcesBridge(base);
        }
    }

    Resources getBase() {
        return mBase;
    }

    // Keeps this instance's ResourcesImpl in sync with the one of the base resources.
    private static Field mResourcesImplField;

    /**
     * Reads the private mResourcesImpl field of both the base and this object through reflection,
     * looking up the Field once and caching it in the static. It writes the base's value into this
     * object only when the two references differ, and logs the change.
     */
    void checkImpl() {
        try {
            if (mResourcesImplField == null) {
                mResourcesImplField = Resources.class.getDeclaredField("mResourcesImpl");
                mResourcesImplField.setAccessible(true);
            }
            Object compatibilityImpl = mResourcesImplField.get(mBase);
            Object selfImpl = mResourcesImplField.get(this);
            if (compatibilityImpl != selfImpl) {
                mResourcesImplField.set(this, compatibilityImpl);
                VLogUtils.i(TAG, "checkImpl(), impl changed");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks mapHelper for the replacement of resId, given the base resources; a returned id equal
     * to resId means no mapping. Example: if the helper maps id A to id B, getString(A) below
     * returns the text of B.
     */
    int getMapId(int resId) {
        int dstId = mapHelper.getMapId(mBase, resId);
        // Resolving both names costs two extra lookups, so this runs only in debug mode and only
        // for ids that actually changed.
        if (dstId != resId && VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "getMapId(), origin:" + mBase.getResourceName(resId) + ", " + " dest:" + mBase.getResourceName(dstId));
        }
        return dstId;
    }

    //检测是否mapid
    public boolean hasMapId(int resId) {
        // Runs the full mapping lookup, so it costs as much as a getter, and it is true only when
        // the helper returns a different id.
        return getMapId(resId) != resId;
    }

    ResourcesBridge resMapHelper(MapInterface mapHelper) {
        // Null restores the default helper; only ids looked up after this call use the new helper.
        this.mapHelper = (mapHelper == null) ? ContextBridge.EmptyResHelper.INSTANCE : mapHelper;
        return this;
    }

    @Override
    public XmlResourceParser getAnimation(int id) throws NotFoundException {
        return getBase().getAnimation(getMapId(id));
    }

    @Override
    public boolean getBoolean(int id) throws NotFoundException {
        return getBase().getBoolean(getMapId(id));
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        // Only the id is mapped; the theme is passed unchanged, so theme attributes inside the
        // target color resolve against the caller's theme.
        return getBase().getColor(getMapId(id), theme);
    }

    @Override
    public ColorStateList getColorStateList(int id, Theme theme) throws NotFoundException {
        return getBase().getColorStateList(getMapId(id), theme);
    }

    @Override
    public Configuration getConfiguration() {
        // Returns the base's current configuration rather than the one handed to the super
        // constructor, so configuration changes on the base are visible here.
        return getBase().getConfiguration();
    }

    @Override
    public float getDimension(int id) throws NotFoundException {
        return getBase().getDimension(getMapId(id));
    }

    @Override
    public int getDimensionPixelOffset(int id) throws NotFoundException {
        return getBase().getDimensionPixelOffset(getMapId(id));
    }

    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        return getBase().getDimensionPixelSize(getMapId(id));
    }

    @Override
    public Drawable getDrawableForDensity(int id, int density, Theme theme) {
        // Density and theme go to the base untouched; only the drawable id is mapped.
        return this.getBase().getDrawableForDensity(this.getMapId(id), density, theme);
    }

    @Override
    public float getFloat(int id) {
        return getBase().getFloat(getMapId(id));
    }

    @Override
    public Typeface getFont(int id) throws NotFoundException {
        return getBase().getFont(getMapId(id));
    }

    @Override
    public int[] getIntArray(int id) throws NotFoundException {
        return getBase().getIntArray(getMapId(id));
    }

    @Override
    public int getInteger(int id) throws NotFoundException {
        return getBase().getInteger(getMapId(id));
    }

    @Override
    public XmlResourceParser getLayout(int id) throws NotFoundException {
        return getBase().getLayout(getMapId(id));
    }

    @Override
    public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
        return getBase().getQuantityText(getMapId(id), quantity);
    }

    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs)
            throws NotFoundException {
        return getBase().getQuantityString(getMapId(id), quantity, formatArgs);
    }

    @Override
    public String getQuantityString(int id, int quantity) throws NotFoundException {
        return getBase().getQuantityString(getMapId(id), quantity);
    }

    /**
     * Reports the name of the mapped target, so for a mapped id the caller sees the replacement's
     * name, not the name of the id it passed.
     */
    @Override
    public String getResourceName(int resId) throws NotFoundException {
        return getBase().getResourceName(getMapId(resId));
    }

    @Override
    public String getString(int id) throws NotFoundException {
        return getBase().getString(getMapId(id));
    }

    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        return getBase().getString(getMapId(id), formatArgs);
    }

    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        return getBase().getStringArray(getMapId(id));
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        return getBase().getText(getMapId(id));
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        return getBase().getText(getMapId(id), def);
    }

    @Override
    public CharSequence[] getTextArray(int id) throws NotFoundException {
        return getBase().getTextArray(getMapId(id));
    }

    @Override
    public void getValue(int id, TypedValue outValue, boolean resolveRefs)
            throws NotFoundException {
        getBase().getValue(id, outValue, resolveRefs);
    }

    @Override
    public void getValue(String name, TypedValue outValue, boolean resolveRefs)
            throws NotFoundException {
        getBase().getValue(name, outValue, resolveRefs);
    }

    @Override
    public void getValueForDensity(int id, int density, TypedValue outValue, boolean resolveRefs)
            throws NotFoundException {
        getBase().getValueForDensity(id, density, outValue, resolveRefs);
    }

    @Override
    public XmlResourceParser getXml(int id) throws NotFoundException {
        return getBase().getXml(getMapId(id));
    }

    @Override
    public TypedArray obtainTypedArray(int id) throws NotFoundException {
        // The typed array is created by the base for the mapped id, and the caller recycles it as
        // with any Resources call.
        return getBase().obtainTypedArray(getMapId(id));
    }

    @Override
    public InputStream openRawResource(int id) throws NotFoundException {
        return getBase().openRawResource(getMapId(id));
    }

    @Override
    public InputStream openRawResource(int id, TypedValue value) throws NotFoundException {
        return getBase().openRawResource(getMapId(id), value);
    }

    @Override
    public AssetFileDescriptor openRawResourceFd(int id) throws NotFoundException {
        return getBase().openRawResourceFd(getMapId(id));
    }
}
