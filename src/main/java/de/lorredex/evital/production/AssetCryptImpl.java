package de.lorredex.evital.production;

import org.appcelerator.kroll.util.KrollAssetHelper;

/**
 * The app ships no hidden assets, so its asset crypt holds and decodes nothing.
 */
public final class AssetCryptImpl implements KrollAssetHelper.AssetCrypt {
}
