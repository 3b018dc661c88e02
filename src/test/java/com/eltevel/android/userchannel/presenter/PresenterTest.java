package com.eltevel.android.userchannel.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eltevel.android.userchannel.contract.ChannelOwnerPlaylistContract;
import com.eltevel.android.userchannel.contract.ChannelOwnerVideoContract;
import com.eltevel.android.userchannel.contract.UserChannelContract;
import com.eltevel.android.userchannel.entity.ChannelOwnerInfo;
import com.eltevel.android.userchannel.entity.ChannelOwnerPlaylistEntity;
import com.eltevel.android.userchannel.entity.ChannelOwnerVideoEntity;
import com.eltevel.service.net.HttpServiceStandIn;
import com.eltevel.service.subscribe.ISubscribe;
import com.eltevel.service.user.SignInStandIn;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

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
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
            if (method.getName().equals("fillChannelOwnerInfoView")) {
                ((ChannelOwnerInfo) args[0]).username.length(); // the page reads the info's fields
            }
            return null;
        });
    }

    /** Runs the main looper until the view has received the named call; returns its argument. */
    private Object await(String name) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object[] call : calls) {
                if (call[0].equals(name)) {
                    calls.remove(call);
                    return call[1];
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no call to " + name + " in " + calls.size() + " calls");
    }

    private boolean called(String name) {
        for (Object[] call : calls) {
            if (call[0].equals(name)) {
                return true;
            }
        }
        return false;
    }

    private UserChannelContract.InfoPresenter infoPresenter(String ownerId) {
        UserChannelContract.InfoPresenter presenter = (UserChannelContract.InfoPresenter) PresenterFactory.create(PresenterFactory.TYPE_INFO);
        presenter.attachView(recordingView(UserChannelContract.InfoView.class));
        presenter.setOwnerId(ownerId);
        return presenter;
    }

    @Test
    public void ownerInfoAndStateFillTheView() throws Exception {
        UserChannelContract.InfoPresenter presenter = infoPresenter("1003");
        presenter.loadOwnerInfo();
        ChannelOwnerInfo info = (ChannelOwnerInfo) await("fillChannelOwnerInfoView");
        assertEquals("城市观察官方", info.username);
        assertEquals("98000", info.total_fans);
        assertTrue(info.verified);
        assertFalse(info.followed);

        presenter.loadOwnerState("1003");
        assertTrue(((String) await("showChannelOwnerStateView")).endsWith("/img/stage5_m2x.png"));
    }

    @Test
    public void anUnknownChannelOrAStoppedServerShowsTheErrorLayout() throws Exception {
        infoPresenter("9999").loadOwnerInfo();
        assertEquals("", await("showErrorLayout"));
        server.stop();
        infoPresenter("1003").loadOwnerInfo();
        assertEquals("请求失败", await("showErrorLayout"));
    }

    @Test
    public void onlyTheOwnerHasTheSubscribeButtonsHiddenAndTheLoginReceiverComesAndGoes() {
        SignInStandIn.signIn("1001");
        infoPresenter("1002").onCreate();
        assertFalse(called("hideSubscriberButtons"));
        SignInStandIn.signIn("1002");
        UserChannelContract.InfoPresenter own = infoPresenter("1002");
        own.onCreate();
        assertTrue(called("hideSubscriberButtons"));
        assertTrue(called("registerReceiverInner"));
        own.detachView();
        assertTrue(called("unRegisterReceiver"));
    }

    private String subscribeResult(UserChannelContract.InfoPresenter presenter, boolean subscribe) throws Exception {
        final String[] result = new String[1];
        ISubscribe.ISubscribeCallback callback = new ISubscribe.ISubscribeCallback() {
            @Override
            public void onSubscribeSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onSubscribeFailed(int errorCode, String errorMsg) {
                result[0] = "failed";
            }
        };
        if (subscribe) {
            presenter.subscribe(Collections.<String, String>emptyMap(), callback);
        } else {
            presenter.unsubscribe(callback);
        }
        waitUntil(() -> result[0] != null);
        return result[0];
    }

    private void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void subscribeAndUnsubscribeChangeFollowedWhenSignedIn() throws Exception {
        assertEquals("failed", subscribeResult(infoPresenter("1003"), true));

        SignInStandIn.signIn("1001");
        UserChannelContract.InfoPresenter presenter = infoPresenter("1003");
        assertEquals("ok", subscribeResult(presenter, true));
        presenter.loadOwnerInfo();
        assertTrue(((ChannelOwnerInfo) await("fillChannelOwnerInfoView")).followed);
        assertEquals("ok", subscribeResult(presenter, false));
        presenter.loadOwnerInfo();
        assertFalse(((ChannelOwnerInfo) await("fillChannelOwnerInfoView")).followed);
    }

    @Test
    public void videosPageOnUntilTheServerFails() throws Exception {
        OwnerVideosPresenter presenter = (OwnerVideosPresenter) PresenterFactory.create(PresenterFactory.TYPE_VIDEOS);
        presenter.attachView(recordingView(ChannelOwnerVideoContract.VideosView.class));
        presenter.setOwnerId("1001");
        presenter.onCreate();
        await("showLoadingPage");
        assertEquals(20, ((ChannelOwnerVideoEntity) await("fillChannelOwnerVideoList")).videos.size());
        assertEquals(2, presenter.page);
        presenter.loadNextPage();
        ChannelOwnerVideoEntity second = (ChannelOwnerVideoEntity) await("addChannelOwnerVideoList");
        assertEquals("v1001_21", second.videos.get(0).videoid);
        assertTrue(second.is_end);
        assertEquals(3, presenter.page);

        server.stop();
        presenter.loadNextPage();
        assertEquals("请求失败", await("showErrorOrEmptyLayoutByReason"));
        assertEquals(3, presenter.page);
    }

    @Test
    public void playlistsPageOnUntilTheServerFails() throws Exception {
        OwnerPlaylistPresenter presenter = (OwnerPlaylistPresenter) PresenterFactory.create(PresenterFactory.TYPE_PLAYLIST);
        presenter.attachView(recordingView(ChannelOwnerPlaylistContract.View.class));
        presenter.setOwnerId("1002");
        presenter.onCreate();
        await("showLoading");
        assertEquals(20, ((ChannelOwnerPlaylistEntity) await("showPlaylists")).items.size());
        presenter.loadNextPage();
        ChannelOwnerPlaylistEntity second = (ChannelOwnerPlaylistEntity) await("appendPlaylists");
        assertEquals(3, second.items.size());
        assertEquals("topic", second.items.get(0).type);
        presenter.loadNextPage();
        assertNull(((ChannelOwnerPlaylistEntity) await("appendPlaylists")).items);
        assertEquals(4, presenter.page);

        server.stop();
        presenter.loadFirstPage();
        assertEquals("请求失败", await("showError"));
        assertEquals(4, presenter.page);
    }
}
