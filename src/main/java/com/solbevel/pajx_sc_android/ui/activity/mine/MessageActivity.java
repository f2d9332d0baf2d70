/*
 * Shows a pull-to-refresh list of messages with load-more turned off. loadMessages requests the
 * page in pageNo under the tag MESSAGE. handleResponseError parses the reply array into
 * MessageBean items in messageList, which the adapter shares, and then shows either the list or
 * the empty panel. showException and showApiError replace the list with rlEmpty and a failure
 * status, except that error code 300 sends the user to login.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.MessageAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.MessageBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshListener;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseMvpActivity<GetDataPresenterImpl>
        implements SwipeRefreshListener {

    @BindView(R.id.srv_message)
    SwipeRefreshRecyclerView srvMessage;
    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * The page number is sent as "page" and reset to 1 by each pull-to-refresh.
     */
    private int pageNo = 1;
    /**
     * This is the same list instance the adapter was built with, so it is filled in place and
     * followed by notifyDataSetChanged instead of being replaced.
     */
    private List<MessageBean> messageList = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * While true, the next reply replaces the list instead of appending to it; it starts true so
     * that the first load also begins from an empty list.
     */
    private boolean isRefreshing = true;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initData() {
        setTitleText("消息中心");

        srvMessage.setLayoutManager(new LinearLayoutManager(activityContext));
        adapter = new MessageAdapter(activityContext, R.layout.message_item, messageList);
        srvMessage.setAdapter(adapter);
        srvMessage.setSwipeRefreshEnable(true); //设置是否可以刷新
        srvMessage.setLoadMoreEnable(false); //设置是否可以加载更多
        srvMessage.setDisplayLastRefreshTime(false);
        srvMessage.setSwipeRefreshListener(this);
        // The first page is requested before the click listener is attached; clicks read
        // messageList only at tap time.
        loadMessages();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                MessageBean messageBean = messageList.get(position);
                try {
                    // 重定向类型 2：Webview
                    if("2".equals(messageBean.getRedirect_type())){
                        openWebPage("详情页", messageBean.getRedirect_to(), "", "", "","");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }

    private void loadMessages() {
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        // pageNo is sent as a string, for example "1" on the first load or after a refresh.
        dataMap.put("page",pageNo + "");
        presenter.loadRemoteData("", dataMap, "MESSAGE", "正在加载");
    }

    @Override
    public void showException(Throwable e) {
        super.showException(e);
        srvMessage.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.VISIBLE);
        tvStatusTitle.setText("连接失败");
        ivStatusImg.setImageResource(R.mipmap.status_net);
    }

    @Override
    public void showApiError(String msg, int errorCode, String tag) {
        // Code 300 leads to login without changing the list; any other code shows the message both
        // as a toast and in the empty panel.
        if (errorCode == 300) {
            gotoLogin(activityContext);
        } else {
            UIUtil.showToast(msg);
            srvMessage.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            ivStatusImg.setImageResource(R.mipmap.status_error);
            tvStatusTitle.setText(msg);
        }
    }

    @Override
    public void handleResponseError(String code, String msg, int type, String tag) {
        super.handleResponseError(code, msg, type, tag);
        // Ends the refresh spinner and empties the old items before the new page is appended.
        if (isRefreshing) {
            srvMessage.setRefreshComplete();
            messageList.clear();
        }
        try {
            JSONArray array = new JSONArray(code);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Each array element is turned back into a JSON string and mapped to MessageBean
                // by Gson.
                MessageBean messageBean = new Gson().fromJson(String.valueOf(object), MessageBean.class);
                messageList.add(messageBean);
            }
            // An empty array after clearing shows "暂无消息" and skips notifyDataSetChanged.
            if(messageList == null || messageList.size() == 0){
                srvMessage.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.VISIBLE);
                tvStatusTitle.setText("暂无消息");
                return;
            }
            srvMessage.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Marks the next reply as a replacement and restarts from page 1.
        isRefreshing = true;
        pageNo = 1;
        loadMessages();

    }

    @Override
    public void onLoadMore() {

    }
}
