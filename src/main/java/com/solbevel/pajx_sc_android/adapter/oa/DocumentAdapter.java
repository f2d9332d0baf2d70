/*
 * Binds document rows: each row shows the title, the formatted creation time, a delete control and
 * a read control. The showDelete flag is fixed at construction and decides, for every row, whether
 * the delete control is shown. Clicks are not handled here. They go to an optional
 * OnClickCallBackListener set through setClickListener. Delete passes the document id and the row
 * position, and read passes only the id.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.DocumentBean;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class DocumentAdapter extends BaseAdapter<DocumentBean> {
    private OnClickCallBackListener clickListener;
    /**
     * Set only in the constructor; no method here changes it later.
     */
    private boolean showDelete;

    public DocumentAdapter(Context context, int itemLayoutId, List<DocumentBean> data, boolean showDelete) {
        super(context, itemLayoutId, data);
        this.showDelete = showDelete;
    }

    @Override
    public void bindItem(ViewHolder holder, final DocumentBean document, final int position) {
        TextView tvDocTitle = (TextView) holder.getView(R.id.tv_doc_title);
        TextView tvDocTime = (TextView) holder.getView(R.id.tv_doc_time);
        TextView tvDelete = (TextView) holder.getView(R.id.tv_doc_delete);
        TextView tvRead = (TextView) holder.getView(R.id.tv_doc_read);
        tvDocTitle.setText(document.getDoc_title());
        tvDocTime.setText(DateUtil.formatTime(document.getCreate_time()));
        // Both branches set visibility, so a reused row view never keeps the state of an earlier
        // row.
        if (showDelete) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }

        // The listener field is read when the click happens, not at bind time. A listener set
        // after binding still receives clicks, and clicks made before any listener is set are
        // ignored.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onDelete(document.getDoc_id(), position);
                }
            }
        });
        tvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onRead(document.getDoc_id());
                }
            }
        });
    }

    public void setClickListener(OnClickCallBackListener listener) {
        this.clickListener = listener;
    }

    public interface OnClickCallBackListener {
        /**
         * The position is passed so the receiver can update its own list; this adapter never
         * removes the row itself.
         */
        public void onDelete(String docId, int position);

        public void onRead(String docId);
    }
}
