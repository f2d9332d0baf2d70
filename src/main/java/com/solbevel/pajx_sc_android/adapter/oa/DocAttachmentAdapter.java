/*
 * Lists a document's attachments with a type icon, file name and size, and turns each row's
 * trailing icon into a download button. The icon comes from PickerManager's shared file type
 * table, which is filled on first use if it is still empty. Taps are passed with the attachment
 * bean to an optional download listener; with none set, a tap does nothing.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.DocumentDetailBean;
import com.norrivel.filelib.FileType;
import com.norrivel.filelib.PickerManager;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class DocAttachmentAdapter extends BaseAdapter<DocumentDetailBean.DocAttachmentBean> {
    public interface OnDownloadListener {
        void onDownload(DocumentDetailBean.DocAttachmentBean bean);
    }

    private OnDownloadListener downloadListener;

    public DocAttachmentAdapter(Context context, int layoutId, List<DocumentDetailBean.DocAttachmentBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void bindItem(ViewHolder holder, final DocumentDetailBean.DocAttachmentBean bean, int position) {
        ImageView ivFileType = holder.getView(R.id.iv_oa_file);
        TextView tvFileName = holder.getView(R.id.tv_oa_file_name);
        TextView tvFileSize = holder.getView(R.id.tv_oa_file_size);
        ImageView ivDelete = holder.getView(R.id.iv_oa_delete);
        String type = bean.getFile_type();
        int resId = 0;
        // Fills the shared table lazily, so the first bind pays for it and later binds reuse it.
        if (PickerManager.getInstance().getFileTypes().size() == 0) {
            PickerManager.getInstance().initFileTypes();
        }
        // Pick the icon of the file type matching this attachment
        for (FileType fileType : PickerManager.getInstance().getFileTypes()) {
            if (TextUtils.equals(fileType.name, type)) {
                resId = fileType.iconRes;
            }
        }
        ivFileType.setImageResource(resId);
        tvFileName.setText(bean.getFile_name());
        tvFileSize.setText(bean.getFile_size());
        // The layout's delete icon view is reused here and shown as a download icon.
        ivDelete.setImageResource(R.mipmap.icon_oa_down);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadListener != null) {
                    downloadListener.onDownload(bean);
                }
            }
        });
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.downloadListener = listener;
    }


}
