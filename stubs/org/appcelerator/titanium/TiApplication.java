// Stand-in for the SDK, which is not rebuilt.
package org.appcelerator.titanium;

import android.app.Application;

public class TiApplication extends Application {
    public Object appInfo;

    protected void postAppInfo() {
    }

    protected void postOnCreate() {
    }

    /**
     * Stands for the SDK's check of custom modules, which is not rebuilt: it never passes.
     */
    public void verifyCustomModules(TiRootActivity tiRootActivity) {
        tiRootActivity.finish();
    }
}
