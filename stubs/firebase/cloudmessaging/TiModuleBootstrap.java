// Stand-in for the module firebase.cloudmessaging, which is not rebuilt.
package firebase.cloudmessaging;

public final class TiModuleBootstrap {
}
