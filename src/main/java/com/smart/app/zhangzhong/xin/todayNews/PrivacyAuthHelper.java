package com.smart.app.zhangzhong.xin.todayNews;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.smart.app.zhangzhong.xin.todayNews.ui.CustomDialog;
import com.smart.app.zhangzhong.xin.todayNews.util.DensityUtils;

/**
 * First-launch consent to the user agreement and privacy policy. Until the user agrees (pref
 * user_auth), no SDK is started; declining ends the calling activity.
 */
public class PrivacyAuthHelper {
    private static final String PREF_KEY_USER_AUTH = "user_auth";
    private static final String URL_USER_AGREEMENT = "http://privacy.example/static/privacy/videoprotocol.html";
    private static final String URL_PRIVACY_POLICY = "https://privacy.example/static/privacy/privacy.html?pkg=";

    public interface AuthCallback {
        /**
         * The user has agreed; firstLaunch is true when that happened just now in the dialog.
         */
        void onAuthResult(boolean firstLaunch);

        void onAuthError(String msg);
    }

    /**
     * Answers at once when consent was given before, else shows the consent dialog.
     */
    public static void checkUserAuth(final Activity activity, final AuthCallback callback) {
        if (PreferenceUtil.getBoolean(PREF_KEY_USER_AUTH, false)) {
            callback.onAuthResult(false);
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setCustomView(createMessageView(activity));
        builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.onAuthError("user declined");
            }
        });
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PreferenceUtil.putBoolean(PREF_KEY_USER_AUTH, true);
                callback.onAuthResult(true);
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    private static View createMessageView(final Activity activity) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("欢迎使用").append(activity.getString(R.string.app_name))
                .append("！请您在使用前仔细阅读并充分理解");
        appendLink(text, "《用户协议》", activity, URL_USER_AGREEMENT);
        text.append("和");
        appendLink(text, "《隐私政策》", activity, URL_PRIVACY_POLICY + activity.getPackageName());
        text.append("。点击“同意”即表示您已阅读并同意上述内容。");

        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xff333333);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        int padding = DensityUtils.dp2px(activity, 20);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * The link opens the app's own browser page.
     */
    private static void appendLink(SpannableStringBuilder text, String label, final Activity activity, final String url) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent("com.smart.app.zhangzhong.xin.todayNews.ACTION_START_BROWSER_ACTIVITY");
                intent.setPackage(activity.getPackageName());
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xffe0432d);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
