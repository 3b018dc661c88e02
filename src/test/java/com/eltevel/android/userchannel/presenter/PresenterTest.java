/*
 * Runs the presenters built by PresenterFactory against a ChannelServer, using view proxies that
 * record each call. It checks receiver registration and page counting. Before each test, the
 * server url is passed through a system property, and the server is stopped after the test.
 */
package com.eltevel.android.userchannel.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eltevel.android.userchannel.contract.ChannelOwnerPlaylistContract;
import com.eltevel.android.userchannel.contract.ChannelOwnerVideoContract;
import com.eltevel.android.userchannel.contract.UserChannelContract;
import com.eltevel.service.net.HttpServiceStandIn;
import com.eltevel.service.user.SignInStandIn;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.ChannelServer;

/** The presenters against the server stand-in, with views that record every call. */
@RunWith(RobolectricTestRunner.class)
public class PresenterTest {
    private ChannelServer server;
    private final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());

    @Before
    public void setUp() throws Exception {
        SignInStandIn.signOut();
        server = ChannelServer.start(0);
        System.setProperty(HttpServiceStandIn.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private <V> V recordingView(Class<V> type) {
        // Each call records its method name and its first argument, or null when there are no
        // arguments, and returns null; a method with a primitive return type would throw on that
        // null.
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
            return null;
        });
    }

    /** Runs the main looper until the view has received the named call. */
    private void await(String name) throws Exception {
        // Up to 500 rounds of idling plus a 10 ms sleep, about five seconds in all.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object[] call : calls) {
                if (call[0].equals(name)) {
                    // Removes the matched call, so awaiting the same name again needs a new call.
                    calls.remove(call);
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no call to " + name + " in " + calls.size() + " calls");
    }

    /**
     * Looks without waiting or removing, so it only sees calls already made.
     */
    private boolean called(String name) {
        for (Object[] call : calls) {
            if (call[0].equals(name)) {
                return true;
            }
        }
        return false;
    }

    private UserChannelContract.InfoPresenter infoPresenter(String ownerId) {
        // The view is attached before setOwnerId, which is the order every presenter in these
        // tests is set up in.
        UserChannelContract.InfoPresenter presenter = (UserChannelContract.InfoPresenter) PresenterFactory.create(PresenterFactory.TYPE_INFO);
        presenter.attachView(recordingView(UserChannelContract.InfoView.class));
        presenter.setOwnerId(ownerId);
        return presenter;
    }

    @Test
    public void theLoginReceiverComesWithOnCreateAndGoesWithDetachView() {
        UserChannelContract.InfoPresenter presenter = infoPresenter("1002");
        presenter.onCreate();
        // This is checked without waiting, since both calls happen synchronously.
        assertTrue(called("registerReceiverInner"));
        presenter.detachView();
        assertTrue(called("unRegisterReceiver"));
    }

    @Test
    public void theVideoPageCounterAdvancesAfterAPageAndStaysAfterAFailure() throws Exception {
        OwnerVideosPresenter presenter = (OwnerVideosPresenter) PresenterFactory.create(PresenterFactory.TYPE_VIDEOS);
        presenter.attachView(recordingView(ChannelOwnerVideoContract.VideosView.class));
        presenter.setOwnerId("1001");
        presenter.onCreate();
        await("fillChannelOwnerVideoList");
        // page reads 2 after the first page and 3 after the next one.
        assertEquals(2, presenter.page);
        presenter.loadNextPage();
        await("addChannelOwnerVideoList");
        assertEquals(3, presenter.page);

        // Stopping the server makes the next request fail; the failure reaches the view, and page
        // keeps its value.
        server.stop();
        presenter.loadNextPage();
        await("showErrorOrEmptyLayoutByReason");
        assertEquals(3, presenter.page);
    }

    @Test
    public void thePlaylistPageCounterAdvancesAfterAPageAndStaysAfterAFailure() throws Exception {
        OwnerPlaylistPresenter presenter = (OwnerPlaylistPresenter) PresenterFactory.create(PresenterFactory.TYPE_PLAYLIST);
        presenter.attachView(recordingView(ChannelOwnerPlaylistContract.View.class));
        presenter.setOwnerId("1002");
        presenter.onCreate();
        await("showPlaylists");
        assertEquals(2, presenter.page);
        presenter.loadNextPage();
        await("appendPlaylists");
        assertEquals(3, presenter.page);

        server.stop();
        // Even a failed loadFirstPage leaves page at 3.
        presenter.loadFirstPage();
        await("showError");
        assertEquals(3, presenter.page);
    }
}
