// Stand-in for the module ti.playservices, which is not rebuilt.
package ti.playservices;

public final class TiModuleBootstrap {
}
