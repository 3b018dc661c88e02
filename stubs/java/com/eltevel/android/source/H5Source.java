// Stand-in for the host app's H5 source report: sends the opened uid to the analytics stand-in.
package com.eltevel.android.source;

import com.ut.mini.c;
import com.ut.mini.internal.d;

public class H5Source {
    private static String uid;

    public static void setUid(String id) {
        uid = id;
    }

    public static void report() {
        c.aGb().aGe().aO(new d("h5", 2201, "h5_source", uid, null, null).build());
    }
}
