/*
 * Shows a row of circular avatar images, one for each URL passed to setDataList, and reuses child
 * views across calls. Child size and spacing come from the layout attributes, which only the
 * two-argument constructor reads; the other constructors leave them at 0. On each call, the URL at
 * each index is loaded into the child at the same index. New CircleImageViews are appended when
 * the list is longer than the current children, and leftover children are hidden with GONE when it
 * is shorter. Finally a layout pass is requested.
 */
package com.solbevel.pajx_sc_android.ui.view.ninegridimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageLinearLayout extends LinearLayout {
    /**
     * mChildHeight and child_div are read from styleable indices 1 and 0; only the attrs
     * constructor sets them.
     */
    private int mChildHeight = 0;
    private int child_div = 0;
    private Context mContext;
    private int mWidth = 0;
    private int mHeight = 0;
    private List<String> mDataList;

    public ImageLinearLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public ImageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageLinearLayout);
        mChildHeight = (int) a.getDimension(1, 0);
        child_div = (int) a.getDimension(0, 0);
        a.recycle();
        init(context);
    }

    public ImageLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initView() {
        int height = mHeight - mChildHeight;
        int div = height/ 2;
        int count =mWidth / (mChildHeight+child_div*2);

        // Each new child is square, at 4/3 of the attribute height; for example, 30 px gives
        // 40x40. Its horizontal margins are a fifth of child_div.
        LayoutParams params = new LayoutParams(mChildHeight*4/3 , mChildHeight*4/3);
        params.setMargins(child_div/5,0,child_div/5,0);


        int intChildCount = getChildCount();
        List<String> mDataList1 = mDataList;
        int j = mDataList1.size();
        for (int i = 0; i < j; i++) {
            // Indices beyond the existing child count get a new view. Existing children are reused
            // and made VISIBLE again, because an earlier, shorter list may have hidden them.
            if (intChildCount < j) {
                if (i + 1 > intChildCount) {
                    ImageView imageView = new CircleImageView(mContext);
                    imageView.setLayoutParams(params);
                    addView(imageView);
                    String pic_url = mDataList.get(i);
                    BaseImageUtils.loadAvatar(mContext, pic_url, imageView);
                } else {
                    ImageView imageView = (ImageView) getChildAt(i);
                    imageView.setVisibility(View.VISIBLE);
                    String pic_url = mDataList.get(i);
                    BaseImageUtils.loadAvatar(mContext, pic_url, imageView);
                }
            } else {
                ImageView imageView = (ImageView) getChildAt(i);
                imageView.setVisibility(View.VISIBLE);
                String pic_url = mDataList.get(i);
                BaseImageUtils.loadAvatar(mContext, pic_url, imageView);
            }
        }
        // Extra children are hidden rather than removed, so a later, longer list can reuse them.
        if (intChildCount > j) {
            for (int i = j; i < intChildCount; i++) {
                View childAt = getChildAt(i);
                childAt.setVisibility(View.GONE);
            }
        }
        requestLayout();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first non-zero size is recorded; later size changes do not update mWidth or
        // mHeight.
        if (mWidth == 0 && mHeight == 0) {
            mWidth = w;
            mHeight = h;
        }
    }

    public void setDataList(List<String> dataList) {
        // A null list is treated as empty, which hides every existing child.
        if (dataList == null) {
            this.mDataList = new ArrayList<>();
        } else {
            this.mDataList = dataList;
        }
        initView();
    }
}
