/*
 * Handles a tapped push notification delivered through a manufacturer channel. onMessage parses
 * the intent's "body" JSON into a UMessage. Then, on the main thread, it branches on after_open to
 * launch the app, open a named activity, open a URL or handle a custom payload, records a click
 * event and finishes. A body that fails to parse skips both navigation and the event, but the
 * activity still finishes. The three intent-building routes copy the message's extra map into the
 * outgoing intent and log instead of throwing if the start fails.
 */
package com.smart.app.zhangzhong.xin.todayNews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.app.jijia.umenglib.MfrPushMessage;
import com.smart.app.zhangzhong.xin.todayNews.analysis.DataMap;
import com.smart.app.zhangzhong.xin.todayNews.analysis.EventTracker;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMfrMessageActivity extends UmengNotifyClickActivity {

    private void handleClickMessage(@NonNull UMessage msg) {
        // An after_open value outside the four handled ones navigates nowhere but is still
        // recorded by the event below.
        if("go_app".equals(msg.after_open)) {
            launchApp(this, msg);
        } else if("go_activity".equals(msg.after_open)) {
            openActivity(this, msg);
        } else if("go_url".equals(msg.after_open)) {
            openUrl(this, msg);
        } else if("go_custom".equals(msg.after_open)) {
            MfrPushMessage dyMfrMsg = MfrPushMessage.parse(msg.custom);
            if (dyMfrMsg != null) {
                // Only type 1 is opened by PushHelper.openPushMessage. Any other type, or a custom
                // string that MfrPushMessage.parse rejects, falls back to the launch activity.
                if (dyMfrMsg.getType() != 1) {
                    CommonUtils2.startLaunchActivity(this);
                } else {
                    PushHelper.openPushMessage(dyMfrMsg);
                }
            } else {
                CommonUtils2.startLaunchActivity(this);
            }
        }

        DataMap dataMap = DataMap.create();
        dataMap.putString("push_channel", "thirdpush");
        dataMap.putString("msgId", msg.msg_id);
        dataMap.putString("after_open", msg.after_open);
        EventTracker.onEvent(this, "click_push_notification", dataMap);
    }

    private void openActivity(Context context, UMessage msg) {
        // Null, empty or whitespace-only activity names are ignored. setClassName with the context
        // resolves the class within this app's package.
        if(msg.activity != null && !TextUtils.isEmpty(msg.activity.trim())) {
            Intent intent = new Intent();
            putMessageExtras(intent, msg);
            intent.setClassName(context, msg.activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                DebugLogUtil.log("PushMfrMessageActivity", "openActivity err " + e);
            }
        }
    }

    private void openUrl(Context context, UMessage msg) {
        if(msg.url != null && !TextUtils.isEmpty(msg.url.trim())) {
            // ACTION_VIEW lets the system pick a handler for the URL; if none can be started, the
            // failure is only logged.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(msg.url));
            putMessageExtras(intent, msg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                DebugLogUtil.log("PushMfrMessageActivity", "openUrl err " + msg.url);
            }
        }
    }

    private void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if(intent != null) {
            // Only the package is cleared; the component set by the launch intent remains, so the
            // launcher activity is still the target.
            intent.setPackage(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            putMessageExtras(intent, msg);

            try {
                context.startActivity(intent);
            } catch (Exception e) {
                DebugLogUtil.log("PushMfrMessageActivity", "launchApp err " + e);
            }

        }
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");

        DebugLogUtil.log("PushMfrMessageActivity", "onMessage body: " + body);

        UMessage msg = parseMessage(body);

        // runOnUiThread makes navigation and finish happen on the main thread, whichever thread
        // onMessage is called on.
        runOnUiThread(() -> {
            handleMessageAndFinish(msg);
        });
    }

    private void handleMessageAndFinish(UMessage msg) {
        if (msg != null) {
            handleClickMessage(msg);
        }
        finish();
    }

    @Nullable
    private UMessage parseMessage(String body) {
        try {
            // Malformed JSON yields null instead of throwing.
            return new UMessage(new JSONObject(body));
        } catch (JSONException e) {
            return null;
        }
    }

    private Intent putMessageExtras(Intent intent, UMessage msg) {
        if (intent != null  && msg != null && msg.extra != null) {
            for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with a null key are skipped; null values are still put.
                if (key != null) {
                    intent.putExtra(key, value);
                }
            }
        }

        return intent;
    }

}
