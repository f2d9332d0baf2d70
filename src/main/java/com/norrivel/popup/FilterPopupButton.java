/*
 * A button that opens a dropdown with two lists: top-level items, and the sub-items of the chosen
 * top-level item. setData supplies both levels and builds the list content. The first click then
 * creates the popup window, which is reused afterwards. Opening applies the pressed style and
 * dismissal restores the normal one. A final choice sets the button text and reaches the
 * PopupButtonMonitor before the popup closes.
 */
package com.norrivel.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrivel.filterpopup.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Button that shows a two-level list in a popup.
 * The chosen item is passed to the PopupButtonMonitor before the popup is dismissed.
 */
public class FilterPopupButton extends AppCompatButton
        implements PopupWindow.OnDismissListener{
    public interface PopupButtonMonitor{
        void onSelected(String path);
    }
    private PopupButtonMonitor monitor;
    private PopupWindow popupWindow;
    /**
     * Resource ids read from XML attributes; -1 means the attribute was not set, and that part of
     * the style is left alone.
     */
    private int normalBgRes;
    private int pressBgRes;
    private int normalIconRes;
    private int pressIconRes;
    private int paddingTop;
    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Default display size in pixels, used to size the popup window and its content.
     */
    private int screenWidth ;
    private int screenHeight;
    private Context context;

    private LayoutInflater inflater;


    private RecyclerView parentRecycler;
    private RecyclerView childRecycler;
    /**
     * parentItems backs childAdapter and is refilled from childItemsByParent on each top-level
     * click.
     */
    private List<String > parentItems;
    /**
     * childItems holds the top-level list from setData and backs parentAdapter.
     */
    private List<String > childItems;
    /**
     * Entry i holds the sub-items for top-level item i, so it needs at least as many entries as
     * childItems.
     */
    private List<List<String>> childItemsByParent;
    private FilterAdapter parentAdapter;
    private FilterAdapter childAdapter;

    public FilterPopupButton(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        readAttributes(context, null);
        initSizes(context);
    }

    /**
     * Each constructor sets the inflater, reads attributes and measures the screen; setData and
     * the popup depend on all three.
     */
    public FilterPopupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // init in xml
        inflater = LayoutInflater.from(context);
        readAttributes(context, attrs);
        initSizes(context);
    }

    public FilterPopupButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        readAttributes(context, attrs);
        initSizes(context);
    }

    /**
     * Builds both lists and installs the click handler through setPopupContent. The sub-item list
     * starts empty even though the first top-level row is highlighted; it fills only when a
     * top-level row is clicked.
     */
    private void initPopup(){
        View popupContentView = inflater.inflate(R.layout.popup_layout, null);
        parentRecycler = popupContentView.findViewById(R.id.rv_parent);
        childRecycler = popupContentView.findViewById(R.id.rv_child);
        parentItems = new ArrayList<>();
        parentRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        parentRecycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        childRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        childRecycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        parentAdapter = new FilterAdapter(context, R.layout.popup_item, childItems);
        childAdapter = new FilterAdapter(context, R.layout.popup_item, parentItems);
        parentAdapter.setSelectedPosition(0);

        parentRecycler.setAdapter(parentAdapter);
        childRecycler.setAdapter(childAdapter);
        setPopupContent(popupContentView);

        parentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Row 0 sets the text and closes at once, but execution continues below, so
                // childItemsByParent must still have an entry at index 0.
                if(position == 0){
                    setText(childItems.get(position));
                    hideAndNotify(childItems.get(position));
                }


                parentAdapter.setSelectedPosition(position);
                parentAdapter.notifyDataSetChanged();
                // Cleared and refilled in place because childAdapter holds this same list object.
                parentItems.clear();
                parentItems.addAll(childItemsByParent.get(position));
                childAdapter.notifyDataSetChanged();
                childAdapter.setSelectedPosition(-1);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        childAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                childAdapter.setSelectedPosition(position);
                childAdapter.notifyDataSetChanged();
                // Reads the label from parentItems, the list that childAdapter shows.
                setText(parentItems.get(position));
                hideAndNotify(parentItems.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Each missing attribute yields -1, the sentinel that the two style methods check.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.popupbtn);
        normalBgRes = a.getResourceId(R.styleable.popupbtn_normalBg, -1);
        pressBgRes = a.getResourceId(R.styleable.popupbtn_pressBg, -1);
        normalIconRes = a.getResourceId(R.styleable.popupbtn_normalIcon, -1);
        pressIconRes = a.getResourceId(R.styleable.popupbtn_pressIcon, -1);
        a.recycle();
    }

    private void initSizes(Context context) {
        paddingTop = getPaddingTop();
        paddingLeft = getPaddingLeft();
        // Right padding is fixed at 20 pixels rather than taken from the view.
        paddingRight = 20;
        paddingBottom = getPaddingBottom();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // Applied once here so the button shows its normal style before any click.
        applyNormalStyle();
    }

    private void applyPressedStyle() {
        if (pressBgRes != -1) {
            // Padding is set again after the background, because a background drawable with its
            // own padding can replace the view's padding.
            setBackgroundResource(pressBgRes);
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        if (pressIconRes != -1) {
            Drawable d = getResources().getDrawable(pressIconRes);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its minimum size first; the icon goes on the right side.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

            setCompoundDrawables(null, null, d, null);
        }
    }

    private void applyNormalStyle() {
        if (normalBgRes != -1) {
            setBackgroundResource(normalBgRes);
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        if (normalIconRes != -1) {
            Drawable d = getResources().getDrawable(normalIconRes);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

            setCompoundDrawables(null, null, d, null);
        }
    }

    /**
     * Acts only while the popup is showing, so repeated or late clicks do nothing. The monitor
     * must be set by then, and it hears the choice before dismissal.
     */
    public void hideAndNotify(String path){
        if (popupWindow != null && popupWindow.isShowing()) {
            monitor.onSelected(path);
            popupWindow.dismiss();
        }
    }

    /**
     * popup dismiss
     */
    @Override
    public void onDismiss() {
        applyNormalStyle();
    }

    /**
     * FilterPopupButton has only one Popup whose content is popupContent,
     * PopupWindow will show when FilterPopupButton clicked.
     * FilterPopupButton is also the anchor view of the popup
     */
    public void setPopupContent(final View popupContent) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is created on the first click only and reused on later clicks.
                if (popupWindow == null) {
                    LinearLayout contentLinearLayout = new LinearLayout(context);
                    popupContent.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, (int)(screenHeight*0.6)));
                    contentLinearLayout.addView(popupContent);
                    // set popup layout background color & alpha here
                    contentLinearLayout.setBackgroundColor(Color.argb(0x3C,0,0,0));
                    popupWindow = new FixPopupWindow(contentLinearLayout,screenWidth,screenHeight);

                    popupWindow.setFocusable(true);
                    // A background drawable together with outside-touchable lets a touch outside
                    // the window dismiss it.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setOnDismissListener(FilterPopupButton.this);

                    // A click on the wrapper outside the content dismisses the popup, and
                    // onDismiss then restores the normal style.
                    contentLinearLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                }
                applyPressedStyle();
                popupWindow.showAsDropDown(FilterPopupButton.this);
            }
        });
    }

    /**
     * Must run before the first click, because it installs the button's click listener through
     * initPopup. The lists are held by reference, not copied.
     */
    public void setData(List<String> pItems, List<List<String>> cItems){
        childItems = pItems;
        childItemsByParent = cItems;
        initPopup();
    }

    public void setPopupButtonMonitor(PopupButtonMonitor m){
        monitor = m;
    }
}
