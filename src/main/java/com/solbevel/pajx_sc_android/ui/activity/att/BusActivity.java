/*
 * Lists school buses from the equipment attendance endpoint as a list that can only be refreshed,
 * never extended page by page. getApiName supplies the endpoint and, when isClean is set, empties
 * schoolBuses first. onRequestResult parses the response into that same list and pushes it to the
 * view. Because BusAdapter is built over schoolBuses, the click handler reads the tapped bus from
 * the list the rows come from. pos_code is read from the launching intent once and forwarded with
 * every tap.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.att.BusAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_sc_android.bean.bus.SchoolBusBean;
import com.solbevel.pajx_sc_android.ui.view.LinearItemDecoration;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the school buses for one pos_code; tapping a row opens the attendance detail of that bus
 * for that pos_code.
 */
public class BusActivity extends BaseRecyclerViewActivity<SchoolBusBean> {


    /**
     * The same list object is handed to BusAdapter. onRequestResult only ever appends to it, and
     * getApiName(true) is the only place that empties it.
     */
    private List<SchoolBusBean> schoolBuses = new ArrayList<>();
    /**
     * Read from the intent in initPresenter. It stays null if the launcher gave no pos_code, and
     * is forwarded as-is.
     */
    private String posCode;
    /**
     * Assigned only in createAdapter. bindItemClickListener dereferences it, which is why initData
     * calls it after super.initData.
     */
    private BusAdapter adapter2;

    @Override
    protected boolean isLoadMoreEnabled() {
        // Load-more is off, so the list only ever holds what a refresh returns.
        return false;
    }

    @Override
    protected int getMaxPage() {
        return 0;
    }

    private void bindItemClickListener( ) {
        adapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                 // The tapped bus gives the title and its equ_no, with from_tag "1" and classifier "2".
                 SchoolBusBean bus = schoolBuses.get(position);
                 startActivity(new Intent(activityContext, AttClassDetailActivity.class)
                    .putExtra("pos_code",posCode)
                            .putExtra("title", bus.getEqu_name())
                            .putExtra("equ_no", bus.getEqu_no())
                            .putExtra("from_tag","1")
                            .putExtra("classifier","2")

                    );

            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter2=new BusAdapter(activityContext, R.layout.att_bus_item, schoolBuses);
        return adapter2;
    }

    @Override
    protected String getApiName(boolean isClean) {
        // onRequestResult appends rather than replaces, so a clean load must empty the list here
        // or the old rows would appear twice.
        if (isClean) {
            schoolBuses.clear();
        }
        return "api/app/equip/att/list";
    }

    @Override
    protected void onRequestResult(String result, String desc) {
        Gson gson = new Gson();
        // The response must be a JSON array of bus objects. The TypeToken keeps the List element
        // type that erasure would otherwise lose.
        List<SchoolBusBean> attClassBeans = gson.fromJson(result, new TypeToken<List<SchoolBusBean>>() {}.getType());
        schoolBuses.addAll(attClassBeans);
        // The whole accumulated list is passed, not just the newly parsed batch.
        updateList(schoolBuses);
    }
    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Read after super.initPresenter so the base setup runs first.
        posCode = getIntent().getStringExtra("pos_code");
    }

    @Override
    protected void initData() {
        setTitleText("校车考勤");

        // Colour for the row divider added below.
        int color = activityContext.getResources().getColor(R.color.windowBackground);
        xRecyclerView.addItemDecoration(new LinearItemDecoration(activityContext, color, 1.0F, 0, 3));
        // The base initialisation runs before the click listener is bound, and the listener needs
        // adapter2 to exist.
        super.initData();
        bindItemClickListener();
    }
}
