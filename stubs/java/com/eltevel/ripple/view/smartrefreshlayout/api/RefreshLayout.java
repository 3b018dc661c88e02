// Stand-in for the UI library's refresh layout interface (obfuscated names kept as the callers use
// them): azQ() ends the refresh.
package com.eltevel.ripple.view.smartrefreshlayout.api;

public interface RefreshLayout {
    RefreshLayout azQ();
}
