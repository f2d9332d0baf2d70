/*
 * Unread variant of the copy list. It changes only the hooks CopyAllFragment consults: requests
 * carry read_status "0", filter and search events use position 1, and sub-screens open in its own
 * container under the "no_read" back-stack names.
 */
package com.solbevel.pajx_sc_android.ui.fragment.oa;

import android.os.Bundle;

import com.solbevel.pajx_sc_android.R;

/**
 * 抄送我的-未读：与全部页相同，只列出未读的抄送
 */
public class CopyNoReadFragment extends CopyAllFragment {

    public static CopyNoReadFragment newInstance(String title) {
        CopyNoReadFragment fragment = new CopyNoReadFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getPosition() {
        // Position 1 also makes CopySearchFragment add read_status "0" to its copy search.
        return 1;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_no_read_content;
    }

    @Override
    protected String getStackName() {
        return "no_read";
    }

    @Override
    protected String getReadStatus() {
        return "0";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_copy_no_read;
    }
}
