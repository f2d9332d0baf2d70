/*
 * Drives ServiceActivity under Robolectric as a signed-in user. One test waits for each ViewPager
 * tab's FAQ list to fill, then checks that tapping a question starts WebActivity with that
 * question's page URL. The other saves the WeChat QR code twice: first into a path blocked by a
 * folder, then into the freed path. The questions helper reaches through the pager adapter to a
 * page fragment's list, and saveQrCode needs the QR popup to be open already, because it reads the
 * latest popup and the latest dialog.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_sc_android.ui.activity.WebActivity;
import com.solbevel.pajx_sc_android.utils.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The customer service page shows the FAQ of each tab's type under its title; a question
 * opens its page.
 */
public class ServiceActivityTest extends AppTestBase {

    @Test
    public void eachTabListsItsQuestions() {
        signIn("13800000001", 0);
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        ViewPager pager = service.findViewById(R.id.view_pager);
        assertEquals("常见问题", pager.getAdapter().getPageTitle(0));
        // The list fills after the screen is set up, so the test waits until the first tab holds
        // its two questions rather than asserting at once.
        waitFor(() -> questions(pager, 0).getAdapter().getItemCount() == 2);

        tapText(service, "使用帮助");
        // Tapping the second tab's title moves the pager to index 1, which is why that page's list
        // is read next.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView help = questions(pager, 1);
        waitFor(() -> help.getAdapter().getItemCount() == 2);
        // Running the main looper's pending work lets the list lay out its rows, so getChildAt(0)
        // returns a row view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("如何查看考勤记录？", text(help.getChildAt(0).findViewById(R.id.tv_title)));
        tap(help.getChildAt(0));
        // The tap only queues the start, so the intent is read from the shadow activity and not
        // from a new screen.
        Intent page = shadowOf(service).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.example/faq/3.html", page.getStringExtra("URL"));

        tapText(service, "其他问题");
        RecyclerView other = questions(pager, 2);
        waitFor(() -> other.getAdapter().getItemCount() == 1);
    }

    /** The WeChat QR code is saved to the download folder; a write that fails is not reported as saved. */
    @Test
    public void saveTheQrCode() {
        signIn("13800000001", 0);
        // The write permission is granted before the activity is built, so the save is not held
        // back by the permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        String path = FileUtil.getSavePath() + "qr_code.png";
        // a folder stands where the picture goes, so the write fails
        new File(path).mkdirs();
        // This opens the popup holding the QR code, and both saves below depend on it.
        tap(service.findViewById(R.id.ll_we_chat));
        saveQrCode();
        waitForToast("保存失败");

        // Removing the empty folder frees the same path, so the second save can write a real file
        // there.
        new File(path).delete();
        saveQrCode();
        waitForToast("已保存到" + path + "目录");
        assertTrue(new File(path).isFile());
    }

    private static void saveQrCode() {
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_qr_code));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSave));
    }

    /**
     * getView is null until a fragment's view is created, so this is used only for pages the pager
     * has already shown.
     */
    private static RecyclerView questions(ViewPager pager, int page) {
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return fragment.getView().findViewById(R.id.rv_faq);
    }
}
