/*
 * A RelativeLayout for a card item background that installs a click listener from both
 * constructors. On each click, while mIsFirstDown is true, it sets its background to the card item
 * background colour resource.
 */
package com.zalriren.android.todayNews.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalriren.android.todayNews.R;

public class CardsItemBackgroudLayout extends RelativeLayout {
    private boolean mIsFirstDown = true;

    public CardsItemBackgroudLayout(Context context) {
        this(context, null);
    }

    public CardsItemBackgroudLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Setting a click listener also makes the layout clickable, so it takes taps without any
        // other setup.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsFirstDown) {
                    CardsItemBackgroudLayout.this.setBackgroundColor(getResources().getColor(R.color.smart_info_card_item_background_color));
                }
            }
        });
    }

}
