// Stand-in for the host app's share service interface.
package com.eltevel.service.share;

import android.app.Activity;

public interface IShare {
    void share(Activity activity, String url, String id, String title, String imageUrl, String desc);
}
