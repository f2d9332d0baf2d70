/*
 * Lists attached files, each with a type icon, file name and short size string, and lets each row
 * delete itself. A delete removes the entry from items at the position captured at bind time.
 * notifyDataSetChanged then rebinds every row, so the positions line up with the list again. No
 * callback reports the removal.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.norrivel.filelib.bean.Document;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class GmAttachAdapter extends BaseAdapter<Document> {
    public GmAttachAdapter(Context context, int itemLayoutId, List<Document> data) {
        super(context, itemLayoutId, data);
    }

    @Override
    public void bindItem(ViewHolder holder, Document document, final int position) {
        ImageView ivImg = (ImageView) holder.getView(R.id.iv_oa_file);
        TextView tvFileName = (TextView) holder.getView(R.id.tv_oa_file_name);
        TextView tvFileLength = (TextView) holder.getView(R.id.tv_oa_file_size);
        ImageView ivDelete = (ImageView) holder.getView(R.id.iv_oa_delete);
        // The icon resource comes from the document's file type.
        ivImg.setImageResource(document.getFileType().getIconRes());
        tvFileName.setText(document.getFileName());
        // formatShortFileSize gives a rounded, readable size; for example 1536 bytes appears as
        // roughly 1.5 kB.
        tvFileLength.setText(Formatter.formatShortFileSize(context, new Long(document.getSize())));
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the adapter's list directly. Callers that hold the same list see the
                // removal.
                items.remove(position);
                notifyDataSetChanged();
            }
        });
    }
}
