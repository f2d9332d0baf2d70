/*
 * Presents a list of plain type names in a RecyclerView and reports the one tapped. setLeaveBeans
 * supplies the names and the preselected index, and setConfirmListener supplies the callback, both
 * before the dialog is first shown. onCreate inflates the layout, applies the outside-touch
 * setting and builds the adapter. An item tap passes its position and name to the listener and
 * then dismisses the dialog.
 */
package com.solbevel.pajx_sc_android.ui.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.oa.OaDialogAdapter;

import java.util.List;

public class OaLeaveDialog extends AlertDialog {

    /**
     * False unless set, so by default outside touches leave the dialog open.
     */
    private boolean canceledOnTouch;
    private Context context;
    private List<String> leaveBeans; //所有的类型数据
    private ConfirmListener confirmListener;
    private int selectPosition;

    public OaLeaveDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 初始化数据
     */
    private void initView() {
        RecyclerView rvLeaveType = findViewById(R.id.rv_leave_type);
        // The names and index are read once, when the dialog is created. Later setLeaveBeans calls
        // do not update this adapter.
        OaDialogAdapter adapter = new OaDialogAdapter(context,R.layout.oa_leave_item,
                leaveBeans,selectPosition);
        rvLeaveType.setAdapter(adapter);
        rvLeaveType.setLayoutManager(new LinearLayoutManager(context));
        rvLeaveType.setHasFixedSize(true);
        rvLeaveType.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.VERTICAL));
        // The callback runs first and dismiss second, so the listener sees the choice while the
        // dialog is still up.
        adapter.setItemClickListener((position,typeName) -> {
            confirmListener.onConfirmClick(position,typeName);
            this.dismiss();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_leave_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(canceledOnTouch);
        initView();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().setAttributes(attributes);
    }

    public void setCanceledOnTouch(boolean canceledOnTouch) {
        this.canceledOnTouch = canceledOnTouch;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setLeaveBeans(List<String> leaveBeans,int selectPosition) {
        this.leaveBeans = leaveBeans;
        this.selectPosition = selectPosition;
    }

    public interface ConfirmListener {
        void onConfirmClick(int position,String typeName);
    }
}
