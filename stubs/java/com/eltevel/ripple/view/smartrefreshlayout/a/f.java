// Stand-in for the UI library's refresh listener (obfuscated name kept as the callers use it).
package com.eltevel.ripple.view.smartrefreshlayout.a;

import com.eltevel.ripple.view.smartrefreshlayout.api.RefreshLayout;

public class f {
    public void onRefresh(RefreshLayout refreshLayout) {
    }
}
