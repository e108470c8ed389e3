/*
 * Password entry screen for leaving minors mode. When VerifyCodeView reports a complete code,
 * verifyPassword checks it through MinorsModeManager. A match quits the mode, which relaunches
 * MainActivity, then shows a toast and closes this screen. A mismatch shows a toast and clears the
 * input for another try. The forgot-password link closes this screen and opens
 * ForgotPasswordActivity.
 */
package com.smart.app.zhangzhong.xin.todayNews.minors;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.R;
import com.smart.app.zhangzhong.xin.todayNews.activity.BaseActivity;
import com.smart.app.zhangzhong.xin.todayNews.analysis.ActiveEvents;
import com.smart.app.zhangzhong.xin.todayNews.ui.DebouncedClickListener;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;
import com.smart.app.zhangzhong.xin.todayNews.util.StatusBarHelper;
import com.smart.app.zhangzhong.xin.todayNews.widget.VerifyCodeView;

/**
 * 退出青少年模式
 */
public class QuitMinorsModeActivity extends BaseActivity implements View.OnClickListener {
    private VerifyCodeView codeInput;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, QuitMinorsModeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.ts_quit_minors_mode_activity);

        View forgetPasswordView = findViewById(R.id.text_forgot_password);
        forgetPasswordView.setOnClickListener(forgotClickListener);

        codeInput = (VerifyCodeView) findViewById(R.id.minors_mode_input_pwd);
        codeInput.setListener(new VerifyCodeView.OnCodeCompleteListener() {
            @Override
            public void onComplete(String code) {
                // The code is masked so the password never appears in the log.
                DebugLogUtil.debug("QuitMinorsMode", "onComplete code:" + (code == null ? null : "****"));
                verifyPassword(code);
            }
        });
    }

    /**
     * checkPassword and quitMinorsMode perform the same comparison; quitMinorsMode also starts
     * MainActivity with a cleared task before this screen finishes. Toasts use the application
     * context, so they do not depend on this finishing activity.
     */
    private void verifyPassword(String code) {
        MinorsModeManager manager = MinorsModeManager.getInstance();
        boolean success = manager.checkPassword(code);
        if (success) {
            manager.quitMinorsMode(this, code);
            CommonUtils2.showToast(getApplicationContext(), "青少年模式已退出", 1, 17);
            finish();
        } else {
            CommonUtils2.showToast(getApplicationContext(), "密码错误，请重试", 1, 17);
            codeInput.clear();
        }
    }

    private DebouncedClickListener forgotClickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View viewClicked) {
            int viewId = viewClicked.getId();
            // The listener is attached only to the forgot-password view, so this id check always
            // passes for it.
            if (R.id.text_forgot_password == viewId) {
                DebugLogUtil.debug("QuitMinorsMode", "点击[忘记密码]");
                // Finishing first keeps this screen out of the back stack behind
                // ForgotPasswordActivity.
                finish();
                ForgotPasswordActivity.start(QuitMinorsModeActivity.this);
                ActiveEvents.reportMinorsModeBtnClick("forgot_password");
            }
        }
    };
}
