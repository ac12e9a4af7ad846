/*
 * Starts the app's JavaScript runtime, with four native modules registered and initialized once
 * the base application is set up. Inside onCreate the steps run in a fixed order: install app info
 * and asset decryption, run the base startup, register module bootstrap classes with a V8 runtime,
 * and initialize that runtime. Two modules then get a static startup hook called by reflection,
 * and all four have their descriptive metadata recorded. Any failure along this path is logged and
 * rethrown as a RuntimeException, which stops startup.
 */
package de.lorredex.evital.production;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetCache;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

/**
 * Keeps no state of its own beyond the log tag; everything it sets lives in the base class or in
 * static registries.
 */
public final class EvitalApplication extends TiApplication {
    private static final String TAG = "EvitalApplication";

    @Override
    public void onCreate() {
        // The app info is assigned before super.onCreate() runs, so the base startup sees this
        // app's values rather than none.
        appInfo = new EvitalAppInfo(this);

        // The asset decryptor is installed before the asset cache is initialized and before any
        // script asset is read.
        KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());

        KrollAssetCache.init(this);
        super.onCreate();

        // Module bootstraps must be registered on this runtime before KrollRuntime.init hands it
        // over below.
        V8Runtime krollRuntime = new V8Runtime();

        try {
            // Class.forName throws if the bootstrap class is absent; the raw cast only satisfies
            // the parameter type.
            krollRuntime.addExternalModule("av.imageview", (Class) Class.forName("av.imageview.TiModuleBootstrap"));
        } catch (Throwable e) {
            Log.e(TAG, "Failed to add external module: " + "av.imageview.TiModuleBootstrap");
            // Catching Throwable also traps Errors; anything not already a RuntimeException is
            // wrapped, so one missing module aborts onCreate.
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }

        try {
            krollRuntime.addExternalModule("com.miga.gifview", (Class) Class.forName("com.miga.gifview.TigifviewBootstrap"));
        } catch (Throwable e) {
            Log.e(TAG, "Failed to add external module: " + "com.miga.gifview.TigifviewBootstrap");
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }

        try {
            krollRuntime.addExternalModule("firebase.cloudmessaging", (Class) Class.forName("firebase.cloudmessaging.TiModuleBootstrap"));
        } catch (Throwable e) {
            Log.e(TAG, "Failed to add external module: " + "firebase.cloudmessaging.TiModuleBootstrap");
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }

        try {
            krollRuntime.addExternalModule("ti.playservices", (Class) Class.forName("ti.playservices.TiModuleBootstrap"));
        } catch (Throwable e) {
            Log.e(TAG, "Failed to add external module: " + "ti.playservices.TiModuleBootstrap");
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }

        // Initializes the runtime only after all four addExternalModule calls have succeeded.
        KrollRuntime.init(this, krollRuntime);

        postAppInfo();

        postOnCreate();

        try {
            // Looks up a static method taking the application; invoke with a null receiver only
            // works because the method is static.
            Method onAppCreateMethod = Class.forName("av.imageview.ImageViewModule").getMethod("onAppCreate", TiApplication.class);
            onAppCreateMethod.invoke(null, this);
        } catch (Throwable e) {
            // Reflection wraps whatever onAppCreate throws in InvocationTargetException, so its
            // cause is rethrown instead when present.
            Throwable errLoc = e;
            // unwrap the exception thrown by the invoked method
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    errLoc = cause;
                }
            }
            Log.e(TAG, "Error invoking: av.imageview.ImageViewModule.onAppCreate()");
            throw errLoc instanceof RuntimeException ? (RuntimeException) errLoc : new RuntimeException(errLoc);
        }
        // Records each module's identifiers and description; the gifview entry follows with no
        // onAppCreate call.
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("av.imageview", "av.imageview", "ec658f35-69c8-45fa-8f7c-6354b4f761b4", "5.0.4", "av.imageview", "Alex Muster", "MIT", "Copyright (c) 2016-present by Alex Muster"));
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("gifview", "com.miga.gifview", "408af1b8-2443-4e3f-ad9a-ae51ba0c7f20", "3.0.0", "GIF animations for Android", "Chris Beispiel", "Apache License, Version 2.0", "Copyright (c) 2016 Chris Beispiel"));
        try {
            // Same reflective hook as above, here for the messaging module; the play-services
            // module gets only its metadata.
            Method onAppCreateMethod = Class.forName("firebase.cloudmessaging.CloudMessagingModule").getMethod("onAppCreate", TiApplication.class);
            onAppCreateMethod.invoke(null, this);
        } catch (Throwable e) {
            Throwable errLoc = e;
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    errLoc = cause;
                }
            }
            Log.e(TAG, "Error invoking: firebase.cloudmessaging.CloudMessagingModule.onAppCreate()");
            throw errLoc instanceof RuntimeException ? (RuntimeException) errLoc : new RuntimeException(errLoc);
        }
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("titanium-firebase-cloud-messaging", "firebase.cloudmessaging", "61e63a26-50eb-4ec9-9199-aff987a96a67", "3.4.1", "titanium-firebase-cloud-messaging", "Chris Beispiel", "Apache 2", "Copyright (c) 2018-present by Chris Beispiel"));
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("playservices", "ti.playservices", "32184149-411f-436b-92a8-c6ddb98a5fb6", "18.3.0", "Titanium Google Play Services module.", "", "Apache Public License v2", "Copyright (c) 2017-2020 by Axway Appcelerator"));
    }

    /**
     * Overridden with an empty body, so the base application runs no check of these custom
     * modules.
     */
    @Override
    public void verifyCustomModules(TiRootActivity tiRootActivity) {
    }
}
