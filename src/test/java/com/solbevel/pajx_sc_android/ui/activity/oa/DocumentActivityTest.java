/*
 * Covers the document screens for a reader and for a publisher, checked against the server's
 * "oa_documents" list. On the reader path, the test opens a document, checks that the server
 * recorded the reader, and downloads the first attachment into FileUtil's save folder. It then
 * opens the read list. On the publish path, the test checks the form's required fields in order,
 * adds a picture and a picked file and posts. It then deletes the new row after a confirm dialog.
 * document looks up one entry by doc_id.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrivel.filelib.ui.FilePickerActivity;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.utils.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.MediaStoreStandIn;

/**
 * A teacher reads the official documents: the list, a document with its attachment, the
 * download of the attachment and who has read it. A school manager publishes one with an
 * attachment picked in the file picker.
 */
public class DocumentActivityTest extends OaTestBase {

    @Test
    public void readDocumentAndDownloadAttachment() throws Exception {
        signIn("13800000002", 0);
        // The download writes to external storage, so the write permission is granted before any
        // tap.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DocumentActivity list = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        waitFor(() -> shows(list, "关于期末考试安排的通知"));
        assertTrue(shows(list, "教师例会纪要"));
        // teachers do not publish
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.ll_base_right)).getChildCount());

        tap(list, "关于期末考试安排的通知");
        DocumentDetailActivity detail = next(list, DocumentDetailActivity.class);
        waitFor(() -> shows(detail, "期末考试安排.pdf"));
        assertTrue(text(detail.findViewById(R.id.tv_doc_content)).startsWith("各位老师"));
        // Opening the detail is enough for "3001" to appear in the document's readers on the
        // server.
        assertTrue(document("9651").getAsJsonArray("readers").toString().contains("3001"));

        File saved = new File(FileUtil.getSavePath(), "期末考试安排.pdf");
        // A file left over from an earlier run is removed, so exists() below can only turn true
        // through this download.
        saved.delete();
        laidOut(detail.getWindow().getDecorView());
        // On this screen, the first attachment row's iv_oa_delete view is what starts the
        // download.
        click(((ViewGroup) detail.findViewById(R.id.rv_attachment)).getChildAt(0).findViewById(R.id.iv_oa_delete));
        waitFor(saved::exists);
        // The saved bytes must begin with "%PDF", so a saved error page would fail here.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("%PDF"));

        tap(detail, "已阅");
        ReadPersonActivity readers = next(detail, ReadPersonActivity.class);
        waitFor(() -> shows(readers, "王老师"));
        assertTrue(shows(readers, "刘老师"));
        assertFalse(shows(readers, "陈校长"));
    }

    @Test
    public void managerPublishesWithAttachment() {
        signIn("13800000004", 0);
        DocumentActivity list = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        waitFor(() -> shows(list, "教师例会纪要"));
        // The manager's list has a publish action, which the teacher's list lacks.
        tap(list, "发布");
        PublishDocumentActivity publish = next(list, PublishDocumentActivity.class);
        click(publish.findViewById(R.id.btn_post));
        // The title is checked before the content; each empty field stops the post with its own
        // toast.
        waitForToast("公文标题不能为空");
        ((EditText) publish.findViewById(R.id.et_document_title)).setText("寒假安排");
        click(publish.findViewById(R.id.btn_post));
        waitForToast("公文内容不能为空");
        ((EditText) publish.findViewById(R.id.et_document_content)).setText("1月20日起放寒假。");

        // a picture and a document of the phone, each picked in its picker
        MediaStoreStandIn.install();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The MediaStore setup and the camera and read permissions come before this tap, since the
        // picture picker needs them.
        click(publish.findViewById(R.id.tv_oa_pic));
        pickPicture(publish);
        click(publish.findViewById(R.id.tv_oa_attachment));
        FilePickerActivity files = next(publish, FilePickerActivity.class);
        waitFor(() -> shows(files, "工作计划.pdf"));
        tap(files, "工作计划.pdf");
        returnTo(publish, files);
        waitFor(() -> shows(publish, "工作计划.pdf"));

        click(publish.findViewById(R.id.btn_post));
        waitFor(publish::isFinishing);
        // A successful publish finishes the screen with result code 300.
        assertEquals(300, shadowOf(publish).getResultCode());
        // The loop keeps the last document titled 寒假安排. If none was stored, published stays null
        // and the next line throws.
        JsonObject published = null;
        for (int i = 0; i < server.list("oa_documents").size(); i++) {
            JsonObject d = server.list("oa_documents").get(i).getAsJsonObject();
            if ("寒假安排".equals(d.get("doc_title").getAsString())) {
                published = d;
            }
        }
        JsonArray attachments = published.getAsJsonArray("doc_attachment");
        assertEquals(1, attachments.size());
        assertEquals("工作计划.pdf", attachments.get(0).getAsJsonObject().get("file_name").getAsString());
        // The attachment is stored with its name and file_type "PDF". Its url, and the picture's
        // address in doc_pic, must both name files the upload side holds.
        assertEquals("PDF", attachments.get(0).getAsJsonObject().get("file_type").getAsString());
        assertNotNull(server.upload().file(attachments.get(0).getAsJsonObject().get("url").getAsString()));
        assertNotNull(server.upload().file(published.getAsJsonArray("doc_pic").get(0).getAsString()));

        returnTo(list, publish);
        waitFor(() -> shows(list, "寒假安排"));

        // deleting asks first, then takes the row off the list
        android.view.View row = find(root(list), "寒假安排");
        // Climbs from the title text to the view whose parent is the RecyclerView, which is the
        // whole row that holds the delete button.
        while (row.getParent() != list.findViewById(R.id.xRecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        click(row.findViewById(R.id.tv_doc_delete));
        // The delete goes ahead only after 确定 is tapped in the dialog.
        tap(dialogRoot(), "确定");
        // the list empties while it reloads, so the wait is for the reloaded rows
        waitFor(() -> !shows(list, "寒假安排") && shows(list, "教师例会纪要"));
    }

    private static JsonObject document(String docId) {
        for (int i = 0; i < server.list("oa_documents").size(); i++) {
            JsonObject d = server.list("oa_documents").get(i).getAsJsonObject();
            if (docId.equals(d.get("doc_id").getAsString())) {
                return d;
            }
        }
        // A missing id fails the test, with the id in the message, rather than returning null.
        throw new AssertionError("no document " + docId);
    }
}
