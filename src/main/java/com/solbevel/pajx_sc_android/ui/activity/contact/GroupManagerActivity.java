/*
 * Lists the contact groups under the parent id passed in the intent, lets the user rename or
 * delete a group and reorder groups by dragging, and sends the new order when the page is closed.
 * Every server call goes through the presenter with a tag, and its reply comes back into
 * handleResponseError or showApiError, which branch on that tag: list data fills groupList, a
 * rename or delete reloads the list, and an order reply closes the page with result 400. groupList
 * is the one list shared by the adapter, the drag callback and the click handlers. groupId is
 * written by a tap or delete action and read later by the dialog or popup that sends the request.
 * initRecyclerView must run before loadGroups, because loading notifies the adapter.
 */
package com.solbevel.pajx_sc_android.ui.activity.contact;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.contact.GroupManagerAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.oa.OAContactBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.ui.view.popup.CommonPopWindow;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Description:联系人分组管理
 */
public class GroupManagerActivity extends BaseMvpActivity<GetDataPresenterImpl> implements CommonPopWindow.ViewClickListener {
    @BindView(R.id.xRecyclerView)
    RecyclerView xRecyclerView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Backs the adapter directly, so every change here must be followed by an adapter notify call
     * for the rows to match.
     */
    private List<OAContactBean> groupList = new ArrayList<>();
    private GroupManagerAdapter adapter;
    /**
     * Comma-joined group_order values in the order the list arrived from the server; dragging rows
     * does not change it.
     */
    private String groupOrder;
    private String parentId;
    /**
     * Set on any drag step, even one later dragged back, and read by finishPage to decide whether
     * the order is sent.
     */
    private boolean orderChanged = false;
    private String groupName;
    /**
     * Id of the group last chosen for editing or deleting, read when that dialog or popup sends
     * its request.
     */
    private String groupId;
    /**
     * Comma-joined group ids in the current list order, built in finishPage just before
     * submitOrder reads it.
     */
    private String groupIds;
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * Code 300 sends the user to login and skips the rest. Otherwise a failed list load shows the
     * error state, a failed order submit still closes the page with result 400, and every other
     * failure also shows the message as a toast.
     */
    @Override
    public void showApiError(String msg, int errorCode, String tag) {
        if (errorCode == 300) {
            gotoLogin(activityContext);
        } else {
            if (TextUtils.equals(tag, "OA_GROUP_MANAGER")) {
                stateLayoutHelper.showError(msg);
            }
            if (TextUtils.equals(tag, "OA_GROUP_ORDER")) {
                setResult(400);
                finish();
            }
            UIUtil.showToast(msg);
        }
    }

