/*
 * Builds and shows bottom-anchored AlertDialogs from fields set through chained setters, and
 * records each shown dialog in a static map keyed by a string, so only one dialog per key is
 * registered at a time. A caller sets the title, message, buttons and actions, then calls alert().
 * alert() dismisses any dialog still showing under the same key, gets the content view from
 * setView or the overridable onCreateView, wires the button, cancel and dismiss listeners, and
 * registers the new dialog before showing it. Subclasses hook in through onClickPositive,
 * onClickNegative and onCreateView. The static dismiss methods and the dismiss and cancel
 * listeners remove entries from the map, so closing a dialog drops its entry.
 */
package com.zalriren.app.todayNews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zalriren.app.todayNews.common.debug.DebugLogUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseDialog {
    private static final String TAG = "BaseDialog";

    public static final String KEY_DOWNLOAD_FILE = "KEY_DOWNLOAD_FILE";

    public static final int UNKNOWN_SCENE = 0;


    /**
     * Shared across all instances and subclasses and keyed by mkey, so two BaseDialog objects
     * built with the same key share one slot, and the later alert() replaces the earlier entry.
     */
    protected static final HashMap<String, Dialog> sAliveDialogs = new HashMap<>();

    protected String mMessage;
    protected String mNegative;
    protected Runnable mNegativeAction;
    protected String mPositive;
    protected Runnable mPositiveAction;
    protected String mTitle;
    protected String mkey;
    protected View mView;
    protected Runnable mCancelAction;


    protected boolean mOnKeyguard = false;
    /**
     * Both flags default to true; createAlertDialog allows an outside touch to cancel only when
     * mCancelable is also true.
     */
    protected boolean mCanceledOnTouchOutside = true;
    protected boolean mCancelable = true;
    protected int mScene;


    protected BaseDialog() {
    }

    public BaseDialog(String key) {
        mkey = key;
    }

    /**
     * Assembles the dialog but does not show it; the caller must call show() itself, as alert()
     * does.
     */
    private AlertDialog createAlertDialog(Context pContext, String title, String message, View view,
                                          String positive, String negative
            , DialogInterface.OnClickListener positiveListener
            , DialogInterface.OnClickListener negativeListener
            , DialogInterface.OnCancelListener cancelListener
            , DialogInterface.OnDismissListener dismissListener
            , boolean onKeyguard, boolean cancelable, boolean canceledOnTouchOutside) {

        // The theme is set on the caller's context object itself, before the builder reads it, so
        // the change stays on that context after this dialog.
        pContext.setTheme(R.style.Theme_Ss_Light_NoActionBar);
        AlertDialog.Builder builder = new AlertDialog.Builder(pContext);

        builder.setCancelable(cancelable);

        builder.setPositiveButton(positive, positiveListener);
        builder.setNegativeButton(negative, negativeListener);
        builder.setOnDismissListener(dismissListener);
        builder.setOnCancelListener(cancelListener);

        builder.setMessage(message);
        builder.setView(view);
        builder.setTitle(title);
        AlertDialog result = builder.create();
        // Outside touches cancel only when both flags hold: cancelable=false with
        // canceledOnTouchOutside=true gives false, so a non-cancelable dialog cannot be closed by
        // an outside tap.
        result.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);

        // Anchors the window to the bottom edge at full screen width, changing the attributes the
        // dialog's window already holds.
        WindowManager.LayoutParams winParams = result.getWindow().getAttributes();
        winParams.gravity = Gravity.BOTTOM;
        winParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        result.getWindow().setAttributes(winParams);
        // Clears the window background so only the dialog's own views are drawn.
        result.getWindow().setBackgroundDrawable(null);


        return result;
    }


    /**
     * Dismisses every registered dialog, then clears the map in one step instead of removing
     * entries inside the loop, which would change the map while it is being iterated.
     */
    public static void dismissAllDialog(Context pContext, int pScene) {
        for (Map.Entry<String, Dialog> entry : sAliveDialogs.entrySet()) {
            entry.getValue().dismiss();
        }
        sAliveDialogs.clear();
    }

    /**
     * Removes the entry first, so the key is gone even when its dialog was already hidden;
     * dismiss() runs only if the dialog is still showing. A missing key gives null, which
     * isShowing treats as not showing.
     */
    public static void dismissDiaglog(String key) {
        Dialog dialog = sAliveDialogs.remove(key);
        if (isShowing(dialog)) {
            dialog.dismiss();
        }
    }

    public static boolean isShowing(Dialog dialog) {
        return null != dialog && dialog.isShowing();
    }

    /**
     * Called from the dismiss and cancel listeners to drop the key once its dialog closes.
     */
    private static void removeAliveDialog(String key) {
        sAliveDialogs.remove(key);
    }

    /**
     * Builds and shows a new dialog on every call; with a null context it only logs and shows
     * nothing.
     */
    public void alert(Context pContext) {

        if (null == pContext) {
            DebugLogUtil.d(TAG, "alert --> context == null.");
        } else {
            Context tmpContext = pContext;
            // A context without an application context is wrapped in MyContext, which reports the
            // context itself as its application context, so later lookups get a non-null value.
            if (tmpContext.getApplicationContext() == null) {
                DebugLogUtil.d(TAG, "alert --> getApplicationContext == null.");
                tmpContext = new MyContext(pContext);
            }

            DebugLogUtil.d(TAG, "alert dialog --> context : " + tmpContext);

            if (sAliveDialogs.containsKey(mkey)) {
                Dialog dialog = sAliveDialogs.get(mkey);
                if (isShowing(dialog)) {
                    // The old dialog's dismiss listener is cleared first, because it would run
                    // removeAliveDialog(mkey) and could drop the entry that the new dialog stores
                    // under the same key below.
                    dialog.setOnDismissListener(null);
                    dismissDialog();
                }
            }


            // A view is built only when none was set, so onCreateView runs once per instance and
            // later alert() calls reuse that view.
            if (null == mView) {
                mView = onCreateView(tmpContext);
            }
            // A view can have only one parent, and a reused view is still attached to the previous
            // dialog's layout; detaching it avoids the exception that adding it again would raise.
            if (null != mView && mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }

            final Context finalContext = tmpContext;

            // For both buttons, the subclass hook runs before the caller's Runnable.
            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onClickNegative(finalContext);
                    if (null != mNegativeAction) {
                        mNegativeAction.run();
                    }
                }
            };


            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onClickPositive(finalContext);
                    if (null != mPositiveAction) {
                        mPositiveAction.run();
                    }
                }
            };


            DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    removeAliveDialog(mkey);
                }
            };

            // Cancel (back key or outside touch) runs the caller's cancel action, then removes the
            // entry; Dialog.cancel also dismisses, so the dismiss listener removes the same key
            // again without effect.
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (null != mCancelAction) {
                        mCancelAction.run();
                    }
                    removeAliveDialog(mkey);
                }
            };

            AlertDialog dialog = createAlertDialog(tmpContext, mTitle, mMessage, mView, mPositive, mNegative,
                    positiveListener, negativeListener, cancelListener, dismissListener
                    , mOnKeyguard, mCancelable, mCanceledOnTouchOutside);


            // Registered before show(), so isShowing() and dismissDialog() find the dialog as soon
            // as it appears.
            sAliveDialogs.put(mkey, dialog);

            dialog.show();

            // getButton returns the buttons only once show() has built the dialog's views, so the
            // colors are applied after showing.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(tmpContext.getResources().getColor(R.color.webplus_color_accent));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(tmpContext.getResources().getColor(R.color.webplus_text_color));
        }


    }


    public void onClickNegative(Context context) {

    }

    public void onClickPositive(Context context) {
    }

    /**
     * Returns null by default, which leaves the dialog without a custom view unless setView or a
     * subclass supplies one.
     */
    public View onCreateView(Context pContext) {
        return null;
    }

    protected void dismissDialog() {

        BaseDialog.dismissDiaglog(mkey);
    }

    /**
     * True only when the key is registered and that dialog is currently on screen.
     */
    protected boolean isShowing() {
        return sAliveDialogs.containsKey(mkey) && isShowing(sAliveDialogs.get(mkey));
    }


    /**
     * Each setter stores one field and returns this, so calls can be chained; alert() reads the
     * values when it builds the next dialog.
     */
    public BaseDialog setCancelable(boolean pCancelable) {
        mCancelable = pCancelable;
        return this;
    }

    public BaseDialog setCanceledOnTouchOutside(boolean pCanceledOnTouchOutside) {
        mCanceledOnTouchOutside = pCanceledOnTouchOutside;
        return this;
    }

    public BaseDialog setMessage(String pMessage) {
        mMessage = pMessage;
        return this;
    }

    public BaseDialog setNegativeAction(Runnable pNegativeAction) {
        mNegativeAction = pNegativeAction;
        return this;
    }

    public BaseDialog setNegativeButton(String pNegative, Runnable pNegativeAction) {
        mNegative = pNegative;
        mNegativeAction = pNegativeAction;
        return this;
    }

    public BaseDialog setOnCancelAction(Runnable pCancelAction) {
        mCancelAction = pCancelAction;
        return this;
    }

    public BaseDialog setOnKeyguard(boolean pOnKeyguard) {
        mOnKeyguard = pOnKeyguard;
        return this;
    }

    public BaseDialog setPositiveAction(Runnable pPositiveAction) {
        mPositiveAction = pPositiveAction;
        return this;
    }

    public BaseDialog setPositiveButton(String pPositive, Runnable pPositiveAction) {
        mPositive = pPositive;
        mPositiveAction = pPositiveAction;
        return this;
    }

    public BaseDialog setScene(int pScene) {
        mScene = pScene;
        return this;
    }

    public BaseDialog setTitle(String pTitle) {
        mTitle = pTitle;
        return this;
    }

    public BaseDialog setView(View pView) {
        mView = pView;
        return this;
    }


    /**
     * Context wrapper whose getApplicationContext returns the wrapped context instead of
     * delegating; alert() uses it when the real application context is null.
     */
    private static class MyContext extends ContextWrapper {
        Context mContext;

        public MyContext(Context base) {
            super(base);
            mContext = base;
        }

        @Override
        public Context getApplicationContext() {
            return mContext;
        }
    }
}
