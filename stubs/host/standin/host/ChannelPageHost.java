// Host stand-in: starts the channel page the way Android would, under Robolectric (the host here).
// It starts the server stand-in, signs in the user given by -Duser (if any), resolves the VIEW
// intent for -Dlink (with the extra "uid" from -Duid, if given) through the manifest, launches
// that activity, lets the loads finish, prints the texts on screen and writes the window to the
// PNG named by -Dpng. Run with: mvn -q test -Dtest=ChannelPageHost -Dlink=... (see README).
package standin.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevel.service.net.HttpServiceStandIn;
import com.eltevel.service.user.SignInStandIn;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.ChannelServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChannelPageHost {

    @Test
    public void run() throws Exception {
        ChannelServer server = ChannelServer.start(0);
        System.setProperty(HttpServiceStandIn.SERVER_PROPERTY, server.url());
        String user = System.getProperty("user", "");
        if (!user.isEmpty()) {
            SignInStandIn.signIn(user);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("link", "")));
        String uid = System.getProperty("uid", "");
        if (!uid.isEmpty()) {
            intent.putExtra("uid", uid);
        }
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (target == null) {
            throw new IllegalArgumentException("no activity handles " + intent.getData());
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(target.activityInfo.name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the clock moves as time does
            window.draw(new Canvas(bitmap)); // a frame, as a screen draws them, so that image fades run
            Thread.sleep(50);
        }

        System.out.println("== " + target.activityInfo.name + " for " + intent.getData() + (uid.isEmpty() ? "" : " uid=" + uid)
                + (user.isEmpty() ? " (signed out)" : " (signed in as " + user + ")"));
        printTexts(window);
        window.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/channel.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window written to " + png);
        server.stop();
    }

    private static void printTexts(View view) {
        if (!view.isShown() || view.getAlpha() == 0f || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
