/*
 * Checks under Robolectric that LoginReceiver adds a "user_login" event to the shared `sent` list
 * only when credentials are set and a login broadcast arrives. Each test registers the receiver on
 * the application context in setUp. It then sends a broadcast and drains the main looper so that
 * onReceive has run before the assertions read `sent`.
 */
package com.eltevel.android.userchannel.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ut.mini.c;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The list is shared across tests, so setUp clears it; otherwise events left by an earlier
     * test would change the counts asserted here.
     */
    private final List<Map<String, String>> sent = c.aGb().aGe().sent;
    private final LoginReceiver receiver = new LoginReceiver();

    @Before
    public void setUp() {
        sent.clear();
        context.registerReceiver(receiver, receiver.createIntentFilter());
    }

    private void broadcast(String action) {
        context.sendBroadcast(new Intent(action));
        // Robolectric queues the broadcast on the main looper, so idling it delivers the intent
        // before this method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLoginWithCredentialsIsTracked() {
        receiver.setCredentials("42", "cookie");
        broadcast(LoginReceiver.ACTION_LOGIN);
        // Exactly one entry is expected; a second would mean the receiver recorded the same login
        // twice.
        assertEquals(1, sent.size());
        assertEquals("user_login", sent.get(0).get("arg1"));
        assertEquals("42", sent.get(0).get("user_id"));
    }

    @Test
    public void noCredentialsOrALogoutTrackNothing() {
        // Three cases run in a row: no credentials, a user id with an empty cookie, and a logout
        // with full credentials; none of them may add an event.
        broadcast(LoginReceiver.ACTION_LOGIN);
        receiver.setCredentials("42", "");
        broadcast(LoginReceiver.ACTION_LOGIN);
        receiver.setCredentials("42", "cookie");
        broadcast(LoginReceiver.ACTION_LOGOUT);
        assertTrue(sent.isEmpty());
    }
}
