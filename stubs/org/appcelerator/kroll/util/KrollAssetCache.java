// Stand-in for the SDK, which is not rebuilt.
package org.appcelerator.kroll.util;

import android.content.Context;

public final class KrollAssetCache {
    public static void init(Context context) {
    }
}
