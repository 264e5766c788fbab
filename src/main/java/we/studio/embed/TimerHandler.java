/*
 * Runs two timers on the main looper, EC and BR, whose ids serve both as message types and as
 * indexes into mStartTimes. Starting a timer saves its report parameters and a flag to EmbedSPUtil
 * and schedules a message at the threshold. Interrupting it before then reports the elapsed
 * seconds, while a message that fires reports the threshold itself. Both paths end in the matching
 * static EmbedImpl interrupt method.
 */
package we.studio.embed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.Map;

/**
 * EC 计时（曝光到点击）与 BR 计时（点击到回到应用），超过阈值按阈值打断
 */
class TimerHandler extends Handler {

    private static final int MSG_EC_TIMER = 0;
    private static final int MSG_BR_TIMER = 1;

    private static TimerHandler sTimerHandler;

    private final Context mContext;
    private final long[] mStartTimes = new long[2];

    static TimerHandler getInstance(Context context) {
        synchronized (TimerHandler.class) {
            if (sTimerHandler == null) {
                sTimerHandler = new TimerHandler(context.getApplicationContext());
            }
        }
        return sTimerHandler;
    }

    private TimerHandler(Context context) {
        super(Looper.getMainLooper());
        mContext = context;
    }

    void startECTimer(Map<String, String> params) {
        startTimer(MSG_EC_TIMER, StringFog.decrypt(""), params, EmbedConstant.getECThreshold());
    }

    void interruptECTimer() {
        interruptTimer(MSG_EC_TIMER);
    }

    void startBRTimer(Map<String, String> params) {
        startTimer(MSG_BR_TIMER, StringFog.decrypt(""), params, EmbedConstant.getBRThreshold());
    }

    void interruptBRTimer() {
        interruptTimer(MSG_BR_TIMER);
    }

    // 保存上报参数与计时标记，供 EmbedImpl 打断计时时读取
    private void startTimer(int timer, String flagKey, Map<String, String> params, long thresholdSeconds) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each parameter is stored under a StringFog prefix followed by its own key.
            EmbedSPUtil.put(StringFog.decrypt("") + entry.getKey(), entry.getValue());
        }
        EmbedSPUtil.put(flagKey, true);
        mStartTimes[timer] = SystemClock.elapsedRealtime();
        // Restarting drops the pending message, so the timer counts from the newest start.
        removeMessages(timer);
        sendEmptyMessageDelayed(timer, thresholdSeconds * 1000);
    }

    private void interruptTimer(int timer) {
        // No pending message means the timer never started, already fired or was already
        // interrupted, so nothing is reported.
        if (!hasMessages(timer)) {
            return;
        }
        removeMessages(timer);
        // Whole seconds: a timer started 12,700 ms ago reports 12.
        report(timer, (SystemClock.elapsedRealtime() - mStartTimes[timer]) / 1000);
    }

    private void report(int timer, long seconds) {
        if (timer == MSG_EC_TIMER) {
            EmbedImpl.interruptECTimer(mContext, seconds);
        } else {
            EmbedImpl.interruptBRTimer(mContext, seconds);
        }
    }

    // 超过阈值仍未打断
    @Override
    public void handleMessage(Message msg) {
        // Reports the threshold as the time, such as 30 for a 30-second threshold, not the real
        // delay.
        report(msg.what, msg.what == MSG_EC_TIMER ? EmbedConstant.getECThreshold() : EmbedConstant.getBRThreshold());
    }
}
