/*
 * Tests the start of EvitalApplication under Robolectric: that it installs its app info, asset
 * crypt, external modules, module info and per-module startup hooks, that the root activity
 * survives launch, and that a module class that cannot be loaded stops the start. The failure case
 * starts a fresh copy of the application through a class loader that hides one chosen class.
 */
package de.lorredex.evital.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Map;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiRootActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EvitalApplicationTest {
    @Test
    public void start() {
        EvitalApplication app = (EvitalApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.appInfo instanceof EvitalAppInfo);
        assertTrue(KrollAssetHelper.assetCrypt instanceof AssetCryptImpl);
        // The cast needs the runtime handed to KrollRuntime.init to be a V8Runtime, since only
        // that type keeps the externalModules map.
        Map<String, Class<?>> modules = ((V8Runtime) KrollRuntime.instance).externalModules;
        assertEquals(av.imageview.TiModuleBootstrap.class, modules.get("av.imageview"));
        assertEquals(com.miga.gifview.TigifviewBootstrap.class, modules.get("com.miga.gifview"));
        assertEquals(firebase.cloudmessaging.TiModuleBootstrap.class, modules.get("firebase.cloudmessaging"));
        assertEquals(ti.playservices.TiModuleBootstrap.class, modules.get("ti.playservices"));
        // Both onAppCreate hooks must have received this same application object.
        assertSame(app, av.imageview.ImageViewModule.application);
        assertSame(app, firebase.cloudmessaging.CloudMessagingModule.application);
        assertEquals("5.0.4", KrollModule.customModuleInfo.get("av.imageview").version);
        assertEquals("3.0.0", KrollModule.customModuleInfo.get("com.miga.gifview").version);
        assertEquals("3.4.1", KrollModule.customModuleInfo.get("firebase.cloudmessaging").version);
        assertEquals("18.3.0", KrollModule.customModuleInfo.get("ti.playservices").version);
    }

    @Test
    public void launch() {
        // TiRootActivity.onCreate passes itself to the application's verifyCustomModules, so this
        // holds only when that check leaves the activity running.
        assertFalse(Robolectric.buildActivity(TiRootActivity.class).setup().get().isFinishing());
    }

    /** Starts a new EvitalApplication that cannot load the class named hidden, and returns the cause of its failure. */
    private static Throwable startWithout(String hidden) throws Exception {
        ClassLoader parent = EvitalApplication.class.getClassLoader();
        String app = EvitalApplication.class.getName();
        byte[] code = parent.getResourceAsStream(app.replace('.', '/') + ".class").readAllBytes();
        // EvitalApplication is defined again from its bytes so that the classes it refers to are
        // resolved through this loader, which can then refuse the hidden name. A class loaded by
        // the parent would resolve them through the parent instead. Each call builds a new loader,
        // because defineClass accepts a given name only once per loader.
        ClassLoader loader = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.equals(hidden)) {
                    throw new ClassNotFoundException(name);
                }
                return name.equals(app) ? defineClass(name, code, 0, code.length) : super.loadClass(name, resolve);
            }
        };
        // Clearing the shared static map first means the counts checked after a failed start come
        // only from that start.
        KrollModule.customModuleInfo.clear();
        return assertThrows(RuntimeException.class, () -> ((Application) loader.loadClass(app).getDeclaredConstructor().newInstance()).onCreate()).getCause();
    }

    @Test
    public void startStopsAtAMissingModule() throws Exception {
        // With the gifview bootstrap hidden, no module info may be recorded, so module info is
        // expected to be added only after that bootstrap is referenced.
        assertTrue(startWithout("com.miga.gifview.TigifviewBootstrap") instanceof ClassNotFoundException);
        assertTrue(KrollModule.customModuleInfo.isEmpty());
        assertTrue(startWithout("firebase.cloudmessaging.CloudMessagingModule") instanceof ClassNotFoundException);
        // Hiding the messaging module's class still leaves two module infos, and the second log
        // line under the app's tag names the hook that failed.
        assertEquals(2, KrollModule.customModuleInfo.size());
        assertEquals("Error invoking: firebase.cloudmessaging.CloudMessagingModule.onAppCreate()", ShadowLog.getLogsForTag("EvitalApplication").get(1).msg);
    }
}
