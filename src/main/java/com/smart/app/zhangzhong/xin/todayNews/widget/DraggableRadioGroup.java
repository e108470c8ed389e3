package com.smart.app.zhangzhong.xin.todayNews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A row (or column) of options given as child views, e.g. RadioButtons. Touching or dragging
 * across the group selects the option under the finger; beyond either end the end option is
 * taken. The selected child is checked (if Checkable) and selected, the others not.
 */
public class DraggableRadioGroup extends LinearLayout {

    public interface OnSelectChangedListener {
        void onSelectChanged(int newSelect);
    }

    private int selectIndex = -1;
    private OnSelectChangedListener listener;

    public DraggableRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Selects without telling the listener.
     */
    public void setSelectIndex(int index) {
        selectIndex = index;
        updateChildren();
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateChildren();
    }

    /**
     * The group handles every touch itself, so the children never toggle on their own.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                select(indexAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                select(indexAt(event.getX(), event.getY()));
                return true;
            default:
                return true;
        }
    }

    private void select(int index) {
        if (index < 0 || index == selectIndex) {
            return;
        }
        selectIndex = index;
        updateChildren();
        if (listener != null) {
            listener.onSelectChanged(index);
        }
    }

    /**
     * The child spanning the touch position along the group's orientation; -1 without children.
     */
    private int indexAt(float x, float y) {
        int count = getChildCount();
        if (count == 0) {
            return -1;
        }
        boolean horizontal = getOrientation() == HORIZONTAL;
        float pos = horizontal ? x : y;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int end = horizontal ? child.getRight() : child.getBottom();
            if (pos < end) {
                return i;
            }
        }
        return count - 1;
    }

    private void updateChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean selected = i == selectIndex;
            child.setSelected(selected);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(selected);
            }
        }
    }
}
