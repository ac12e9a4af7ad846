// Stand-in for the module com.miga.gifview, which is not rebuilt.
package com.miga.gifview;

public final class TigifviewBootstrap {
}
