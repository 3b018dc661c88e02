// Stand-in for the host app's share service: an ACTION_SEND chooser with the title and the link.
package com.eltevel.service.share;

import android.app.Activity;
import android.content.Intent;

public class ShareStandIn implements IShare {
    @Override
    public void share(Activity activity, String url, String id, String title, String imageUrl, String desc) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
