/*
 * Publishes a document made of a title and body, plus the uploaded picture keys and an attachment
 * list supplied by BaseOaActivity. submit reads all four, requires a non-empty title and body, and
 * passes them to the presenter with the data type OA_DOCUMENT_PUBLISH. When a result arrives, the
 * screen returns result code 300 to the activity that started it and closes.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.LinkedHashMap;

public class PublishDocumentActivity extends BaseOaActivity {

    private EditText titleInput;
    private EditText contentInput;

    @Override
    protected void initSubclassView(View rootView) {
        titleInput = (EditText) rootView.findViewById(R.id.et_document_title);
        contentInput = (EditText) rootView.findViewById(R.id.et_document_content);
    }

    @Override
    protected int getSubLayoutId() {
        return R.layout.activity_publish_document;
    }

    @Override
    protected void submit() {
        showMessage("正在提交");
        String titleStr = titleInput.getText().toString().trim();
        String contentStr = contentInput.getText().toString().trim();
        String docPic = getUploadedPicKeys();
        // The attachment entries from the base class are serialised to a JSON string with Gson, so
        // they fit in the flat string map sent to the presenter.
        String docAttachment = new Gson().toJson(getFileParams());

        if (TextUtils.isEmpty(titleStr)) {
            UIUtil.showToast("公文标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(contentStr)) {
            UIUtil.showToast("公文内容不能为空");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("doc_title", titleStr);
        params.put("doc_content", contentStr);
        params.put("doc_pic", docPic);
        params.put("doc_attachment", docAttachment);

        ((GetDataPresenterImpl) presenter).loadRemoteData("", params, "OA_DOCUMENT_PUBLISH", "正在提交");

    }

    @Override
    protected void onOtherResult(String result, String dataType) {
        // Code 300 is the only signal returned. No data Intent is attached.
        setResult(300);
        finish();
    }
}
