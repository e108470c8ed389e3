/*
 * A RelativeLayout that sets its own click listener when constructed. While mIsFirstDown is true,
 * which is its starting value, each click paints the background with the
 * smart_info_card_item_background_color resource.
 */
package com.zz.android.todayNews.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zz.android.todayNews.R;

public class CardsItemBackgroudLayout extends RelativeLayout{
    private boolean mIsFirstDown = true;

    public CardsItemBackgroudLayout(Context context) {
        // The one-argument constructor delegates to the two-argument one, so init runs once
        // whichever constructor is used.
        this(context, null);
    }

    public CardsItemBackgroudLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown code never writes this flag after it is initialised.
                if(mIsFirstDown){
                    setBackgroundColor(getResources().getColor(R.color.smart_info_card_item_background_color));
                }
            }
        });
    }
}
