/*
 * Shows two grids of choices, apply type and optionally approval status, and reports the chosen
 * codes on EventBus. Each grid is backed by a FilterBean whose tabs hold one TableMode per label
 * and whose tab is the selected mode. Tapping a label sets that tab and rebuilds the grid. Reset
 * selects the first mode in both grids and redraws them. Confirm maps each selected mode to its
 * code by index into the parallel code arrays, then posts EventMessage(position, taskFlag,
 * applyType); this fragment does nothing further itself.
 */
package com.solbevel.pajx_sc_android.ui.fragment.oa;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseFragment;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.oa.approval.FilterBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 审批列表筛选：按申请类型（可选按审批状态）筛选，确定后以EventMessage(position, task_flag, apply_type)
 * 通知打开它的列表，由列表关闭本页并重新加载
 */
public class FilterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * apply_type codes in the order of TYPE_NAMES; "" is every type.
     */
    private static final String[] TYPE_NAMES = {"全部", "通用审批", "请假", "外出", "加班", "采购", "报销", "报修"};
    /**
     * Must match TYPE_NAMES in length and order, because selectedCode looks the code up by the
     * mode's index in that list.
     */
    private static final String[] TYPE_CODES = {"", "1", "2", "3", "4", "5", "6", "7"};
    /**
     * task_flag codes in the order of STATUS_NAMES; "" is every status.
     */
    private static final String[] STATUS_NAMES = {"全部", "审批中", "审批通过", "审批拒绝", "撤销"};
    /**
     * The codes are not the indices: "撤销" at index 4 maps to "0", and "审批中" at index 1 maps to
     * "1".
     */
    private static final String[] STATUS_CODES = {"", "1", "2", "3", "0"};

    /**
     * When false, the status grid is hidden and confirm sends "" for task_flag; position is echoed
     * back unchanged.
     */
    private boolean showStatus;
    private int position;
    private FilterBean typeFilter;
    private FilterBean statusFilter;
    private GridLayout glType;
    private GridLayout glStatus;

    /**
     * @param showStatus 是否可按审批状态筛选（待我审批的都在审批中，不显示）
     * @param position   列表的标记，随筛选结果发回
     */
    public static FilterFragment newInstance(boolean showStatus, int position) {
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_status", showStatus);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_oa_filter;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected void initPresenter() {
        showStatus = getArguments().getBoolean("show_status");
        position = getArguments().getInt("position");
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        glType = view.findViewById(R.id.gl_type);
        glStatus = view.findViewById(R.id.gl_status);
        view.findViewById(R.id.ll_status).setVisibility(showStatus ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_reset).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        // The filters are built again each time the view is created, so every grid starts with
        // "全部" selected.
        typeFilter = createFilter("审批类型", TYPE_NAMES);
        statusFilter = createFilter("审批状态", STATUS_NAMES);
        showLabels(glType, typeFilter);
        showLabels(glStatus, statusFilter);
    }

    /**
     * The first mode ("全部") starts selected.
     */
    private FilterBean createFilter(String name, String[] labels) {
        List<FilterBean.TableMode> modes = new ArrayList<>();
        for (String label : labels) {
            modes.add(new FilterBean.TableMode(label));
        }
        // The first mode becomes the selection, so labels must not be empty or get(0) throws.
        return new FilterBean(name, modes.get(0), modes);
    }

    /**
     * One label per mode, four to a row; the selected mode is drawn selected and a tap selects
     * another one.
     */
    private void showLabels(GridLayout gridLayout, FilterBean filter) {
        gridLayout.removeAllViews();
        gridLayout.setColumnCount(4);
        // 6dp in whole pixels, truncated: density 2 gives 12, and density 1.5 gives 9.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (FilterBean.TableMode mode : filter.getTabs()) {
            TextView label = new TextView(hostContext);
            label.setText(mode.name);
            label.setGravity(Gravity.CENTER);
            label.setSingleLine(true);
            label.setPadding(padding, padding, padding, padding);
            label.setTextColor(getResources().getColorStateList(R.color.color_popup));
            label.setBackgroundResource(R.drawable.shape_circle_bg);
            // Compared by identity, so the selected tab must be one of the same TableMode objects
            // created in createFilter.
            label.setSelected(mode == filter.getTab());
            label.setOnClickListener(v -> {
                filter.setTab(mode);
                // Rebuilding the whole grid redraws every label, so only the newly chosen one
                // appears selected.
                showLabels(gridLayout, filter);
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            // Width 0 with column weight 1 splits each row's width evenly among the four columns.
            params.width = 0;
            params.setMargins(padding, padding, padding, padding);
            gridLayout.addView(label, params);
        }
    }

    /**
     * Code of the selected mode, found by its place in the list.
     */
    private String selectedCode(FilterBean filter, String[] codes) {
        // If the selected tab is not in the list, indexOf returns -1 and the array lookup throws.
        return codes[filter.getTabs().indexOf(filter.getTab())];
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_reset) {
            typeFilter.setTab(typeFilter.getTabs().get(0));
            statusFilter.setTab(statusFilter.getTabs().get(0));
            showLabels(glType, typeFilter);
            showLabels(glStatus, statusFilter);
        } else if (id == R.id.tv_confirm) {
            String applyType = selectedCode(typeFilter, TYPE_CODES);
            // Without the status section no task_flag is sent.
            String taskFlag = showStatus ? selectedCode(statusFilter, STATUS_CODES) : "";
            // The copy pages compare this position with their own to decide which one takes the
            // filter.
            EventBus.getDefault().post(new EventMessage(position, taskFlag, applyType));
        }
    }
}
