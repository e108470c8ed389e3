// Stand-in for the Umeng push SDK (served, but it needs native code and its servers): message callbacks; the defaults show nothing.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    /**
     * Null means no custom notification.
     */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
