/*
 * Shows one homework assignment as a header above a pull-to-refresh list of its comments, and lets
 * the user add or delete comments. initPresenter takes the class and homework ids, initData builds
 * the header and the list and sends two requests, and handleResponseError routes each response by
 * its tag: HOMEWORK_DETAIL fills the header, HOMEWORK_COMMENT appends to commentList, and
 * DELETE_COMMENT removes one entry. commentList is shared with the adapter, so each change to it
 * is followed by notifyDataSetChanged. The fields page and refreshing decide whether a detail
 * request clears the list first.
 */
package com.solbevel.pajx_sc_android.ui.activity.homework;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.homework.GridImageAdapter;
import com.solbevel.pajx_sc_android.adapter.homework.HomeworkDetailAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.homework.HomeWorkBean;
import com.solbevel.pajx_sc_android.bean.homework.HomeworkCommentBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.ui.view.ninegridimageview.ImageLinearLayout;
import com.solbevel.pajx_sc_android.ui.view.ninegridimageview.NineGridImageView;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshListener;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业详情
 * Package:com.solbevel.pajx_sc_android.ui.activity.homework
 **/
public class HomeworkDetailActivity extends BaseMvpActivity<GetDataPresenterImpl> implements SwipeRefreshListener, View.OnClickListener {
    /**
     * Text colors for the subject label; bindHeader picks one from the subject's hash, so the same
     * subject text always gets the same color.
     */
    private String[] statusColors = {"#FD9240", "#FF757C", "#68E0CF", "#E7B2FB", "#2EA0EF", "#7EE7E4", "#6AE6B8", "#55C1F5", "#FDB145"};
    @BindView(R.id.srv_homework)
    SwipeRefreshRecyclerView srvHomework;

    /**
     * Page number sent with the detail request; onRefresh resets it to 1 and onLoadMore adds one.
     */
    private int page = 1;
    /**
     * When true, the next loadDetail clears commentList before requesting; onLoadMore sets it
     * false so earlier entries are kept.
     */
    private boolean refreshing = true;

    private UserRoleBean userRole;
    private String classId;
    private String homeworkId;
    /**
     * The adapter's backing list, changed in place, so the adapter shows changes only after
     * notifyDataSetChanged.
     */
    private List<HomeworkCommentBean> commentList = new ArrayList<>();
    private HomeworkDetailAdapter adapter;
    /**
     * Position picked in the delete dialog, read back when the DELETE_COMMENT response arrives.
     */
    private int deletePosition;

    // header相关view
    private CircleImageView avatarView;
    private TextView teacherNameView;
    private TextView subjectView;
    private TextView publishTimeView;
    private TextView contentView;
    private NineGridImageView picGridView;
    private ImageLinearLayout readAvatarsLayout;
    private TextView readCountView;
    private LinearLayout bottomLayout;
    private LinearLayout itemLayout;

    /**
     * Looks the header views up inside the inflated header item, so it must run after that item is
     * inflated and before bindHeader uses these fields.
     */
    private void initViews(View view) {
        readAvatarsLayout = view.findViewById(R.id.ll_hw_read_avatars);
        avatarView = view.findViewById(R.id.iv_avatar);
        teacherNameView = view.findViewById(R.id.tv_teacher_name);
        subjectView = view.findViewById(R.id.tv_subject);
        publishTimeView = view.findViewById(R.id.tv_publish_time);
        contentView = view.findViewById(R.id.tv_des);
        picGridView = view.findViewById(R.id.gv_pic_content);
        itemLayout = view.findViewById(R.id.ll_item);
        readCountView = view.findViewById(R.id.tv_hw_read_count);
        bottomLayout = view.findViewById(R.id.ll_hw_bottom);
        itemLayout.setBackgroundColor(getResources().getColor(R.color.white));

    }

    /**
     * 加载作业详情
     */
    private void loadDetail() {
        // The clear happens before the parameter check, so a refresh empties the list even when no
        // request is sent.
        if (refreshing) {
            commentList.clear();
        }
        // When checkRequiredParams reports true for the ids, no request is made.
        if (checkRequiredParams(classId, homeworkId)) return;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // 班级id
        params.put("cls_id", classId);
        // 作业id
        params.put("hw_id", homeworkId);
        // 页码
        params.put("page", "" + page);
        // The tag is how handleResponseError recognises this response.
        presenter.loadRemoteData("", params, "HOMEWORK_DETAIL", "正在加载");
    }

    /**
     * 评论列表
     */
    private void loadComments() {

        // Comments are requested without a page number, unlike the detail.
        if (checkRequiredParams(classId, homeworkId)) return;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // 班级id
        params.put("cls_id", classId);
        // 作业id
        params.put("hw_id", homeworkId);
        presenter.loadRemoteData("", params, "HOMEWORK_COMMENT", "正在加载");
    }

