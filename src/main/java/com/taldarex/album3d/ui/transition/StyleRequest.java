/*
 * Carries one demand from StyleScheduler.chooseStyle to the data loader and back to onDataReady.
 * It holds how many photos the chosen style needs, which style index was picked, the loaded data,
 * and the durations of the running and upcoming styles. getDelay and getHoldDuration turn those
 * durations into waiting times.
 */
package com.taldarex.album3d.ui.transition;

import android.os.SystemClock;

import java.util.List;

/**
 * 动画过渡特效请求实体
 */
public final class StyleRequest {
    // 样式所需的图片数量
    public int count;

    // 请求发起的时间点(ms)
    public long startTime;
    private long curDuration;   // 纯cur动画时长
    private long nextDuration;  // 纯next动画时长
    private long curFadeTime;   // current动画用于展现内容忍受的时长[0，curAnimDuringTime]
    private long nextFadeTime;  // next动画用于展现内容忍受的时长[0，nextAnimDuringTime]
    /**
     * Fade times default to 200 ms and drop to 0 when the matching animation is shorter. For
     * example, a 150 ms duration gives a fade of 0.
     */
    final void setDurations(long curAnimDuringTime, long nextAnimDuringTime) {
        curDuration = curAnimDuringTime;
        nextDuration = nextAnimDuringTime;

        curFadeTime = 200;
        nextFadeTime = 200;

        // 做个简单过滤
        if (curFadeTime > curAnimDuringTime) curFadeTime = 0;
        if (nextFadeTime > nextAnimDuringTime) nextFadeTime = 0;
    }
    public final long getDelay() {
        // A startTime of 0 or less means the request never started, so there is no wait.
        // Otherwise, with 50 ms elapsed and a 200 ms fade, the wait is 200 - 50 - 20 = 130 ms, and
        // it never goes below 0.
        if (startTime > 0) {
            // 额外预留20ms
            long curGlobalPlayTime = SystemClock.uptimeMillis() - startTime;
            return Math.max(curFadeTime - curGlobalPlayTime - 20, 0);
        } else {
            return 0;
        }
    }
    public final long getHoldDuration() {
        // Next duration minus its fade, floored at 0. For example, 2240 - 200 = 2040.
        return nextDuration - nextFadeTime >= 0 ? nextDuration - nextFadeTime : 0;
    }

    public int chooseStyleIndex;

    public List data;

    // 取自所选样式的isRunning()
    public boolean swallowData;

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();

        b.append("{ count:" + count);
        b.append(", swallowData:" + swallowData);
        b.append(", curAnimDuringTime:" + curDuration);
        b.append(", nextAnimDuringTime:" + nextDuration);
        b.append(", chooseStyleIndex:" + chooseStyleIndex);
        if (data == null) {
            b.append(", data:0}");
        } else {
            b.append(", data:" + data.size() + "}");
        }

        return b.toString();
    }
}
