/*
 * Two-step screen for a user who forgot the minors-mode password. The first press of the apply
 * button only switches the text to a waiting state. The second press records a forgotten-password
 * quit with MinorsModeManager, shows a toast and closes. Minors mode itself stays on until
 * MinorsModeManager.init runs on a later calendar day.
 */
package com.smart.app.zhangzhong.xin.todayNews.minors;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.smart.app.zhangzhong.xin.todayNews.R;
import com.smart.app.zhangzhong.xin.todayNews.activity.BaseActivity;
import com.smart.app.zhangzhong.xin.todayNews.analysis.ActiveEvents;
import com.smart.app.zhangzhong.xin.todayNews.ui.DebouncedClickListener;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;
import com.smart.app.zhangzhong.xin.todayNews.util.StatusBarHelper;
import com.smart.system.commonlib.ViewUtils;

/**
 * 忘记密码
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView tipText;
    private TextView applyButton;
    /**
     * Selects the step: false until showApplyingState runs, after which the same button confirms
     * the quit request.
     */
    boolean applied = false;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ForgotPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.button_start_minors_mode) {
            // The first press only changes the UI and reports "too_complex"; nothing is persisted
            // yet.
            if (!applied) {
                showApplyingState();
                ActiveEvents.reportMinorsModeBtnClick("too_complex");
            } else {
                CommonUtils2.showToast(this, "申请已发送，请于次日再来", 1, null);
                finish();
                // Stores today's date as the quit date; init compares it with the current date on
                // a later start.
                MinorsModeManager.getInstance().recordForgotPasswordQuit();
                ActiveEvents.reportMinorsModeBtnClick("apply_quit_minors_mode");
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.ts_forgot_password_activity);
        String appName = getString(R.string.app_name);
        tipText = findViewById(R.id.text_hint);
        tipText.setText(getString(R.string.setting_minors_mode_quit_desc, appName));
        applyButton = findViewById(R.id.button_start_minors_mode);
        ViewUtils.setGradientDrawable(applyButton, Integer.MAX_VALUE, 0xFFDFFFE8, Color.WHITE, Color.WHITE);
        applyButton.setOnClickListener(clickListener);
    }

    private void showApplyingState() {
        applied = true;
        applyButton.setText("申请退出青少年模式");
        tipText.setText(R.string.minors_mode_quit_wait_tip);
    }

    /**
     * The apply button is wired to this listener, not to the activity, so its presses pass through
     * DebouncedClickListener before reaching onClick.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            ForgotPasswordActivity.this.onClick(v);
        }
    };
}
