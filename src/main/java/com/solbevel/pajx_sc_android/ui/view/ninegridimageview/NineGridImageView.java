/*
 * Lays out up to mMaxSize items of any type as a grid of equal square cells, with an adapter that
 * creates the ImageViews, draws each item and handles taps. setImagesData trims the list, computes
 * row and column counts for the current style, and adds or removes children so the child count
 * matches the item count. It then requests a layout. onMeasure derives the cell size from the
 * available width and the row count. onLayout places child i at row i / columns and column i %
 * columns, and asks the adapter to display its item. The adapter must be set before setImagesData,
 * or no children are created.
 */
package com.solbevel.pajx_sc_android.ui.view.ninegridimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solbevel.pajx_sc_android.R;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {

    // 填充模式:类似微信朋友圈
    public static final int STYLE_FILL = 1;
    // 格子模式:网格平分
    public static final int STYLE_GRID = 0;

    // 默认最大子item数
    private int mMaxSize;

    // 图片间的横/竖向间距px
    private int mGap;

    // 单张图时的宽度/高度
    private int mSingleImgSize;

    // 行数/列数
    private int mRowCount, mColumnCount;

    // 图片显示格式
    private int mShowStyle;

    /**
     * 图片View的列表
     */
    private List<ImageView> mImageViewList = new ArrayList<>();

    /**
     * 图片数据的列表
     */
    private List<T> mImgDataList;

    /**
     * 每个格子的边长
     */
    private int mGridSize;

    /**
     * Creates and draws the image views; setAdapter must be called before setImagesData.
     */
    private NineGridImageViewAdapter<T> mAdapter;

    /**
     * @see #NineGridImageView(Context, AttributeSet)
     */
    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NineGridImageView);
        // Attribute indices are: 0 gap, 1 maximum count (default 9), 2 column count (default 3), 3
        // style, 4 single-image size. The single-image size is -1 when unset, meaning no fixed
        // size.
        mGap = (int) a.getDimension(0, 0);

        mSingleImgSize = a.getDimensionPixelSize(4, -1);

        mShowStyle = a.getInt(3, STYLE_GRID);

        mMaxSize = a.getInt(1, 9);

        mColumnCount = a.getInt(2, 3);

        a.recycle();
    }

    /**
     * 获取position位置的ImageView，不存在时由adapter创建
     */
    private ImageView getImageView(int position) {
        // Views are cached by position and never dropped, so views removed from the layout are
        // reused at the same index later. Positions must be requested in increasing order, because
        // a new view is always appended at the end of the cache.
        if (position < mImageViewList.size()) {
            return mImageViewList.get(position);
        } else {
            if (mAdapter != null) {
                ImageView imageView = mAdapter.generateImageView(getContext());
                mImageViewList.add(imageView);
                // The listener captures position, and the view is always reused at that same
                // index, so the reported index stays correct.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mImgDataList is read when the tap happens, so the adapter receives the
                        // current list.
                        mAdapter.onItemImageClick(getContext(), position, mImgDataList);
                    }
                });
                return imageView;
            }
        }
        return null;
    }

    /**
     * 摆放children view
     */
    private void layoutChildrenView() {
        // Nothing is placed until data has been set.
        if (mImgDataList == null) {
            return;
        }
        for (int i = 0, len = mImgDataList.size(); i < len; i++) {
            ImageView iv = (ImageView) getChildAt(i);
            if (mAdapter != null) {
                mAdapter.onDisplayImage(getContext(), iv, mImgDataList.get(i));
            }
            // Example: with 3 columns, gap 10 and cell size 100, item 4 goes to row 1, column 1,
            // at left 110 plus padding and top 110 plus padding.
            int rowNum = i / mColumnCount;
            int columnNum = i % mColumnCount;
            int left = (mGridSize + mGap) * columnNum + getPaddingLeft();
            int top = (mGridSize + mGap) * rowNum + getPaddingTop();
            int right = left + mGridSize;
            int bottom = top + mGridSize;
            iv.layout(left, top, right, bottom);
        }
    }

    /**
     * Returns {rows, columns}. In fill style, 1 or 2 items form a single row of that many; 3 or 4
     * items form a 2x2 grid; 5 or more use 3 columns with rows rounded up, so 7 gives 3 rows. In
     * grid style the current mColumnCount is kept and rows are rounded up, so 5 items over 3
     * columns gives 2 rows. setImagesData stores the result back into mColumnCount.
     */
    protected int[] calculateGridParam(int imgCount, int style) {
        int[] res = new int[2];
        if (style == STYLE_FILL) {
            if (imgCount < 3) {
                res[0] = 1;
                res[1] = imgCount;
            } else if (imgCount <= 4) {
                res[0] = 2;
                res[1] = 2;
            } else {
                res[0] = imgCount / 3 + (imgCount % 3 == 0 ? 0 : 1);
                res[1] = 3;
            }
        } else {
            res[0] = imgCount / mColumnCount + (imgCount % mColumnCount == 0 ? 0 : 1);
            res[1] = mColumnCount;
        }
        return res;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildrenView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int availableWidth = width - getPaddingLeft() - getPaddingRight();
        // With no data, a full-width square is reported; setImagesData has already set the view to
        // GONE in that case.
        if (mImgDataList == null || mImgDataList.size() <= 0) {
            //如果没有图片就不显示
            setMeasuredDimension(width, width);
            return;
        }

        // A single image uses the configured size, capped at the available width. Otherwise the
        // width is split evenly after the gaps; for example, 320 px with gap 10 and 3 columns
        // gives (320 - 20) / 3 = 100.
        if (mImgDataList.size() == 1 && mSingleImgSize != -1) {
            mGridSize = mSingleImgSize > availableWidth ? availableWidth : mSingleImgSize;
        } else {
            mImageViewList.get(0).setScaleType(ImageView.ScaleType.CENTER_CROP);
            mGridSize = (availableWidth - mGap * (mColumnCount - 1)) / mColumnCount;
        }

        // Example: 2 rows of 100 with gap 10 and no padding give a height of 210.
        int height = mGridSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    public void setAdapter(NineGridImageViewAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * No layout is requested here; the new gap is used at the next measure and layout pass.
     */
    public void setGap(int mGap) {
        this.mGap = mGap;
    }

    public void setImagesData(List imagesData) {
        // Null or empty data hides the view and leaves the previous children and list unchanged.
        if (imagesData == null || imagesData.isEmpty()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        // A maximum of zero or less disables trimming. subList returns a view backed by the
        // caller's list.
        if (mMaxSize > 0) {
            if (imagesData.size() > mMaxSize) {
                imagesData = imagesData.subList(0, mMaxSize);
            }
        }


        int[] gridParam = calculateGridParam(imagesData.size(), mShowStyle);
        mRowCount = gridParam[0];
        mColumnCount = gridParam[1];


        if (this.mImgDataList == null) {//首次添加
            for (int i = 0; i < imagesData.size(); i++) {
                ImageView iv = getImageView(i);
                if (iv == null) {
                    return;
                }
                addView(iv, generateDefaultLayoutParams());
            }
        } else {//更新视图
            // The old item count equals the current child count, so trailing children are removed,
            // or cached or new views are appended, to match the new count.
            int oldViewCount = this.mImgDataList.size();
            int newViewCount = imagesData.size();
            if (oldViewCount > newViewCount) {
                removeViews(newViewCount, oldViewCount - newViewCount);
            } else if (oldViewCount < newViewCount) {
                for (int i = oldViewCount; i < newViewCount; i++) {
                    ImageView iv = getImageView(i);
                    if (iv == null) {
                        return;
                    }
                    addView(iv, generateDefaultLayoutParams());
                }
            }
        }
        // The trimmed list is stored only after the children have been adjusted; requestLayout
        // then triggers onMeasure and onLayout with the new counts.
        this.mImgDataList = imagesData;
        requestLayout();
    }

    /**
     * The new maximum and style take effect only at the next setImagesData call.
     */
    public void setMaxSize(int mMaxSize) {
        this.mMaxSize = mMaxSize;
    }

    public void setShowStyle(int mShowStyle) {
        this.mShowStyle = mShowStyle;
    }

    public void setSingleImgSize(int mSingleImgSize) {
        this.mSingleImgSize = mSingleImgSize;
    }
}
