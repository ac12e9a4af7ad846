package de.lorredex.evital.production;

import org.appcelerator.titanium.TiApplication;

/**
 * The app's info. Its settings file is not part of this project, so it holds no values.
 */
public final class EvitalAppInfo {
    public EvitalAppInfo(TiApplication app) {
    }
}
