/*
 * Tracks the app moving between foreground and background by counting started activities, ignoring
 * classes listed in EmbedConstant.filterActivities. When the count leaves zero, it records the
 * time, runs the start reports once per listener instance and interrupts the BR timer. When the
 * count returns to zero, it reports the seconds spent in front if they reach the engagement
 * session length.
 */
package we.studio.embed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * 应用生命周期：首次启动上报、回到前台打断 BR 计时、退到后台上报使用时长
 */
class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    private int mStartedActivities = 0;
    private boolean mAppStarted = false;
    private long mForegroundTime = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old count, so only the step from 0 to 1 gets past: a second
        // activity starting at count 1 returns and leaves the count at 2. Filtered activities are
        // skipped at both start and stop, which keeps the count balanced.
        if (isFiltered(activity) || mStartedActivities++ > 0) {
            return;
        }
        Context context = activity.getApplicationContext();
        mForegroundTime = SystemClock.elapsedRealtime();
        if (!mAppStarted) {
            mAppStarted = true;
            reportAppStart(context);
        }
        TimerHandler.getInstance(context).interruptBRTimer();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (isFiltered(activity) || --mStartedActivities > 0) {
            return;
        }
        // Whole seconds since the count left zero: 95,400 ms gives 95, which is reported only if
        // the session threshold is 95 or less.
        long seconds = (SystemClock.elapsedRealtime() - mForegroundTime) / 1000;
        if (seconds >= EmbedConstant.getEngagementSession()) {
            EmbedImpl.getInstance().reportEngagement(activity.getApplicationContext(), String.valueOf(seconds));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private static boolean isFiltered(Activity activity) {
        return EmbedConstant.filterActivities.contains(activity.getClass().getName());
    }

    private static void reportAppStart(Context context) {
        EmbedImpl embed = EmbedImpl.getInstance();
        embed.reportAppStart(context);
        embed.reportOffsetAcquire(context, EmbedHelper.getOffsetAcquire());
        embed.reportJudge(context, EmbedHelper.isRooted() ? EmbedConstant.ROOTED : EmbedConstant.NOT_ROOTED,
                EmbedConstant.IS_ROOTED);
        embed.associateAppsFlyer(context);
        embed.setFireBaseIp(context);
    }
}
