/*
 * Holds a filter selection: an optional type name, one chosen TableMode, and lists of TableMode
 * for tabs and labels, where each TableMode wraps a single name string. Both classes implement
 * Parcelable, but FilterBean writes and reads only typeName. An instance rebuilt through CREATOR
 * therefore carries typeName, with tab, tabs and labels left null.
 */
package com.solbevel.pajx_sc_android.bean.oa.approval;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FilterBean implements Parcelable {
    /**
     * typeName is set by the three-argument constructor, the setter or the parcel constructor; the
     * two-argument constructor leaves it null.
     */
    private String typeName;
    private TableMode tab;
    /**
     * The list is kept by the reference passed in, so later changes the caller makes to it show
     * through getTabs.
     */
    private List<TableMode> tabs;
    /**
     * labels is assigned only through setLabels; neither public constructor sets it, so it stays
     * null until then.
     */
    private List<TableMode> labels;

    public FilterBean(TableMode tab, List<TableMode> tabs) {
        this.tab = tab;
        this.tabs = tabs;
    }

    public List<TableMode> getLabels() {
        return labels;
    }

    public TableMode getTab() {
        return tab;
    }

    public List<TableMode> getTabs() {
        return tabs;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setLabels(List<TableMode> labels) {
        this.labels = labels;
    }

    public void setTab(TableMode tab) {
        this.tab = tab;
    }

    public void setTabs(List<TableMode> tabs) {
        this.tabs = tabs;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public static class TableMode implements  Parcelable{
        public String name;

        public TableMode(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(name);
        }

        protected TableMode(Parcel in) {
            name = in.readString();
        }

        public static final Creator<TableMode> CREATOR = new Creator<TableMode>() {
            @Override
            public TableMode createFromParcel(Parcel in) {
                return new TableMode(in);
            }

            @Override
            public TableMode[] newArray(int size) {
                return new TableMode[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only typeName goes into the parcel; tab, tabs and labels are not written, so they do not
        // survive a pass through a Parcel.
        parcel.writeString(typeName);
    }

    public FilterBean(String typeName, TableMode tab, List<TableMode> tabs) {
        this.typeName = typeName;
        this.tab = tab;
        this.tabs = tabs;
    }

    /**
     * Reads back the single string that writeToParcel wrote; any field added on the write side
     * must be read here in the same position.
     */
    protected FilterBean(Parcel in) {
        typeName = in.readString();
    }

    public static final Creator<FilterBean> CREATOR = new Creator<FilterBean>() {
        @Override
        public FilterBean createFromParcel(Parcel in) {
            return new FilterBean(in);
        }

        @Override
        public FilterBean[] newArray(int size) {
            return new FilterBean[size];
        }
    };
}
