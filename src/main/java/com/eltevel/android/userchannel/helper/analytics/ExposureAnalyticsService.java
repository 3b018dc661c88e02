/*
 * Checks on a low-priority background thread whether views in a shared list have stayed mostly on
 * screen long enough to count as exposed, and reports each newly exposed item to one static
 * listener. start enables tracking. exposureViews stores the list and, when tracking is enabled
 * and the list is non-empty, starts this IntentService with a start_track action. onStartCommand
 * sets isTracking before the intent reaches onHandleIntent, whose loop polls the list every 100 ms
 * until isTracking is cleared or the list is empty or null. Each view's state lives in an
 * ExposureItem tagged under tag_exposure_item, and views without one are skipped.
 */
package com.eltevel.android.userchannel.helper.analytics;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;

import com.eltevel.android.userchannel.R;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 监控曝光profile
 * isExposureEnabled控制曝光开启
 * isTracking控制线程
 * exposureViews要曝光的View集合
 */

public class ExposureAnalyticsService extends IntentService {

    public ExposureAnalyticsService() {
        this("ExposureAnalyticsService");
    }

    public ExposureAnalyticsService(String name) {
        super(name);
    }

    /**
     * Static and volatile because they are written outside the worker thread and read by its loop
     * on every pass.
     */
    private static volatile boolean isExposureEnabled = false;
    private static volatile boolean isTracking = false;

    /**
     * 开始曝光数据服务
     */
    public static void start() {
        // Only sets the flag; nothing is tracked until exposureViews is next called with a
        // non-empty list.
        isExposureEnabled = true;
    }

    /**
     * 关闭曝光数据服务
     * 注意：会清空上一次列表的引用对象
     */
    public static void stop() {
        // Clearing isTracking makes a running loop exit after its current pass, and dropping the
        // listener means no later onExposure call reaches the old one.
        isExposureEnabled = false;
        isTracking = false;
        exposureViews = null;
        exposureListener = null;

        if(exposureViews!=null){
            exposureViews.clear();
            exposureViews=null;
        }
    }

    /**
     * Shared between callers and the worker loop without locking; the loop reads the field again
     * on each access and tolerates it becoming null.
     */
    private static List<View> exposureViews = null;

    /**
     * 设置曝光列表
     */
    public static void exposureViews(Context context, List<View> list) {
        // Stored even while tracking is disabled; a null or empty list only clears isTracking,
        // which ends the loop.
        exposureViews = list;
        if (isExposureEnabled) {
            if (list != null && !list.isEmpty()) {
                startTrackService(context, list);
            } else {
                stopTrackingFlag();
            }
        }
    }

    private static void startTrackService(Context context, List<View> list) {
        Intent intent = new Intent(context, ExposureAnalyticsService.class);
        intent.setAction("start_track");
        context.startService(intent);
        exposureViews = list;
    }

    private static void stopTrackingFlag() {
        isTracking = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            switch (action) {
                case "stop_track":
                    isTracking = false;
                    break;
                case "start_track":
                    // Set before super.onStartCommand queues the intent, so the loop in
                    // onHandleIntent already sees true when it starts.
                    isTracking = true;
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The loop runs for as long as views are tracked, so it runs at the lowest priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        while (isTracking) {
            if (exposureViews != null && !exposureViews.isEmpty()) {
                try {
                    // The size is read again on every pass because another thread may replace the
                    // list or set it to null during iteration. Any exception is swallowed so the
                    // loop continues, and the pass still sleeps.
                    for (int i = 0; i < (exposureViews == null ? 0 : exposureViews.size()); i++) {
                        updateViewLog(exposureViews.get(i));
                    }
                } catch (Exception ignore) {
                }
                SystemClock.sleep(100);
            } else {
                // An empty or null list ends the loop, after which IntentService stops itself once
                // no other intent is queued.
                stopTrackingFlag();
            }
        }
    }

    private static final int exposureTagKey = R.id.tag_exposure_item;

    private void updateViewLog(View view) throws Exception {
        if (view == null) {
            return;
        }
        // A tag of another type throws ClassCastException, which the loop's catch absorbs,
        // skipping the rest of that pass.
        ExposureItem item = (ExposureItem) view.getTag(exposureTagKey);
        if (item != null) {
            boolean isVisible = isCardShowRectVisible(view);
            // An exposed item that leaves the screen is reset so it can be exposed again when it
            // returns; an exposed item still on screen is left alone.
            if (item.hasExposured && !isVisible) {
                //曝光过后又隐藏
                resetExposure(item);
            } else if (!item.hasExposured) {
                //没有曝光过，开始曝光
                handleExposure(item, isVisible);
            }
        }
    }

    private void handleExposure(ExposureItem item, boolean isVisible) {
        if (!isVisible) {
            //如果没有曝光过并且已经隐藏，重置所有数据
            resetExposure(item);
        } else {
            if (!item.isVisible) {
                markVisible(item);
            }
            // Exposure needs strictly more than 200 ms since markVisible stamped firstVisibleTime:
            // an item first seen at 1000 ms is skipped on passes near 1100 and 1200 and marked on
            // the next pass after 1200.
            if (!item.hasExposured && System.currentTimeMillis() > item.firstVisibleTime + 200) {
                //曝光
                markExposured(item);
            }
        }
    }

    private boolean isCardShowRectVisible(final View view) throws Exception {
        if (view == null) {
            return false;
        }
        // The view is measured on the main thread, which lays it out, while this worker waits.
        FutureTask<Boolean> measure = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Visible means getGlobalVisibleRect returns true and at least 80% of the height
                // is on screen, so a 500 px view needs 400 visible px; a view with zero height
                // never counts.
                int height = view.getHeight();
                if (height > 0) {
                    Rect rect = new Rect();
                    boolean localVisible = view.getGlobalVisibleRect(rect);
                    int visibleHeight = rect.height();
                    float rate = (visibleHeight * 1.0f) / height;
                    if (localVisible && rate >= 0.8f) {
                        return true;
                    }
                }
                return false;
            }
        });
        new Handler(Looper.getMainLooper()).post(measure);
        // Blocks the worker until the main thread runs the task; an exception thrown inside it
        // comes back wrapped and is absorbed by the loop's catch.
        return measure.get();
    }

    private void resetExposure(ExposureItem item) {
        item.isVisible = false;
        item.firstVisibleTime = 0;
        item.hasExposured = false;
    }

    private void markVisible(ExposureItem item) {
        item.isVisible = true;
        item.firstVisibleTime = System.currentTimeMillis();
    }

    private void markExposured(ExposureItem item) {
        // hasExposured is set before the listener runs, so a listener that throws still leaves the
        // item exposed, and it is not reported again until reset.
        item.hasExposured = true;
        if (exposureListener != null) {
            try {
                exposureListener.onExposure(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One listener serves every tracked view; setExposureListener replaces it and stop clears it.
     */
    private static ExposureListener exposureListener;

    public static void setExposureListener(ExposureListener listener) {
        exposureListener = listener;
    }
}
