/*
 * Lists OA documents in a single non-paged page and lets privileged users publish and delete them.
 * The base activity loads the list, and onRequestResult turns each object in the JSON array reply
 * into a DocumentBean, appended to documents, which the adapter also shows. When isRoleFlags1To3()
 * is true, a publish button opens PublishDocumentActivity, and the adapter gets the same flag.
 * Deleting is a three-step flow: onDelete saves the row position, the confirm dialog sends
 * OA_DOCUMENT_DELETE, and the reply removes that saved row. A refresh clears the list before the
 * new reply is appended.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.oa.DocumentAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.oa.DocumentBean;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentActivity extends BaseRecyclerViewActivity<DocumentBean> {
    private DocumentAdapter documentAdapter;
    /**
     * The one list behind the adapter: the list reply appends to it, a delete reply removes from
     * it, and item clicks read positions from it.
     */
    private List<DocumentBean> documents = new ArrayList<>();
    /**
     * Written by onDelete and read when the delete reply arrives, so only one pending deletion is
     * tracked; a second onDelete before the reply overwrites it.
     */
    private int selectedPosition;
    private UserRoleBean userRole;

    /**
     * A maximum page of 0, together with load-more being turned off below, makes the list load as
     * one page.
     */
    @Override
    protected int getMaxPage() {
        return 0;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * The api name OA_DOCUMENT_DELETE is how onRequestResult tells this reply apart from the list
     * reply.
     */
    private void deleteDocument(String docId) {
        LinkedHashMap<String, String> p = new LinkedHashMap<>();
        p.put("doc_id", docId);
        presenter.loadRemoteData("", p,
                "OA_DOCUMENT_DELETE", "正在提交");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the publish screen started below; only result code 300, which
        // it returns after publishing, triggers a reload.
        if (requestCode == 100 && resultCode == 300) {
            onRefresh();
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The field is kept so initData can attach the click callbacks to this same adapter
        // instance.
        return documentAdapter = new DocumentAdapter(activityContext, R.layout.oa_document_item, documents, isRoleFlags1To3());
    }

    @Override
    protected String getApiName(boolean isRefresh) {
        // Clearing on refresh makes the reply appended in onRequestResult replace the old rows
        // instead of adding to them.
        if (isRefresh) {
            documents.clear();
        }
        String url = "";
        return url;
    }

    @Override
    protected void onRequestResult(String responseString, String apiName) {
        if (TextUtils.equals(apiName, "OA_DOCUMENT_DELETE")) {
            // Removes by the position saved in onDelete, because the reply itself carries no
            // position.
            documents.remove(selectedPosition);
            documentAdapter.notifyDataSetChanged();
            // Only when the last row is gone is the empty list also passed to updateList.
            if (documents.size() == 0) {
                updateList(documents);
            }
        } else {
            try {
                // Any other api name is taken as the list reply, a JSON array of objects. If
                // parsing fails partway, the rows parsed so far stay in documents, but updateList
                // is not called.
                JSONArray jsonArray = new JSONArray(responseString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    DocumentBean bean = new Gson().fromJson("" + jsonObject, DocumentBean.class);
                    documents.add(bean);
                }
                updateList(documents);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The user role is read once, when the presenter is set up.
        userRole = getUserRole();
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("公文");
        // Publishing is offered only to these roles, and request code 100 ties the result back to
        // onActivityResult.
        if (isRoleFlags1To3()) {
            addTextStub("发布").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(activityContext, PublishDocumentActivity.class), 100);
                }
            });
        }
        documentAdapter.setClickListener(new DocumentAdapter.OnClickCallBackListener() {
            @Override
            public void onRead(String docId) {
                startActivity(new Intent(activityContext, ReadPersonActivity.class)
                        .putExtra("doc_id", docId));
            }

            @Override
            public void onDelete(String docId, int position) {
                // Saved before the dialog shows, because the delete request is asynchronous.
                selectedPosition = position;
                CircleCornerDialog dialog = new CircleCornerDialog(activityContext);
                dialog.setMessage("此条公文删除后将不可恢复");
                dialog.setConfirmListener(new CircleCornerDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick(EditText editText) {
                        // The request is sent only on confirm; closing the dialog leaves the list
                        // untouched.
                        deleteDocument(docId);
                    }
                });
                dialog.show();
            }
        });
        documentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // Opens the detail screen with the doc_id of the tapped row.
                startActivity(new Intent(activityContext, DocumentDetailActivity.class)
                        .putExtra("doc_id", documents.get(position).getDoc_id()));
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }
}
