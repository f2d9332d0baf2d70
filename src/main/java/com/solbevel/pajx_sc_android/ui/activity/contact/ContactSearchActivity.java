/*
 * Provides a contact search screen. Each edit that leaves the search box non-empty sends the text,
 * together with the user's school id, to a contact-search endpoint through the presenter. The
 * reply arrives in handleResponseError, which parses strContent into the shared contactList shown
 * by a GroupContactAdapter. Tapping a result depends on the "LEAVE" intent extra. In leave mode
 * the contact is posted on EventBus as a leave approval, StudentLeaveActivity is opened and this
 * screen closes. Otherwise ContactDetailActivity opens with the contact as "BEAN".
 */
package com.solbevel.pajx_sc_android.ui.activity.contact;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.contact.GroupContactAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.leave.EventLeaveMessage;
import com.solbevel.pajx_sc_android.bean.oa.OAContactBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.leave.StudentLeaveActivity;
import com.solbevel.pajx_sc_android.ui.view.LinearItemDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactSearchActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.xRecyclerView)
    RecyclerView xRecyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    /**
     * Latest text of the search box, written by the text watcher and read by searchContacts.
     */
    private String keyword;
    private String sclId;
    /**
     * Read once from the "LEAVE" extra. It decides what a tap on a contact does.
     */
    private boolean isLeaveMode;
    private GroupContactAdapter contactAdapter;
    /**
     * The adapter is given this same list instance, so results must be changed in place and
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private List<OAContactBean> contactList = new ArrayList<>();

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        sclId = getUserRole().getScl_id();
        isLeaveMode = getIntent().getBooleanExtra("LEAVE", false);
    }

    @Override
    public void handleResponseError(String strContent, String strData, int state, String tag) {
        super.handleResponseError(strContent, strData, state, tag);
        // Clears any earlier empty message before deciding whether to show one again.
        stateLayoutHelper.reset();
        // Clearing before adding makes each reply replace the previous search's results instead of
        // piling up under them.
        contactList.clear();
        List<OAContactBean> arrayList = new Gson().fromJson(strContent, new TypeToken<List<OAContactBean>>() {
        }.getType());
        for (int i = 0; i < arrayList.size(); i++) {
            // Every result is given view type 2, the type GroupContactActivity gives to rows from
            // the member list, so all search hits render as member rows.
            arrayList.get(i).setView_type(2);
        }
        contactList.addAll(arrayList);
        if (contactList.size() == 0) {
            stateLayoutHelper.showEmpty("未查询到符合条件的数据");
        }
        // Unlike GroupContactActivity, which turns multi-select off, the search list turns it on.
        contactAdapter.setMultiSelect(true);
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

        setTitleText("通讯录");

        initStateLayout(xRecyclerView);
        initRecyclerView();
        setupSearchWatcher();
    }

    private void setupSearchWatcher() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyword = s.toString();
                // Empty text only hides the clear button. No request is sent, so the last results
                // stay on screen.
                if (TextUtils.isEmpty(keyword)) {
                    ivClear.setVisibility(View.INVISIBLE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    // A request goes out on every change, not on submit. For example, typing "ab"
                    // sends one search for "a" and then one for "ab".
                    searchContacts();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);

        int color = getResources().getColor(R.color.e_grey);
        // Adds a divider between rows in the e_grey color.
        xRecyclerView.addItemDecoration(new LinearItemDecoration(activityContext, color, 1.0F, 0, 3));

        contactAdapter = new GroupContactAdapter(activityContext, contactList);
        xRecyclerView.setAdapter(contactAdapter);
        contactAdapter.setOnItemSubClickListener(new GroupContactAdapter.OnItemSubClickListener() {
            @Override
            public void onGroupClick(OAContactBean data, int position) {

            }

            @Override
            public void onContactClick(OAContactBean data, int position) {
                // In leave mode the chosen contact is handed to the leave screen through EventBus,
                // and this screen is closed.
                if (isLeaveMode) {
                    EventBus.getDefault().post(new EventLeaveMessage("LEAVE_APPROVAL", data));
                    startActivity(new Intent(activityContext, StudentLeaveActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(activityContext, ContactDetailActivity.class).putExtra("BEAN", data));
                }
            }
        });
    }

    private void searchContacts() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("keyword", keyword);
        map.put("scl_id", sclId);
        // All replies carry the tag "OA_SEARCH". The handler above does not look at the tag,
        // because this screen makes no other request.
        presenter.loadRemoteData("api/oa/contacts/member/scltea/list", map, "OA_SEARCH", "");
    }

    @OnClick(R.id.iv_clear)
    public void onViewClicked() {
        // Setting empty text fires onTextChanged with an empty string, which hides the clear
        // button and sends no search.
        etSearch.setText("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_search;
    }
}
