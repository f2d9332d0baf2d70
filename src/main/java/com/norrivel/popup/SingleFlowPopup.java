/*
 * Builds a full-screen popup that lays out the modes of each SingleFilterBean as selectable text
 * labels in one GridLayout and reports the tapped label to a monitor. The Builder holds the style
 * settings and the bean list. buildContent sizes the grid with countRows, inflates the layout in
 * initContent, and then fills rows through addFilterRows and addModeViews, which share rowIndex as
 * a running row cursor. create wraps the built container in the popup, so the calls must go
 * setFilterBeans and setColumnCount, then buildContent, then create, with setMonitor done before
 * any label is tapped.
 */
package com.norrivel.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.gridlayout.widget.GridLayout;

import com.norrivel.filterpopup.R;

import java.util.ArrayList;
import java.util.List;

public class SingleFlowPopup extends PopupWindow {
    /**
     * Per instance, so each popup's selections go to the monitor set on it.
     */
    private SingleFlowPopupMonitor monitor;

    public void setMonitor(SingleFlowPopupMonitor monitor) {
        this.monitor = monitor;
    }

    public static class Builder {
        private Context context;
        /**
         * Applied to the inflated ll layout in initContent; setBackgroundColorRes replaces it with
         * a color resolved from a resource id.
         */
        private int backgroundColor = Color.parseColor("#FFFFFF");
        /**
         * Columns per row; must be non-zero before buildContent because countRows and addModeViews
         * divide by it. Only 3 and 4 get margins in createLayoutParams.
         */
        private int columnCount;
        private LinearLayout container;
        /**
         * Assigned by create and read by the label click handlers and dismissPopup.
         */
        private SingleFlowPopup popup;
        private List<SingleFilterBean> filterBeans;
        private GridLayout gridLayout;
        private int labelSize = 16;
        private int textSize = 16;
        private int textColor = Color.parseColor("#333333");
        /**
         * Loaded as a ColorStateList, so the text color can follow the selected state set on each
         * label.
         */
        private int textColorRes = R.color.color_popup;
        private int backgroundRes = R.drawable.shape_circle_bg;


        /**
         * Shared row cursor, starting at -1 so the first increment gives row 0. It is only ever
         * incremented, so a second buildContent call would continue from the old rows.
         */
        private int rowIndex = -1;

        public Builder(Context context) {
            this.context = context;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        private void addModeViews(SingleFilterBean filterBean, int index) {
            List<SingleFilterBean.TableMode> modes = filterBean.getModes();
            List<TextView> groupViews = new ArrayList<>();
            for (int i = 0; i < modes.size(); i++) {
                if (i % columnCount == 0) {
                    rowIndex++;
                }
                SingleFilterBean.TableMode mode = modes.get(i);

                TextView textView = new TextView(context);
                textView.setTextSize(textSize);
                textView.setTextColor(context.getResources().getColorStateList(textColorRes));
                textView.setBackgroundDrawable(context.getResources().getDrawable(backgroundRes));

                textView.setSingleLine(true);

                textView.setGravity(Gravity.CENTER);
                textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                int p5 = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
                int p8 = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
                textView.setPadding(p8, p5, p8, p5);
                GridLayout.LayoutParams layoutParams = createLayoutParams(i, rowIndex);
                gridLayout.addView(textView, layoutParams);
                groupViews.add(textView);
                String labelText = mode.label;//标签文本
                textView.setText(labelText);

                // Compared by reference, so a label starts selected only if the bean's selected
                // mode is the same object held in its modes list.
                if (modes.get(i) == filterBean.getSelectedMode()) {
                    textView.setSelected(true);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the already selected mode does nothing, and the popup stays
                        // open.
                        if (mode != filterBean.getSelectedMode()) {
                            filterBean.setSelectedMode(mode);
                            for (TextView label : groupViews) {
                                label.setSelected(false);
                            }
                            textView.setSelected(true);
                            // The text is read back from the tapped view and equals mode.label;
                            // the popup must exist and have a monitor set by this point, since the
                            // monitor call goes through popup.
                            String labelText = ((TextView) view).getText().toString();//标签文本
                            String logMessage = "labelText--->" + labelText;
                            //成功回调函数
                            popup.monitor.onLabelSelected(labelText);
                            dismissPopup();
                        }

                    }
                });

            }

        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        private GridLayout.LayoutParams createLayoutParams(int i, int lineIndex) {
            GridLayout.Spec rows = GridLayout.spec(lineIndex, 1f);
            GridLayout.Spec colspec = GridLayout.spec(i % columnCount, 1f);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rows, colspec);
            layoutParams.width = 0;
            layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
            // Margins are set only for 3 or 4 columns; other counts keep zero margins. With 3, the
            // first column gets dp_30 on both sides and the rest dp_30 on the right; with 4, the
            // first gets dp_10 left and dp_20 right, the last dp_10 right, and the middle ones
            // dp_20 right.
            switch (columnCount) {
                case 3:

                    layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
                    if (i % columnCount == 0) {
                        layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
                        layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
                    } else if ((i + 1) % columnCount == 0) {
                        layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
                    } else {
                        layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
                    }
                    break;
                case 4:
                    layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
                    if (i % columnCount == 0) {
                        layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                        layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
                    } else if ((i + 1) % columnCount == 0) {
                        layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                    } else {
                        layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
                    }
                    break;
            }
            return layoutParams;
        }

