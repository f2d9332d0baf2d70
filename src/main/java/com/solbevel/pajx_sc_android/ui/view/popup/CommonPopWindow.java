/*
 * Shows a full-screen popup at the bottom of an anchor view, inflated from a layout the caller
 * chooses, and fades the host activity's window alpha from 1 toward 0.5 and back. All state is
 * static, so every use of the class shares one popup, content view, activity, builder and alpha
 * value. Callers take the Builder from newBuilder, call setView and optionally
 * setViewOnClickListener, then call build with an Activity context and finally showAtBottom. Fade
 * threads step the alpha and post each value to a Handler, which applies it to the window. Each
 * fade takes a new mFadeId, so the newest fade wins, and any dismissal reaches the Builder's
 * onDismiss, which starts the fade back to full alpha.
 */
package com.solbevel.pajx_sc_android.ui.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.utils.LogUtils;

/**
 * 描述：公共的底部弹出框
 */
public class CommonPopWindow {
    private static PopupWindow mPopupWindow;
    @SuppressLint("StaticFieldLeak")
    private static View mContentView;
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;
    @SuppressLint("StaticFieldLeak")
    private static Builder mBuilder;
    private static float alpha = 1f;
    /**
     * Generation counter for fades: each enterAlpha or exitAlpha call increments it, and a fade
     * thread stops once the counter no longer matches the value it took.
     */
    private static volatile int mFadeId;
    /**
     * Set by backgroundAlpha when the first value is applied, so dismiss starts the fade back only
     * after some dim step has reached the window.
     */
    private static Window mWindow;

    /**
     * Created with no explicit Looper, so it delivers on the thread that first loads this class,
     * and window attributes change there rather than on the fade threads. Messages with what 1
     * carry the alpha as a boxed float in obj.
     */
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                float alpha = (float) msg.obj;
                backgroundAlpha(alpha);
            }
        }
    };

    /**
     * Needs the activity that build sets; it writes the alpha into the window's layout params and
     * applies them again.
     */
    private static void backgroundAlpha(float bgAlpha) {
        mWindow = activity.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgAlpha;
        mWindow.setAttributes(lp);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public static void dismiss() {
        if (mWindow != null) {
            exitAlpha();
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private static void enterAlpha() {
        // Stepping 0.01 every 4 ms, roughly 50 steps and a little over 200 ms bring alpha from 1
        // to 0.5.
        final int fadeId = ++mFadeId;
        new Thread(() -> {
            while (alpha > 0.5f && fadeId == mFadeId) {
                try {
                    Thread.sleep(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtils.log("alpha==:"+alpha);
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                // The id is checked again under the class lock, so a thread that was superseded
                // after its loop test sends no further value, and two fade threads never change
                // alpha at the same time.
                synchronized (CommonPopWindow.class) {
                    if (fadeId != mFadeId) break;
                    alpha -= 0.01f;
                    msg.obj = alpha;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    private static void exitAlpha() {
        final int fadeId = ++mFadeId;
        new Thread(() -> {
            // Runs until alpha reaches 1 again; starting it stops any enter fade still running.
            while (alpha < 1f && fadeId == mFadeId) {
                try {
                    Thread.sleep(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtils.log("alpha:"+alpha);
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                synchronized (CommonPopWindow.class) {
                    if (fadeId != mFadeId) break;
                    // From 0.5, about 50 such steps bring alpha back to 1.
                    alpha += 0.01f;
                    msg.obj = alpha;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Returns the shared Builder and creates one only when none exists. The constructor replaces
     * it, so a call after build yields a fresh Builder with no layout or listener.
     */
    public static Builder newBuilder() {
        if (mBuilder == null) {
            mBuilder = new Builder();
        }
        return mBuilder;
    }

    /**
     * Does nothing until build has created the popup.
     */
    public void showAtBottom(View anchorView) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    private CommonPopWindow() {
        mBuilder = new Builder();
    }

    /**
     * Also serves as the popup's dismiss listener, so each way of closing it restores the window
     * alpha.
     */
    public static class Builder implements PopupWindow.OnDismissListener {
        private Context mContext;
        private int mLayoutResId;
        private ViewClickListener mListener;

        @SuppressLint("ClickableViewAccessibility")
        private void initView() {
            // The layout must contain views with ids view and tv_cancel. The popup fills its
            // parent, so the view with id view acts as a mask around the content, and any touch on
            // it closes the popup.
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutResId, null);
            View maskView = mContentView.findViewById(R.id.view);
            TextView tvCancel = mContentView.findViewById(R.id.tv_cancel);
            mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

            maskView.setOnTouchListener((v, event) -> {
                mPopupWindow.dismiss();
                return true;
            });

            mPopupWindow.setAnimationStyle(R.style.pop_anim);
            if (mPopupWindow.isShowing()) {
                return;
            }

            // The dim starts here at build time, before showAtBottom is called.
            if (activity != null) {
                enterAlpha();
            }
            tvCancel.setOnClickListener(v -> mPopupWindow.dismiss());
            mPopupWindow.setOnDismissListener(this);
            mPopupWindow.update();
        }

        /**
         * The context is cast to Activity, so any other Context fails here with a
         * ClassCastException.
         */
        public CommonPopWindow build(Context context) {
            mContext = context;
            activity = (Activity) context;
            CommonPopWindow commonPopWindow = new CommonPopWindow();
            initView();
            // After initView has finished, the listener gets the popup and its inflated view so it
            // can wire up child views.
            if (mListener != null && mLayoutResId != 0) {
                mListener.popupChildView(mPopupWindow, mContentView);
            }
            return commonPopWindow;
        }


        @Override
        public void onDismiss() {
            dismiss();
        }

        /**
         * Clearing the content view drops the one from the previous build; initView inflates a new
         * one.
         */
        public Builder setView(@LayoutRes int layoutResId) {
            mContentView = null;
            mLayoutResId = layoutResId;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            mListener = listener;
            return this;
        }
    }


    /**
     * Lets the caller bind its own child views of the inflated layout.
     */
    public interface ViewClickListener {
        void popupChildView(PopupWindow popupWindow, View view);
    }

}
