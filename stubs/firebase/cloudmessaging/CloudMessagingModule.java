// Stand-in for the module firebase.cloudmessaging, which is not rebuilt.
package firebase.cloudmessaging;

import org.appcelerator.titanium.TiApplication;

public final class CloudMessagingModule {
    public static TiApplication application;

    public static void onAppCreate(TiApplication app) {
        application = app;
    }
}