        /**
         * Counts one row per bean plus the rows its modes fill, rounded up. A bean with 7 modes
         * and 3 columns adds 1 + 2 + 1 = 4, matching one increment in addFilterRows and three in
         * addModeViews, so every row index used fits the grid.
         */
        private int countRows() {
            int line = 0;
            for (SingleFilterBean filterBean : filterBeans) {
                line++;

                int size = filterBean.getModes().size();
                line = line + size / columnCount + (size % columnCount > 0 ? 1 : 0);
            }
            return line;
        }

        private void dismissPopup() {
            // Guarded so a close tap before create, or after the popup is already dismissed, does
            // nothing.
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }

        /**
         * Must run before addFilterRows, which needs gridLayout, and before create, which needs
         * container.
         */
        private void initContent(int rowCount, int columnCount) {
            // Inflated with no parent, so the root gets its layout params by hand below before
            // joining the new container.
            View root = LayoutInflater.from(context).inflate(R.layout.single_flow_pop, null);
            LinearLayout ll = (LinearLayout) root.findViewById(R.id.ll);
            gridLayout = (GridLayout) root.findViewById(R.id.grid_layout);
            ImageView iv_close = (ImageView) root.findViewById(R.id.iv_close);

            //背景
            ll.setBackgroundColor(backgroundColor);

            //整个容器线性布局
            container = new LinearLayout(context);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            root.setLayoutParams(linearParams);
            container.addView(root);
            container.setBackgroundColor(Color.parseColor("#66F6F6F6"));

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });

            // rowCount comes from countRows and columnCount from the builder, so the grid holds
            // exactly the rows and columns that the label placement uses.
            gridLayout.setOrientation(GridLayout.HORIZONTAL);
            gridLayout.setRowCount(rowCount);
            gridLayout.setColumnCount(columnCount);
            int p10 = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
            gridLayout.setPadding(p10, p10, p10, p10);

        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        private void addFilterRows() {
            for (int i = 0; i < filterBeans.size(); i++) {
                rowIndex++;
                GridLayout.Spec columnSpec = GridLayout.spec(0, columnCount);
                GridLayout.Spec rowSpec = GridLayout.spec(rowIndex);

                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
                layoutParams.width = GridLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_8);

                addModeViews(filterBeans.get(i), i);

            }
        }


        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void buildContent() {

            int rowCount = countRows();
            initContent(rowCount, columnCount);
            addFilterRows();
        }


        public SingleFlowPopup create() {
            // A null or empty list shows the exception's message in a toast and returns null
            // instead of a popup, so callers must check the result.
            if (filterBeans == null || filterBeans.size() == 0) {
                try {
                    throw new Exception("\u6ca1\u6709\u7b5b\u9009\u6807\u7b7e");
                } catch (Exception e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                return null;
            }
            // container is null unless buildContent has already run.
            popup = new SingleFlowPopup(context, this.container);
            return popup;
        }


        public void setBackgroundColorRes(int id) {
            // Resolves the color at once from the context's resources; the value takes effect when
            // initContent runs.
            this.backgroundColor = context.getResources().getColor(id);
        }

        public void setColumnCount(int columnCount) {
            this.columnCount = columnCount;
        }

        public void setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }

        public void setTextColorRes(int textColorRes) {
            this.textColorRes = textColorRes;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setLabelSize(int labelSize) {
            this.labelSize = labelSize;
        }

        public void setFilterBeans(List<SingleFilterBean> filterBeans) {
            this.filterBeans = filterBeans;
        }
    }

    /**
     * Fills the screen and takes focus; with a background drawable set and outside touches
     * enabled, a tap outside the content can dismiss it.
     */
    private SingleFlowPopup(Context context, View root) {
        super(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(root);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    /**
     * Receives the label text each time a different mode is selected.
     */
    public interface SingleFlowPopupMonitor {

        void onLabelSelected(String label);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and above the height is cut to the space below the anchor's visible bottom: on
        // a 2000 px tall display with the anchor ending at 300 px, the popup gets 1700 px, so it
        // sits under the anchor without running past the screen bottom.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
