/*
 * Carries one lesson's playback details: the same string fields as a plain lesson, plus a source
 * value, a list of picture strings and a list of related lessons held as nested RelatedListBean
 * objects. Both the outer bean and RelatedListBean are Parcelable. writeToParcel writes the seven
 * strings, then the picture list, then the related list, and the protected Parcel constructor
 * reads them back in that order. Each related entry is written through its own writeToParcel, so
 * changing RelatedListBean's field order also changes the nested layout.
 */
package com.solbevel.pajx_sc_android.bean.lecture;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LessonVideoBean implements Parcelable {
    /**
     * les_title : 优课《十米，阳光》赛课教学设计视频
     * les_type : 1
     * try_status : 0
     * study_status: 0
     * pic_list : []
     */

    private String les_id;
    private String les_title;
    private String les_title_img;
    private String les_type;
    private String les_src;
    private String try_status;
    private String study_status;
    /**
     * pic_list may be null; writeStringList marks a null list, and createStringArrayList then
     * returns null again on read.
     */
    private List<String> pic_list;
    /**
     * les_title : 优课《十米，阳光》赛课教学设计视频
     * les_type : 1
     * try_status : 1
     */

    private List<RelatedListBean> related_list;

    public String getLes_id() {
        return les_id;
    }

    public String getLes_src() {
        return les_src;
    }

    public String getLes_title() {
        return les_title;
    }

    public String getLes_title_img() {
        return les_title_img;
    }

    public String getLes_type() {
        return les_type;
    }

    /**
     * Declared as List<?> although the field holds Strings, so callers get elements typed as
     * Object and must cast them.
     */
    public List<?> getPic_list() {
        return pic_list;
    }

    public List<RelatedListBean> getRelated_list() {
        return related_list;
    }

    public String getStudy_status() {
        return study_status;
    }

    public String getTry_status() {
        return try_status;
    }

    public void setLes_id(String les_id) {
        this.les_id = les_id;
    }

    public void setLes_src(String les_src) {
        this.les_src = les_src;
    }

    public void setLes_title(String les_title) {
        this.les_title = les_title;
    }

    public void setLes_title_img(String les_title_img) {
        this.les_title_img = les_title_img;
    }

    public void setLes_type(String les_type) {
        this.les_type = les_type;
    }

    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
    }

    public void setRelated_list(List<RelatedListBean> related_list) {
        this.related_list = related_list;
    }

    public void setStudy_status(String study_status) {
        this.study_status = study_status;
    }

    public void setTry_status(String try_status) {
        this.try_status = try_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.les_id);
        dest.writeString(this.les_title);
        dest.writeString(this.les_title_img);
        dest.writeString(this.les_type);
        dest.writeString(this.les_src);
        dest.writeString(this.try_status);
        dest.writeString(this.study_status);
        // writeStringList stores the strings directly, while writeList writes each element
        // generically, tagging Parcelable elements with their class name ahead of their own data.
        dest.writeStringList(this.pic_list);
        dest.writeList(this.related_list);
    }

    public LessonVideoBean() {
    }

    protected LessonVideoBean(Parcel in) {
        this.les_id = in.readString();
        this.les_title = in.readString();
        this.les_title_img = in.readString();
        this.les_type = in.readString();
        this.les_src = in.readString();
        this.try_status = in.readString();
        this.study_status = in.readString();
        this.pic_list = in.createStringArrayList();
        // The list is allocated before readList fills it, so related_list is never null after
        // unparceling; a list that was null before parceling comes back empty.
        this.related_list = new ArrayList<RelatedListBean>();
        // The class loader lets readList find RelatedListBean from the class name written with
        // each element and rebuild it through its CREATOR.
        in.readList(this.related_list, RelatedListBean.class.getClassLoader());
    }

    /**
     * newArray only allocates an array of the given size with null slots; createFromParcel does
     * the reading.
     */
    public static final Creator<LessonVideoBean> CREATOR = new Creator<LessonVideoBean>() {
        @Override
        public LessonVideoBean createFromParcel(Parcel source) {
            return new LessonVideoBean(source);
        }

        @Override
        public LessonVideoBean[] newArray(int size) {
            return new LessonVideoBean[size];
        }
    };

    /**
     * Summary of one related lesson; besides the lesson fields it carries series_id, which the
     * outer bean does not hold.
     */
    public static class RelatedListBean implements Parcelable {
        /**
         * les_title : 优课《十米，阳光》赛课教学设计视频
         * les_type : 1
         * try_status : 1
         */

        private String les_id;
        private String les_title;
        private String les_title_img;
        private String les_type;
        private String try_status;
        private String series_id;

        public String getLes_id() {
            return les_id;
        }

        public String getLes_title() {
            return les_title;
        }

        public String getLes_title_img() {
            return les_title_img;
        }

        public String getLes_type() {
            return les_type;
        }

        public String getSeries_id() {
            return series_id;
        }

        public String getTry_status() {
            return try_status;
        }

        public void setLes_id(String les_id) {
            this.les_id = les_id;
        }

        public void setLes_title(String les_title) {
            this.les_title = les_title;
        }

        public void setLes_title_img(String les_title_img) {
            this.les_title_img = les_title_img;
        }

        public void setLes_type(String les_type) {
            this.les_type = les_type;
        }

        public void setSeries_id(String series_id) {
            this.series_id = series_id;
        }

        public void setTry_status(String try_status) {
            this.try_status = try_status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes try_status before series_id, and the Parcel constructor below reads them in
            // that same order.
            dest.writeString(this.les_id);
            dest.writeString(this.les_title);
            dest.writeString(this.les_title_img);
            dest.writeString(this.les_type);
            dest.writeString(this.try_status);
            dest.writeString(this.series_id);
        }


        /**
         * This is the only declared constructor, so the class has no no-argument constructor and
         * the code shown creates it only from a Parcel.
         */
        protected RelatedListBean(Parcel in) {
            this.les_id = in.readString();
            this.les_title = in.readString();
            this.les_title_img = in.readString();
            this.les_type = in.readString();
            this.try_status = in.readString();
            this.series_id = in.readString();
        }

        /**
         * Used by readList above, via the class loader, to recreate each related entry.
         */
        public static final Creator<RelatedListBean> CREATOR = new Creator<RelatedListBean>() {
            @Override
            public RelatedListBean createFromParcel(Parcel source) {
                return new RelatedListBean(source);
            }

            @Override
            public RelatedListBean[] newArray(int size) {
                return new RelatedListBean[size];
            }
        };
    }
}
