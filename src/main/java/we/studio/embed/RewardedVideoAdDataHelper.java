/*
 * Holds back the show report of a rewarded video that lacks content info until the next Activity
 * resumes. A caller registers a LineItemCallShowListener carrying the TrackerInfo. On the next
 * resume, the lifecycle callback that init adds takes that listener and calls updateTrackInfo with
 * the same TrackerInfo. Only one listener waits at a time, so registering again replaces one that
 * hasn't run yet.
 */
package we.studio.embed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tornerel.ads.core.api.tracker.TrackerInfo;

/**
 * 激励视频在 call-show 时还没有内容信息：等它的页面真正出现（下一个 Activity resume）再上报展示
 */
class RewardedVideoAdDataHelper {

    private static RewardedVideoAdDataHelper sHelper;

    private boolean mInited = false;
    private LineItemCallShowListener mListener;

    static RewardedVideoAdDataHelper getInstance() {
        synchronized (RewardedVideoAdDataHelper.class) {
            if (sHelper == null) {
                sHelper = new RewardedVideoAdDataHelper();
            }
        }
        return sHelper;
    }

    boolean hasInited() {
        return mInited;
    }

    void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LineItemCallShowListener listener = mListener;
                // The field is cleared before the call, so each listener fires on one resume only.
                mListener = null;
                if (listener != null) {
                    listener.updateTrackInfo(listener.mTrackerInfo);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // This is set only after registration, and init itself doesn't check it, so callers use
        // hasInited to avoid adding the callbacks twice.
        mInited = true;
    }

    // 没有内容信息的激励视频
    boolean isTargetNetwork(TrackerInfo trackerInfo) {
        // The tracker's int ad type is turned to text to match TYPE_REWARDED_VIDEO, and the ad
        // must have no content info.
        return ADs.TYPE_REWARDED_VIDEO.equals(String.valueOf(trackerInfo.getAdType()))
                && trackerInfo.getAdContentInfo() == null;
    }

    void registerLineItemCallShowListener(LineItemCallShowListener listener) {
        mListener = listener;
    }

    public abstract static class LineItemCallShowListener {

        private final TrackerInfo mTrackerInfo;

        public LineItemCallShowListener(TrackerInfo trackerInfo) {
            mTrackerInfo = trackerInfo;
        }

        public abstract void updateTrackInfo(TrackerInfo trackerInfo);
    }
}
