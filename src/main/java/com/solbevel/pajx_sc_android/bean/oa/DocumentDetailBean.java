/*
 * Full view of a document: id, title, content text, creation time, a list of picture strings and a
 * list of attachments described by the nested DocAttachmentBean. Both lists are stored and
 * returned as the same references, so changes made through a getter's result alter this bean, and
 * both stay null until set.
 */
package com.solbevel.pajx_sc_android.bean.oa;

import java.util.List;

/**
 * describe：文档详情
 */

public class DocumentDetailBean {

    private String doc_id;
    private String doc_title;
    private String doc_content;
    private String create_time;
    /**
     * Entries are plain strings; nothing here checks their format.
     */
    private List<String> doc_pic;
    private List<DocAttachmentBean> doc_attachment;

    public String getCreate_time() {
        return create_time;
    }

    public List<DocAttachmentBean> getDoc_attachment() {
        return doc_attachment;
    }

    public String getDoc_content() {
        return doc_content;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public List<String> getDoc_pic() {
        return doc_pic;
    }

    public String getDoc_title() {
        return doc_title;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDoc_attachment(List<DocAttachmentBean> doc_attachment) {
        this.doc_attachment = doc_attachment;
    }

    public void setDoc_content(String doc_content) {
        this.doc_content = doc_content;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public void setDoc_pic(List<String> doc_pic) {
        this.doc_pic = doc_pic;
    }

    public void setDoc_title(String doc_title) {
        this.doc_title = doc_title;
    }

    /**
     * Carries the same four attachment fields as FileParamBean (name, type, size, url) but is not
     * Parcelable, so it cannot be written to a Parcel as it stands.
     */
    public static class DocAttachmentBean {

        private String file_name;
        private String file_type;
        /**
         * Size is text, so any arithmetic on it needs parsing first.
         */
        private String file_size;
        private String url;

        public String getFile_name() {
            return file_name;
        }

        public String getFile_size() {
            return file_size;
        }

        public String getFile_type() {
            return file_type;
        }

        public String getUrl() {
            return url;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public void setFile_size(String file_size) {
            this.file_size = file_size;
        }

        public void setFile_type(String file_type) {
            this.file_type = file_type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
