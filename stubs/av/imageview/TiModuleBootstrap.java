// Stand-in for the module av.imageview, which is not rebuilt.
package av.imageview;

public final class TiModuleBootstrap {
}
