/*
 * Forwards analytics calls to TalkingData's TCAgent; init must run first, since it stores the
 * activity that every later call passes on.
 */
package com.solvalia.ext;

import android.app.Activity;

import com.solvalia.lib.Fs_Application;
import com.tendcloud.tenddata.TCAgent;

public class F_TalkData {

    public static Activity m_context;


    public static void init(Activity ctx, String appid, String channel_id) {
        TCAgent.init(ctx, appid, channel_id);
        TCAgent.setReportUncaughtExceptions(true);
        m_context = ctx;
    }

    public static void onEvent(final String event_id, final String label_id) {
        Fs_Application.runUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, while onResume and onPause run on the caller's thread.
                TCAgent.onEvent(m_context, event_id, label_id);
            }
        });
    }

    public static void onResume() {
        TCAgent.onResume(m_context);
    }

    public static void onPause() {
        TCAgent.onPause(m_context);
    }
}
