/*
 * Two-entry password setup for turning minors mode on. The first completed code is stored, and the
 * same input switches to a confirm step. The second code must equal the first. A match starts
 * minors mode through MinorsModeManager and closes the screen; a mismatch shows a toast and clears
 * the input. The screen stays in the confirm step and keeps the first password, so only the
 * confirmation is retried.
 */
package com.smart.app.zhangzhong.xin.todayNews.minors;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.R;
import com.smart.app.zhangzhong.xin.todayNews.activity.BaseActivity;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;
import com.smart.app.zhangzhong.xin.todayNews.util.StatusBarHelper;
import com.smart.app.zhangzhong.xin.todayNews.widget.VerifyCodeView;

/**
 * 设置密码
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The code from the first entry; it is never replaced once the confirm step begins.
     */
    private String firstPassword;
    /**
     * Switches handleInput from capturing the first code to confirming it.
     */
    private boolean firstInputDone;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private VerifyCodeView codeInput;
    private TextView titleText;
    private TextView hintText;

    public SetPasswordActivity() {
        firstInputDone = false;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.ts_set_password_activity);
        codeInput = (VerifyCodeView) findViewById(R.id.minors_mode_input_pwd);
        titleText = findViewById(R.id.text_title);
        hintText = findViewById(R.id.text_hint);

        codeInput.setListener(new VerifyCodeView.OnCodeCompleteListener() {
            @Override
            public void onComplete(String code) {
                DebugLogUtil.debug("SetPassword", "onComplete code:" + (code == null ? null : "****"));
                handleInput(code);
            }
        });
    }

    private void showConfirmStep() {
        firstInputDone = true;
        titleText.setText("确认密码");
        hintText.setText("请再次输入刚才的四位密码");
        // Clearing lets the same VerifyCodeView collect the confirmation.
        codeInput.clear();
    }

    private void handleInput(String code) {
        if (!firstInputDone) {
            firstPassword = code;
            showConfirmStep();
            return;
        }
        // A null code never matches. For example, first "1234" then "1243" fails, and the next
        // entry is compared with "1234" again.
        boolean success = (code != null) && code.equals(firstPassword);
        if (success) {
            CommonUtils2.showToast(getApplicationContext(), "青少年模式已开启",1,17);
            MinorsModeManager manager = MinorsModeManager.getInstance();
            // Persists the password, turns the mode on and relaunches MainActivity with a cleared
            // task before this screen finishes.
            manager.startMinorsMode(this, code);
            finish();
        } else {
            CommonUtils2.showToast(getApplicationContext(), "与刚才输入的密码不一致",1,17);
            codeInput.clear();
        }
    }
}
