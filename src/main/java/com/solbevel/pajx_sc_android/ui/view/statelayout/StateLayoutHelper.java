/*
 * Wraps a content view in a new FrameLayout that takes the content's place, index and layout
 * params in its parent. An inflated state view (an image and a text) is stacked over the content.
 * The show methods set the image and message, make the content INVISIBLE and reveal the state
 * view; reset reverses both visibilities.
 */
package com.solbevel.pajx_sc_android.ui.view.statelayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;

/**
 * 在内容视图的位置叠加空/错误状态：内容视图被放入一个FrameLayout，状态视图盖在其上
 * reset()恢复显示内容
 */
public class StateLayoutHelper {
    private final View content;
    private final View stateView;
    private final ImageView ivState;
    private final TextView tvState;

    public StateLayoutHelper(View content) {
        this.content = content;
        ViewGroup parent = (ViewGroup) content.getParent();
        FrameLayout wrapper = new FrameLayout(content.getContext());
        // With no parent, the content is still wrapped, but the wrapper is not placed in any
        // layout.
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            // The content must leave its parent before it is added to the wrapper, because a view
            // can have only one parent.
            parent.removeView(content);
            parent.addView(wrapper, index, params);
        }
        wrapper.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflating against the wrapper without attaching gives the state view FrameLayout params
        // from its XML. Adding it after the content makes it draw on top.
        stateView = LayoutInflater.from(content.getContext()).inflate(R.layout.layout_state, wrapper, false);
        wrapper.addView(stateView);
        ivState = stateView.findViewById(R.id.iv_base_state);
        tvState = stateView.findViewById(R.id.tv_base_state);
        stateView.setVisibility(View.GONE);
    }

    public void showEmpty(String message) {
        show(R.mipmap.status_empty, message);
    }

    public void showError(String message) {
        show(R.mipmap.status_error, message);
    }

    public void showServiceError() {
        show(R.mipmap.status_net, "连接失败，请检查网络");
    }

    public void reset() {
        stateView.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    private void show(int imageRes, String message) {
        ivState.setImageResource(imageRes);
        tvState.setText(message);
        // INVISIBLE rather than GONE keeps the content's size, so the wrapper's layout does not
        // change when a state is shown.
        content.setVisibility(View.INVISIBLE);
        stateView.setVisibility(View.VISIBLE);
    }
}
