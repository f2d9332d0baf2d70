/*
 * Binds Document rows, showing each file type's icon, the file name and a readable size.
 */
package com.norrivel.filelib.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrivel.filelib.R;
import com.norrivel.filelib.bean.Document;

import java.util.List;

public class FileListAdapter extends BaseAdapter<Document> {

    private List<Document> documents;


    public FileListAdapter(Context context, int layoutRes, List<Document> items) {
        super(context, layoutRes, items);
    }

    @Override
    public void bindItem(ViewHolder holder, Document item, int position) {
        ImageView iconIv = (ImageView) holder.findView(R.id.file_iv);
        TextView nameTv = (TextView) holder.findView(R.id.file_name_tv);
        TextView sizeTv = (TextView) holder.findView(R.id.file_size_tv);
        // getIconRes falls back to the generic icon when the type has none.
        iconIv.setImageResource(item.getFileType().getIconRes());

        nameTv.setText(item.getFileName());
        // The size is held as a string count of bytes; it is parsed to a long and shortened by the
        // platform Formatter into a locale-formatted unit such as kB or MB.
        long value = Long.parseLong(item.getSize());
        String text = Formatter.formatShortFileSize(context, value);
        sizeTv.setText(text);
    }

    public void setDocuments(List<Document> documents) {
        this.documents = documents;
    }
}
