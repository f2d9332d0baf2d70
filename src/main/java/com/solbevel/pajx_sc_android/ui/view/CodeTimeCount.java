/*
 * Countdown for a verification-code button. Each tick disables clicks on the TextView and shows
 * the remaining whole seconds, and finishing shows "重新发送" and enables clicks again. The caller
 * supplies the total and tick durations in milliseconds and starts the timer.
 */
package com.solbevel.pajx_sc_android.ui.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复为"重新发送"
 */
public class CodeTimeCount extends CountDownTimer {
    private final TextView textView;

    public CodeTimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 59,800 ms remaining shows as 59.
        textView.setText(millisUntilFinished / 1000 + "秒后可重新发送");
    }

    @Override
    public void onFinish() {
        textView.setText("重新发送");
        textView.setClickable(true);
    }
}
