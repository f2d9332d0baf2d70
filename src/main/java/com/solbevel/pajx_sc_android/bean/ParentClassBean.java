/*
 * Holds one parent-class article, from its ids and type through counters, like and favourite
 * flags, to page links, and makes it both Gson-mappable and Parcelable. Three fields take their
 * JSON key names from @SerializedName instead of their own names. writeToParcel and the protected
 * Parcel constructor handle all sixteen fields in the same order, and CREATOR connects the read
 * side. The seven-argument constructor fills only a subset of the fields.
 */
package com.solbevel.pajx_sc_android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 家长课堂信息实体类
 */

public class ParentClassBean implements Parcelable {


    private String rn;//第n条记录
    private String id;//文章编号
    private String cid;//课堂编号
    private String article_type;//文章类型,1：视频；2：图文；3：音频；4：文字
    private String title;//标题
    private String cover_img_url;//封面图片
    /**
     * abstract is a Java keyword, so the field is named abstractX and Gson maps the JSON key
     * abstract onto it.
     */
    @SerializedName("abstract")
    private String abstractX;//摘要
    private String video_url;//视频跳转地址：url链接以htm/html/or配图配音结尾，直接跳转页；其它视频web播放地址
    /**
     * The counters are ints; when they are not set they read 0, not null.
     */
    private int view_num;//浏览次数
    private int support_num;//点赞数
    private int comment_num;//评论数
    private String create_time;//发布时间
    /**
     * Gson fills is_supported from the JSON key support_status, not from a key named is_supported;
     * the getter and setter keep the field's own name.
     */
    @SerializedName("support_status")
    private int is_supported;//是否点过赞：0-否，1-是
    /**
     * Mapped from favor_status; both flags are ints, so a missing value reads 0 and cannot be told
     * apart from an explicit 0.
     */
    @SerializedName("favor_status")
    private int is_favored;//是否收藏:0-否，1-是;
    private String htmlpage;//h5连接地址
    private String sharepage;//分享的h5连接地址

    public String getAbstractX() {
        return abstractX;
    }

    public String getArticle_type() {
        return article_type;
    }

    public String getCid() {
        return cid;
    }

    public int getComment_num() {
        return comment_num;
    }

    public String getCover_img_url() {
        return cover_img_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getHtmlpage() {
        return htmlpage;
    }

    public String getId() {
        return id;
    }

    public int getIs_favored() {
        return is_favored;
    }

    public int getIs_supported() {
        return is_supported;
    }

    public String getRn() {
        return rn;
    }

    public String getSharepage() {
        return sharepage;
    }

    public int getSupport_num() {
        return support_num;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getView_num() {
        return view_num;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public void setArticle_type(String article_type) {
        this.article_type = article_type;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setCover_img_url(String cover_img_url) {
        this.cover_img_url = cover_img_url;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setHtmlpage(String htmlpage) {
        this.htmlpage = htmlpage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_favored(int is_favored) {
        this.is_favored = is_favored;
    }

    public void setIs_supported(int is_supported) {
        this.is_supported = is_supported;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public void setSharepage(String sharepage) {
        this.sharepage = sharepage;
    }

    public void setSupport_num(int support_num) {
        this.support_num = support_num;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public ParentClassBean() {
    }

    /**
     * Parameters come in the order article_type, title, abstractX, view_num, is_supported,
     * is_favored, create_time, which differs from both the field order and the assignment order,
     * so arguments must follow this signature. rn, id, cid, cover_img_url, video_url, support_num,
     * comment_num, htmlpage and sharepage stay null or 0.
     */
    public ParentClassBean(String article_type, String title, String abstractX, int view_num, int is_supported, int is_favored, String create_time) {
        this.article_type = article_type;
        this.title = title;
        this.view_num = view_num;
        this.create_time = create_time;
        this.is_supported = is_supported;
        this.is_favored = is_favored;
        this.abstractX = abstractX;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rn);
        dest.writeString(this.id);
        dest.writeString(this.cid);
        dest.writeString(this.article_type);
        dest.writeString(this.title);
        dest.writeString(this.cover_img_url);
        dest.writeString(this.abstractX);
        dest.writeString(this.video_url);
        dest.writeInt(this.view_num);
        dest.writeInt(this.support_num);
        dest.writeInt(this.comment_num);
        dest.writeString(this.create_time);
        dest.writeInt(this.is_supported);
        dest.writeInt(this.is_favored);
        dest.writeString(this.htmlpage);
        dest.writeString(this.sharepage);
    }

    /**
     * Must read in the same sequence as writeToParcel; for example, dropping the title read would
     * load the written title into cover_img_url and shift every later field by one.
     */
    protected ParentClassBean(Parcel in) {
        this.rn = in.readString();
        this.id = in.readString();
        this.cid = in.readString();
        this.article_type = in.readString();
        this.title = in.readString();
        this.cover_img_url = in.readString();
        this.abstractX = in.readString();
        this.video_url = in.readString();
        this.view_num = in.readInt();
        this.support_num = in.readInt();
        this.comment_num = in.readInt();
        this.create_time = in.readString();
        this.is_supported = in.readInt();
        this.is_favored = in.readInt();
        this.htmlpage = in.readString();
        this.sharepage = in.readString();
    }

    /**
     * The static field Android looks up to rebuild the bean from a Parcel; it calls the protected
     * constructor.
     */
    public static final Parcelable.Creator<ParentClassBean> CREATOR = new Parcelable.Creator<ParentClassBean>() {
        @Override
        public ParentClassBean createFromParcel(Parcel source) {
            return new ParentClassBean(source);
        }

        @Override
        public ParentClassBean[] newArray(int size) {
            return new ParentClassBean[size];
        }
    };
}
