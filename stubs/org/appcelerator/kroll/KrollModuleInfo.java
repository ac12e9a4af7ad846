// Stand-in for the SDK, which is not rebuilt.
package org.appcelerator.kroll;

public final class KrollModuleInfo {
    public final String id;
    public final String version;

    public KrollModuleInfo(String name, String id, String guid, String version, String description, String author, String license, String copyright) {
        this.id = id;
        this.version = version;
    }
}
