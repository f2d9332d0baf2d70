/*
 * Dialog that asks for a phone number to invite. onCreateView inflates the layout, binds its
 * views, sizes the window and watches the text field, enabling the confirm button once something
 * is typed. Confirm passes the trimmed text to the listener the caller set and then closes the
 * dialog; cancel only closes it. The view bindings are released in onDestroyView.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.SimpleTextWatcher;
import com.solbevel.pajx_sc_android.utils.ScreenUtil;

public class InviteFragment extends DialogFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so it is null before
     * the view exists.
     */
    Unbinder binder;

    private Context mContext;

    @BindView(R.id.et_invite_phone)
    EditText etInvitePhone;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    public interface OnViewClickListener {
        void onConfirm(String phone);
    }

    public OnViewClickListener viewClickListener;

    /**
     * Centres the dialog with no decor padding, sizes it to fit its content in height and to 80%
     * of the screen width. It calls getDialog(), so it runs from onCreateView, after
     * DialogFragment has created the dialog.
     */
    private void setDialogSize() {
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = ScreenUtil.getScreenWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The cast truncates toward zero, for example 0.8 * 1080 = 864.0 gives 864 px, and 0.8 *
        // 721 = 576.8 gives 576.
        lp.width = (int) (0.8 * width);
        dialogWindow.setAttributes(lp);
    }

    public void setViewClickListener(OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_invite, container, false);
        binder = ButterKnife.bind(this, view);
        setDialogSize();
        etInvitePhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // This only ever enables the button; its starting state comes from the layout.
                if (s.length() > 0) {
                    tvConfirm.setEnabled(true);
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (viewClickListener != null) {
                    // Trimming means " 123 " arrives as "123", and an empty field gives "". With
                    // no listener set, confirm just closes the dialog.
                    viewClickListener.onConfirm(etInvitePhone.getText().toString().trim());
                }
                dismiss();
                break;
        }
    }
}
