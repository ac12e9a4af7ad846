// Stand-in for the module av.imageview, which is not rebuilt.
package av.imageview;

import org.appcelerator.titanium.TiApplication;

public final class ImageViewModule {
    public static TiApplication application;

    public static void onAppCreate(TiApplication app) {
        application = app;
    }
}