    /**
     * Parses the JSON array of groups, records their order values and appends them to groupList,
     * which loadGroups has already cleared.
     */
    protected void handleGroupList(String result) {
        List<OAContactBean> contactBeans = new Gson().fromJson(result, new TypeToken<List<OAContactBean>>() {
        }.getType());
        // Joins the order values with commas and drops the trailing one: orders 1, 2, 3 give
        // "1,2,3". An empty reply leaves groupOrder as it was.
        StringBuilder builder = new StringBuilder();
        for (OAContactBean bean : contactBeans) {
            builder.append(bean.getGroup_order());
            builder.append(",");
        }
        if (builder.length() != 0) {
            builder.deleteCharAt(builder.length() - 1);
            groupOrder = builder.toString();
        }
        groupList.addAll(contactBeans);
        // Only a non-empty reply refreshes the rows; an empty one shows the empty state instead.
        if (contactBeans.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            stateLayoutHelper.showEmpty("没有数据");
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The group whose child groups are listed; loadGroups sends it as group_id.
        parentId = getIntent().getStringExtra("parent_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_manager;
    }

    /**
     * Receives reply data for each tag this page sends and dispatches on the tag. The list reply
     * is parsed, an edit or delete reloads the whole list so it shows the server's current state,
     * and an order reply shows the message and closes with result 400. Any other tag leaves mark
     * at -1 and does nothing; a null tag would throw, since switching on a null String throws
     * NullPointerException.
     */
    @Override
    public void handleResponseError(String data, String msg, int errorCode, String tag) {
        super.handleResponseError(data, msg, errorCode, tag);
        stateLayoutHelper.reset();
        int mark = -1;
        switch (tag) {
            case "OA_GROUP_MANAGER":
                mark = 0;
                break;
            case "OA_DELETE_GROUP":
                mark = 1;
                break;
            case "OA_EDIT_GROUP":
                mark = 2;
                break;
            case "OA_GROUP_ORDER":
                mark = 3;
                break;
        }
        switch (mark) {
            case 0:
                handleGroupList(data);
                break;
            case 1:
                loadGroups();
                break;
            case 2:
                loadGroups();
                break;
            case 3:
                UIUtil.showToast(msg);
                setResult(400);
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        setTitleText("分组管理");
        initStateLayout(xRecyclerView);
        // The adapter must exist before loadGroups notifies it, so the list is set up before
        // loading.
        initRecyclerView();
        loadGroups();
        // The text button goes through finishPage, which may send the new order instead of closing
        // at once.
        addTextStub("完成").setOnClickListener(v -> finishPage());
    }

    /**
     * Binds groupList to a vertical list and attaches the drag helper; because the adapter holds
     * the same list object, swaps made in onMove show once the adapter is notified.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GroupManagerAdapter(activityContext, R.layout.group_manager_item, groupList);
        xRecyclerView.setAdapter(adapter);
        // itemTouchCallback is a field initializer, so it already exists when this runs.
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(xRecyclerView);
        initDragListener();
    }

    /**
     * Drag-only behavior: long press does not start a drag, rows move only up or down, and the
     * swipe flags are zero, so rows are never swiped. Drags start only when the adapter reports
     * onStartDrag.
     */
    private ItemTouchHelper.Callback itemTouchCallback = new ItemTouchHelper.Callback() {
        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        // Swaps the two rows in groupList and tells the adapter they moved, keeping data and view
        // in the same order; dragging row 2 over row 1 swaps their beans and marks the order as
        // changed. Returning true confirms the move to the helper.
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            //拿到当前拖拽到的item的viewHolder
            int toPosition = target.getAdapterPosition();
            Collections.swap(groupList, fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
            orderChanged = true;
            LogUtils.log("DragPosition=" + viewHolder.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        // While a row is picked up, its name and background are recolored; the return to the idle
        // look is left to clearView.
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                TextView tvGroupName = viewHolder.itemView.findViewById(R.id.tv_group_name);
                tvGroupName.setTextColor(getResources().getColor(R.color.greyD9));
                viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getContext().getResources()
                        .getColor(R.color.transparentWhite));
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        // Runs when the drag ends: restores the row's normal text color and white background, then
        // rebinds every row from the reordered list.
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            TextView tvGroupName = viewHolder.itemView.findViewById(R.id.tv_group_name);
            tvGroupName.setTextColor(getResources().getColor(R.color.colorFont));
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
            super.clearView(recyclerView, viewHolder);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Row events from the adapter: a tap opens the rename dialog, the delete action opens the
     * bottom popup, and the drag handle starts a drag. Tap and delete store the chosen group's
     * fields first, because the dialog and popup read those fields rather than the position.
     */
    private void initDragListener() {
        adapter.setOnDragItemListener(new GroupManagerAdapter.OnDragItemListener() {
            @Override
            public void onItemClick(int position) {
                OAContactBean bean = groupList.get(position);
                groupName = bean.getGroup_name();
                groupId = bean.getGroup_id();
                showEditGroupDialog();
            }

            @Override
            public void onItemDelete(int position) {
                groupId = groupList.get(position).getGroup_id();
                showGroupBottomPopup();
            }

            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder, int position) {
                itemTouchHelper.startDrag(viewHolder);
            }
        });
    }

    /**
     * Empties the list and the view, then asks for the groups under parentId; the reply arrives
     * tagged OA_GROUP_MANAGER and is appended by handleGroupList. It runs again after each rename
     * or delete.
     */
    private void loadGroups() {
        groupList.clear();
        adapter.notifyDataSetChanged();
        LinkedHashMap<String, String> paras = new LinkedHashMap<>();
        paras.put("group_id", parentId);
        String url = "api/oa/contacts/list";
        presenter.loadRemoteData(url, paras, "OA_GROUP_MANAGER", "正在加载");
    }

    /**
     * Sends the group ids in the new list order together with the order values in their original
     * order, so each slot keeps its value while the id in it changes. Ids A,B,C with orders 1,2,3,
     * after dragging C to the top, send group_id "C,A,B" and group_order "1,2,3". groupIds must be
     * built first, as finishPage does.
     */
    private void submitOrder() {
        LinkedHashMap<String, String> paras = new LinkedHashMap<>();
        paras.put("group_id", groupIds);
        paras.put("group_order", groupOrder);
        String url = "api/oa/contacts/sort";
        presenter.loadRemoteData(url, paras, "OA_GROUP_ORDER", "正在提交");
    }

    /**
     * Shows the current name as the hint. On confirm, sends the trimmed new name for groupId, and
     * the reply, tagged OA_EDIT_GROUP, reloads the list.
     */
    private void showEditGroupDialog() {
        CircleCornerDialog dialog = new CircleCornerDialog(activityContext);
        dialog.setTitle("编辑分组");
        dialog.setMessage("请输入新的分组名称");
        dialog.setHintMessage(groupName);
        dialog.setViewVisible(1);
        dialog.setDismisssEnabel(false);
        dialog.setConfirmListener(tvConfirm -> {
            String text = tvConfirm.getText().toString().trim();
            // A blank name shows a toast and returns before both the request and the dismiss call.
            if (TextUtils.isEmpty(text)) {
                UIUtil.showToast("请输入分组名称");
                return;
            }
            LinkedHashMap<String, String> paras = new LinkedHashMap<>();
            paras.put("group_id", groupId);
            paras.put("group_name", text);
            presenter.loadRemoteData("api/oa/contacts/update", paras, "OA_EDIT_GROUP", "正在提交");
            dialog.dismiss();
        });
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Clearing these two flags lets the dialog window take focus and the soft keyboard,
            // which the name input needs.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    /**
     * Opens the popup at the bottom of llContent. Passing this as the listener makes the popup
     * call popupChildView with its view, so the delete button can be wired.
     */
    private void showGroupBottomPopup() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.oa_group_bottom)
                .setViewOnClickListener(this)
                .build(this)
                .showAtBottom(llContent);
    }

    /**
     * Sends a delete for the groupId stored by onItemDelete and closes the popup; the
     * OA_DELETE_GROUP reply reloads the list.
     */
    @Override
    public void popupChildView(PopupWindow popupWindow, View popView) {
        TextView tvDelete = popView.findViewById(R.id.tv_delete_group);
        tvDelete.setOnClickListener(v -> {
            LinkedHashMap<String, String> paras = new LinkedHashMap<>();
            paras.put("group_id", groupId);
            presenter.loadRemoteData("api/oa/contacts/delete", paras, "OA_DELETE_GROUP", "正在提交");
            popupWindow.dismiss();
        });
    }

    /**
     * Builds groupIds from the current list order, then either submits the order and leaves
     * closing to the reply handlers, or, if no drag happened, closes at once with result 400, the
     * same result the order reply handlers set.
     */
    @Override
    protected void finishPage() {
        StringBuilder builder = new StringBuilder();
        for (OAContactBean bean : groupList) {
            builder.append(bean.getGroup_id());
            builder.append(",");
        }
        if (builder.length() != 0) {
            builder.deleteCharAt(builder.length() - 1);
            groupIds = builder.toString();
        }
        if (orderChanged) {
            submitOrder();
        } else {
            setResult(400);
            finish();
        }
    }
}
