/*
 * A trampoline with no layout. The static startActivity packs the deeplinks into an extra and
 * launches this activity. onCreate tries each deeplink in order with startAppByUri and then
 * finishes. Every link is attempted even after an earlier one succeeds, and the results are only
 * logged.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;

public class TransferActivity extends Activity {
    /**
     * 仅当context为非Activity时，会给intent添加{@link Intent#FLAG_ACTIVITY_NEW_TASK}
     */
    public static void startActivity(Context context, String... deeplinks) {
        // With no deeplinks given, the varargs array is empty, so the launched activity opens
        // nothing and just finishes.
        DebugLogUtil.logFormat("TransferActivity", "startActivity context:%s, deeplinks:%s", context, deeplinks);
        Intent intent = new Intent();
        intent.setClass(context, TransferActivity.class);
        intent.putExtra("deeplinks", deeplinks);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        DebugLogUtil.log("TransferActivity", "onCreate intent:" + intent);
        // A missing intent or a missing deeplinks extra skips straight to finish.
        if (intent != null) {
            String[] deeplinks = intent.getStringArrayExtra("deeplinks");
            DebugLogUtil.log("TransferActivity", "deeplinks:" + deeplinks);
            if (deeplinks != null) {
                for (int i = 0; i < deeplinks.length; i++) {
                    String deeplink = deeplinks[i];
                    // The return value is only logged; a failure does not stop the remaining links
                    // from being tried.
                    boolean ret = CommonUtils2.startAppByUri(this, deeplink);
                    DebugLogUtil.log("TransferActivity", "ret:" + ret + ", deeplink:" + deeplink);
                }
            }
        }
        // Runs on every path, so the activity never stays on screen.
        finish();
    }
}
