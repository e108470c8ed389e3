/*
 * A RelativeLayout that installs its own click listener, which makes it clickable; each click
 * paints the background with the card item background colour while mIsFirstDown is true. The flag
 * starts true and is never reset here, so every click repaints.
 */
package com.zz.app.todayNews.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zz.app.todayNews.R;

public class CardsItemBackgroudLayout extends RelativeLayout {
    private boolean mIsFirstDown=true;
    public CardsItemBackgroudLayout(Context context) {
        // Delegates so init runs whichever constructor is used.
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
                if (mIsFirstDown){
                    CardsItemBackgroudLayout.this.setBackgroundColor(getResources().getColor(R.color.smart_info_card_item_background_color));
                }
            }
        });
    }
}
