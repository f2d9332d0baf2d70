/*
 * Shows a list of leave-type entries in a RecyclerView and reports the tapped entry. The caller
 * supplies the list and the preselected index through setLeaveBeans, and a listener through
 * setConfirmListener, before the dialog is first shown. onCreate inflates the layout, applies the
 * outside-touch setting and builds the adapter in initView. A tap on an item forwards its position
 * and bean to the listener and then closes the dialog.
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
import com.solbevel.pajx_sc_android.adapter.leave.LeaveTypeAdapter;
import com.solbevel.pajx_sc_android.bean.leave.LeaveTypeBean;

import java.util.List;

public class LeaveTypeDialog extends AlertDialog {

    /**
     * Defaults to false, so outside touches do not close the dialog unless the caller enables this
     * before showing it.
     */
    private boolean canceledOnTouch;
    private Context context;
    private List<LeaveTypeBean> leaveBeans; //所有的类型数据
    private ConfirmListener confirmListener;
    private int selectPosition;

    public LeaveTypeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 初始化数据
     */
    private void initView() {
        RecyclerView rvLeaveType = findViewById(R.id.rv_leave_type);
        // The list and selected index are read once here, when the dialog is created. Calling
        // setLeaveBeans after the first show does not change this adapter.
        LeaveTypeAdapter adapter = new LeaveTypeAdapter(context,R.layout.oa_leave_item,
                leaveBeans,selectPosition);
        rvLeaveType.setAdapter(adapter);
        rvLeaveType.setLayoutManager(new LinearLayoutManager(context));
        rvLeaveType.setHasFixedSize(true);
        rvLeaveType.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.VERTICAL));
        // The listener is called before dismiss, so it receives the choice while the dialog is
        // still showing.
        adapter.setOnItemClickListener2((position,data) -> {
            confirmListener.onConfirmClick(position,data);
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

    public void setLeaveBeans(List<LeaveTypeBean> leaveBeans,int selectPosition) {
        this.leaveBeans = leaveBeans;
        this.selectPosition = selectPosition;
    }

    public interface ConfirmListener {
        void onConfirmClick(int position,LeaveTypeBean leaveTypeBean);
    }
}