    @Override
    protected void finishPage() {
        // Result code 103 is reported back to the screen that started this one.
        setResult(103);
        super.finishPage();
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @SuppressLint("SetTextI18n")
    public void bindHeader(final HomeWorkBean.ListBean header) {
        BaseImageUtils.loadAvatar(activityContext, header.getAvatar(), avatarView);
        // Each field is set only when present, so an empty value leaves the view's earlier text in
        // place.
        if (!TextUtils.isEmpty(header.getNick_name())) {
            teacherNameView.setText(header.getNick_name());
        }

        if (!TextUtils.isEmpty(header.getHw_subject())) {
            subjectView.setText(header.getHw_subject());
            // The remainder of the hash by 9 lies between -8 and 8, and Math.abs turns it into an
            // index from 0 to 8; a hash of -20 gives -20 % 9 = -2, index 2, color "#68E0CF".
            subjectView.setTextColor(Color.parseColor(statusColors[Math.abs(header.getHw_subject().hashCode() % statusColors.length)]));
        }

        if (!TextUtils.isEmpty(header.getCreate_time())) {
            publishTimeView.setText(DateUtil.formatTime(header.getCreate_time()));
        }
        if (!TextUtils.isEmpty(header.getHw_content())) {
            contentView.setText(header.getHw_content());
        }

        // The grid gets an adapter and images only when the homework has pictures.
        if (header.getPic_list() != null && header.getPic_list().size() > 0) {
            picGridView.setAdapter(new GridImageAdapter());
            picGridView.setImagesData(header.getPic_list());
        }
        // Tapping the bottom bar opens the read-status screen for the homework id taken from this
        // header.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewReadStatus = new Intent(activityContext, HomeworkStatusActivity.class);
                viewReadStatus.putExtra("hw_id", header.getHw_id());
                startActivity(viewReadStatus);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_detail;
    }

    @Override
    public void onLoadMore() {
        // Only the detail request is paged; the list keeps its entries, and the load-more
        // indicator is closed right after the request is sent.
        refreshing = false;
        page++;
        loadDetail();
        srvHomework.setLoadMoreComplete(false);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        userRole = getUserRole();
        // The role's class id is the default; a non-empty cls_id extra replaces it below.
        if (userRole != null) {
            classId = userRole.getCls_id();
        }
        Intent intent = getIntent();
        // The list passes the class it shows (a school manager's role has none).
        if (!TextUtils.isEmpty(intent.getStringExtra("cls_id"))) {
            classId = intent.getStringExtra("cls_id");
        }
        homeworkId = intent.getStringExtra("hw_id");
    }

    @Override
    public void handleResponseError(String response, String code, int httpCode, String tag) {
        super.handleResponseError(response, code, httpCode, tag);
        // The tag given to loadRemoteData selects how the response text is read.
        switch (tag) {
            case "HOMEWORK_COMMENT":
                try {
                    // The response is a JSON array of comments; each object becomes a bean
                    // appended to the list, so the list must be cleared beforehand for a reload
                    // not to repeat entries.
                    JSONArray arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject jb = arr.getJSONObject(i);
                        HomeworkCommentBean item = new Gson().fromJson(jb + "", HomeworkCommentBean.class);
                        commentList.add(item);
                    }
                    if (commentList != null) {
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // If parsing fails partway, comments added before the failing element stay in
                    // the list and the adapter is not notified.
                    e.printStackTrace();
                }
                break;
            case "HOMEWORK_DETAIL":
                // The first page carries the homework itself, which fills the header.
                HomeWorkBean item = new Gson().fromJson(response, new TypeToken<HomeWorkBean>() {
                }.getType());
                if (item != null && item.getList() != null && item.getList().size() > 0) {
                    bindHeader(item.getList().get(0));
                }

                break;
            case "DELETE_COMMENT":
                // Removes the entry at the position stored when the dialog was confirmed.
                commentList.remove(deletePosition);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void initData() {
        setTitleText("作业详情");
        TextView commentButton = addTextStub("点评");
        commentButton.setOnClickListener(this);
        // The list starts with ten empty comment beans, which stay until a loadDetail with
        // refreshing set clears it.
        for (int i = 0; i < 10; i++) {
            commentList.add(new HomeworkCommentBean());
        }
        // The homework item layout becomes the list header, and initViews must see it before any
        // HOMEWORK_DETAIL response reaches bindHeader.
        View itemView = View.inflate(this, R.layout.home_work_item, null);
        srvHomework.addHeaderView(itemView);
        initViews(itemView);
        srvHomework.setLayoutManager(new LinearLayoutManager(activityContext));
        adapter = new HomeworkDetailAdapter(this, R.layout.homework_comment_item, commentList);
        srvHomework.setAdapter(adapter);
        srvHomework.setLoadMoreEnable(true);
        srvHomework.setSwipeRefreshEnable(true);
        srvHomework.setDisplayLastRefreshTime(false);
        srvHomework.setSwipeRefreshListener(this);

        // Both requests go out together; loadDetail, with refreshing still true, clears the list
        // when it is called, and the comments arrive through the HOMEWORK_COMMENT response.
        loadComments();
        loadDetail();
        adapter.setOnCommentClickListener(new HomeworkDetailAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(final HomeworkCommentBean comment, final int position) {
                CircleCornerDialog dialog = new CircleCornerDialog(activityContext);
                dialog.setTitle("确定删除该条评论？");
                dialog.setMessage("删除后该条评论将不可恢复");
                dialog.setConfirmText("删除");
                dialog.setConfirmListener(new CircleCornerDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick(EditText editText) {
                        // The position is stored only on confirmation, and the request identifies
                        // the comment by its ct_id.
                        deletePosition = position;
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        params.put("ct_id", comment.getCt_id());
                        presenter.loadRemoteData("", params, "DELETE_COMMENT", "正在提交");
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 matches the request sent from onClick; the detail and comments are reloaded only
        // when the comment screen returns 104.
        if (requestCode == 103 && resultCode == 104) {
            refreshing = true;
            loadDetail();
            loadComments();
        }
    }

    @Override
    public void onClick(View v) {
        // The top-bar button opens the comment screen for this homework and waits for its result
        // in onActivityResult.
        Intent commentIntent = new Intent(activityContext, CommentHomeworkActivity.class);
        commentIntent.putExtra("hw_id", homeworkId);
        startActivityForResult(commentIntent, 103);
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        page = 1;
        loadDetail();
        loadComments();
        // The refresh indicator is ended right after the requests are sent.
        srvHomework.setRefreshComplete();
    }
}
