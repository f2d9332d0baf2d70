/*
 * First-run guide screen. A ViewPager shows four full-screen image pages, and a row of dot
 * indicators follows the current page. Only the last page shows an enter button. Pressing it
 * stores that the guide was seen, opens LoginActivity and finishes. initData must build the pages
 * before the adapter and the dots, because both are sized from pageViews. initPresenter is used
 * here to make the status bar transparent and let the content draw behind it.
 */
package com.solbevel.pajx_sc_android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.GuideAdapter;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

	@BindView(R.id.view_pager)
	ViewPager viewPager;

	private List<View> pageViews = new ArrayList<View>();
	private LinearLayout dotsLayout;
	/**
	 * A disabled dot marks the current page, and enabled dots mark the others.
	 */
	private ImageView[] dots;
	private int currentPosition;
	/**
	 * The number of entries sets the page count; the dot row in the layout needs at least that
	 * many children.
	 */
	private int[] guideImages = new int[]{R.mipmap.guide_page_01, R.mipmap.guide_page_02, R.mipmap.guide_page_03, R.mipmap.guide_page_04};


	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int i, float v, int i1) {

		}

		@Override
		public void onPageSelected(int i) {
			selectDot(i);
		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_guide;
	}

	@Override
	protected void initData() {

		initPages();
		initViewPager();
		initDots();


	}

	private View createGuidePage(LayoutInflater inflater, int position) {
		// Inflated with the ViewPager as parent but not attached, so the adapter can add the page
		// itself later.
		View view = inflater.inflate(R.layout.guide_new, viewPager, false);
		ImageView ivIcon = view.findViewById(R.id.iv_guide_icon);
		TextView tvEnter = (TextView) view.findViewById(R.id.btn_guide_enter);
		ivIcon.setImageResource(guideImages[position]);
		// Only the last index, 3 for four images, shows the enter button, and it is wired to
		// enterLogin.
		if (position != guideImages.length - 1) {
			tvEnter.setVisibility(View.GONE);
		} else {
			tvEnter.setVisibility(View.VISIBLE);
			tvEnter.setOnClickListener((v) -> enterLogin());
		}
		return view;
	}

	private void enterLogin() {
		// Navigation happens only when putBoolean2 reports that the flag was written; otherwise
		// the user stays on the guide.
		if (SharePreferencesUtil.getInstance().putBoolean2("121FIRST_VISIT_GUIDE", false)) {
			startActivity(new Intent(activityContext, LoginActivity.class));
			finish();
		}
	}

	public void initDots() {
		dotsLayout = (LinearLayout) findViewById(R.id.ll);
		dots = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			// Dots are the first pageViews.size() children of the dot layout, in page order.
			dots[i] = (ImageView) dotsLayout.getChildAt(i);
			dots[i].setEnabled(true);
		}
		currentPosition = 0;
		// Page 0 starts selected, because the pager opens on the first page.
		dots[currentPosition].setEnabled(false);
	}

	public void initPages() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		for (int i = 0; i < guideImages.length; i++) {
			pageViews.add(createGuidePage(layoutInflater, i));
		}
	}

	public void initViewPager() {
		GuideAdapter adapter = new GuideAdapter(this, pageViews);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(pageChangeListener);
	}

	public void selectDot(int position) {
		// Out-of-range positions and reselecting the current page are ignored, so the dot states
		// stay consistent.
		if (position < 0 || position > pageViews.size() - 1
				|| currentPosition == position) return;
		dots[position].setEnabled(false);
		dots[currentPosition].setEnabled(true);
		currentPosition = position;
		// The dots are hidden on the last page, where the enter button is shown, and shown again
		// when the user swipes back.
		if (position == pageViews.size() - 1) {
			dotsLayout.setVisibility(View.GONE);
		} else {
			dotsLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected boolean hasHeader() {
		return false;
	}

	@Override
	protected void initPresenter() {
		Window window = getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The layout flags extend the content under the status bar. Clearing the translucent
			// flag lets the colour set below take effect.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// Transparent status bar colour needs API level 21 and the flag that lets the window
			// draw the system bar backgrounds.
			window.setStatusBarColor(Color.TRANSPARENT);
		}

	}

	@OnClick(R.id.btn_guide_enter)
	public void onViewClicked() {
		// Goes through the same path as the in-page button, so the guide flag is written before
		// login opens.
		enterLogin();
	}
}
