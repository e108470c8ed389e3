/*
 * Explanation screen for minors mode, opened when the prompt dialog returns CHOICE_READ_MORE. Its
 * start button closes this screen, opens SetPasswordActivity and reports "start_minors_mode". The
 * back icon only closes it.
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
import com.smart.app.zhangzhong.xin.todayNews.util.StatusBarHelper;
import com.smart.system.commonlib.ViewUtils;

/**
 * 青少年模式说明
 */
public class ReadMeActivity extends BaseActivity implements View.OnClickListener {
    private TextView startButton;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ReadMeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Responds only to the back icon's id; any other view passed here is ignored.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.ts_readme_activity);
        startButton = findViewById(R.id.button_start_minors_mode);
        ViewUtils.setGradientDrawable(startButton, Integer.MAX_VALUE, 0xFF0CCF1F, Color.WHITE, Color.WHITE);
        startButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Finishing before opening the password screen means Back from that screen does
                // not return here.
                finish();
                SetPasswordActivity.start(ReadMeActivity.this);
                ActiveEvents.reportMinorsModeBtnClick("start_minors_mode");
            }
        });
    }
}
