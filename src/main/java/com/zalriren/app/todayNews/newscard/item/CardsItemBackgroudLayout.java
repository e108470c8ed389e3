/*
 * A RelativeLayout that paints itself with the card item background colour when clicked. Both
 * constructors route through init, which installs the click listener.
 */
package com.zalriren.app.todayNews.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalriren.app.todayNews.R;

public class CardsItemBackgroudLayout extends RelativeLayout{
    public CardsItemBackgroudLayout(Context context) {
        this(context, null);
    }

    public CardsItemBackgroudLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private boolean mIsFirstDown = true;
    private void init(){
        // Setting a click listener also makes the layout clickable, so it consumes taps its
        // children do not handle.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsFirstDown) {
                    setBackgroundColor(getResources().getColor(R.color.smart_info_card_item_background_color));
                }
            }
        });
    }
}
