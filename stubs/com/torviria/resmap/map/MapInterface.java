// Stand-in for the widget library's com.torviria.resmap.map.MapInterface, which is not in this tree.
package com.torviria.resmap.map;

import android.content.res.Resources;

/** Maps a requested resource id to the id to load instead (itself when there is no mapping). */
public interface MapInterface {
    int getMapId(Resources resources, int resId);
}
