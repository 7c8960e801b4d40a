/*
 * Maps a resource id to a sibling resource for a chosen ROM version. Siblings share an entry name
 * and differ only in a version suffix: _rom13_0 for plain entries or .Rom13_0 for styles, or the
 * _vos and .Vos forms when VReflectionUtils reports overseas. getMapId extracts the requested
 * entry's suffix, and findBigger decides whether the target version lies above or below it.
 * getTarget then walks neighbouring ids in that direction and picks the exact match or the closest
 * lower version. Results are cached per id, with hits in targetResMap and misses in
 * noTargetResMap, and get() and getRealVer() each keep one lazily built instance, for the merged
 * and the current ROM version.
 */
package com.torviria.resmap.map;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.resmap.attr.ParserUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RomVersionResMap implements MapInterface {

    private static final String TAG = "vresmap_5.0.2.0";

    /**
     * Chosen once at class load. The suffix must end the entry name, with two digits after _rom or
     * one after _vos, plus an optional _digit minor part.
     */
    private static final String romPatternStr = VReflectionUtils.isOverSeas()?"_vos\\d{1}(_\\d)?$":"_rom\\d{2}(_\\d)?$";
    private static final Pattern romPattern = Pattern.compile(romPatternStr);

    private static final String styleRomPatternStr = VReflectionUtils.isOverSeas()?"\\.Vos\\d{1}(_\\d)?$":"\\.Rom\\d{2}(_\\d)?$";
    private static final Pattern styleRomPattern = Pattern.compile(styleRomPatternStr);

    private final String targetSuffix;
    private final String styleTargetSuffix;

    public RomVersionResMap(float targetRomVer) {
        // One decimal place with an English decimal point keeps the suffix independent of locale:
        // 13.5 gives _rom13_5 and .Rom13_5, and 14 gives _rom14_0.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        String destRomVerStr = decimalFormat.format(targetRomVer);
        targetSuffix = (VReflectionUtils.isOverSeas() ? "_vos" : "_rom") + destRomVerStr.replace('.', '_');
        styleTargetSuffix = (VReflectionUtils.isOverSeas() ? ".Vos" : ".Rom") + destRomVerStr.replace('.', '_');
        VLogUtils.i(TAG, "RomVersionResMap<>(), romVer:" + targetSuffix);
    }

    /**
     * @return 1.true 寻找比传入后缀号更大的id   2.false 寻找比传入后缀号更小的id 3.null找到完全匹配的后缀
     * */
    private Boolean findBigger(String currentSuffix, boolean isStyle) {
        //注意字符串比较方式, 例如 _rom10_5 > _rom10_4
        String suffix = isStyle ? styleTargetSuffix : targetSuffix;
        // Plain string comparison, which follows version order when both suffixes have the same
        // digit layout; for example, target _rom13_5 against _rom12_0 is positive, so ids above
        // are searched.
        int compare = suffix.compareTo(currentSuffix);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i(TAG, "findBigger(), currentSuffix:" + currentSuffix + ", targetSuffix:" + suffix + "  compare:" + compare);
        }
        if (compare > 0) {
            return true;
        }
        if (compare == 0) {
            return null;
        }
        return false;
    }

    private static volatile RomVersionResMap INSTANCE_MERGED = null;

    private static volatile RomVersionResMap INSTANCE = null;

    /**
     * Only the first call uses its context; this instance and the one from getRealVer are built
     * independently and may map the same id differently.
     */
    public static RomVersionResMap get(Context context) {
        if (INSTANCE_MERGED == null) {
            synchronized (RomVersionResMap.class) {
                if (INSTANCE_MERGED == null) {
                    INSTANCE_MERGED = new RomVersionResMap(VRomVersionUtils.getMergedRomVersion(context));
                }
            }
        }
        return INSTANCE_MERGED;
    }

    public static RomVersionResMap getRealVer() {
        if (INSTANCE == null) {
            synchronized (RomVersionResMap.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RomVersionResMap(VRomVersionUtils.getCurrentRomVersion());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Walks the neighbouring resource ids (upwards if findBigger is true, downwards otherwise)
     * while they share the given name with a rom suffix. Returns the id whose suffix equals the
     * target rom version, otherwise the closest id whose suffix is below the target version,
     * or resId if none is found.
     * */
    private int getTarget(Resources resources, int resId, String name, Boolean findBigger, boolean isStyle) {
        Pattern currentPattern ;
        Pattern selfPattern;
        if(isStyle){
            // currentPattern recognises siblings as name plus a suffix, and selfPattern then
            // extracts just the suffix for comparison.
            currentPattern =Pattern.compile(name + styleRomPatternStr);
            selfPattern = styleRomPattern;
        }else {
            currentPattern = Pattern.compile(name + romPatternStr);
            selfPattern = romPattern;
        }
        int targetId = resId;
        int j = 0;
        // Expects the versioned siblings of one name at consecutive ids; the walk stops at the
        // first id that does not exist or whose name is not name plus a suffix.
        while (true) {
            if (findBigger) {
                ++j;
            } else {
                --j;
            }
            final int realResId = resId + j;
            String currentResName;
            try {
                currentResName = resources.getResourceEntryName(realResId);
            } catch (Resources.NotFoundException ignore) {
                break;
            }
            //遍历判断当前的资源名是否存在, 是否是比当前资源大的资源, 是否是比当前资源小的资源
            if (!currentPattern.matcher(currentResName).find()) {
                break;
            }
            //将资源后缀提取出来, 和romVersion比较下, 比目标后缀大/小/相等
            Matcher matcher = selfPattern.matcher(currentResName);
            if (matcher.find()) {
                String suffix = matcher.group();
                Boolean bigger = findBigger(suffix, isStyle);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.i(TAG, "getTarget(), bigger:" + bigger + ", findBigger:" + findBigger + "  current:" + currentResName);
                }

                // An exact suffix match wins immediately, whichever direction the walk runs.
                if (null == bigger) {
                    targetId = realResId;
                    break;
                }

                // Example with target _rom13_5 and foo_rom12_0, foo_rom13_0, foo_rom14_0 in a row:
                // from foo_rom12_0 the upward walk records foo_rom13_0 (still lower) and stops at
                // foo_rom14_0 (already higher), returning foo_rom13_0.
                if (bigger.equals(findBigger)) {
                    targetId = realResId;
                } else {
                    // Starting from foo_rom14_0 instead, the downward walk meets foo_rom13_0,
                    // which is already below the target, and takes it at once.
                    if (findBigger) {
                        //找到的后缀比传入后缀大，说明已经找到了，结束查找
                        break;
                    }
                    // searching downwards: first suffix below the target version
                    targetId = realResId;
                    break;
                }
            } else {
                break;
            }
        }
        return targetId;
    }

    /**
     * Cache of resId to mapped id; SparseIntArray.get returns 0 for absent keys, so 0 is read as
     * not cached yet.
     */
    private final SparseIntArray targetResMap = new SparseIntArray();
    /**
     * Ids known to need no mapping: no suffix, suffix already equal to the target, no usable
     * sibling, or a sibling of another type. They are checked before any name lookup.
     */
    private final Set<Integer> noTargetResMap = new HashSet<>();

    @Override
    public int getMapId(Resources resources, int resId) {
        if (VLogUtils.sIsDebugOn) {
            try {
                VLogUtils.d(TAG, "resName=" + resources.getResourceName(resId) + "resId=" + Integer.toHexString(resId));
            } catch (Exception ignore) {
                VLogUtils.d(TAG, "resName error=" + Integer.toHexString(resId));
            }
        }
        if (!ParserUtil.isValidResId(resId)) {
            return resId;
        }
        // 已检测过, 无法找到对应的目标资源
        if (noTargetResMap.contains(resId)) {
            return resId;
        }
        final int targetResId = targetResMap.get(resId);
        // 映射好的resId直接返回
        if (targetResId != 0) {
            return targetResId;
        }
        String resourceEntryName = resources.getResourceEntryName(resId);
        // Style entry names contain dots, for example Theme.Rom13_0, which selects the dotted,
        // capitalised suffix pattern.
        boolean isStyle = resourceEntryName.contains(".");
        Pattern pattern = isStyle ? styleRomPattern : romPattern;
        Matcher matcher = pattern.matcher(resourceEntryName);
        if (!matcher.find()) {
            // 未匹配到对应后缀号资源
            noTargetResMap.add(resId);
            VLogUtils.d(TAG, "getMapId(), resName:" + resourceEntryName + ", isStyle:" + isStyle + ", no match.");
            return resId;
        }

        String romSuffix = matcher.group();
        // Removes the suffix to get the base name used to recognise siblings; foo_rom12_0 becomes
        // foo.
        String name = resourceEntryName.replace(romSuffix, "");
        // 判断romVersion和找到的资源的后缀号谁大...   findBigger=null代表romVersion和当前找到的资源匹配
        Boolean findBigger = findBigger(romSuffix, isStyle);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "getMapId(), resName:" + resourceEntryName + ", findBigger:" + findBigger);
        }
        if (findBigger == null) {
            //当前资源与Rom版本一致，无需映射
            noTargetResMap.add(resId);
            return resId;
        }
        // 目标resId
        int target = getTarget(resources, resId, name, findBigger, isStyle);
        if (target == resId) {
            //未找到可映射的资源,无需映射
            noTargetResMap.add(resId);
        } else {
            // A sibling is accepted only if it has the same resource type name; otherwise the id
            // is cached as a miss and returned unchanged.
            if (Objects.equals(resources.getResourceTypeName(resId), resources.getResourceTypeName(target))) {
                //映射成功
                targetResMap.put(resId, target);
            } else {
                //相同资源具有相同的样式type
                noTargetResMap.add(resId);
                target = resId;
            }
        }

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "getMapId(), resName:" + resourceEntryName + ", " + "target:" + resources.getResourceEntryName(target) + ",  find?:" + (target != resId));
        }
        return target;
    }

}
