/*
 * Opens MessageActivity under different accounts and reads the swipe-refresh list, the empty state
 * or the next started activity. The first test waits for three adapter items, lets the main looper
 * lay out rows and checks that only the first row's tap starts WebActivity with a URL extra. The
 * second shows the empty state for an account without messages. It then stores a role with a
 * replaced token, so the list request fails and the page starts LoginActivity.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.WebActivity;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The message centre lists the signed-in child's messages, newest first; a message that
 * links to a page opens it, others do nothing. No messages shows the empty state, and an expired
 * session goes back to login.
 */
public class MessageActivityTest extends AppTestBase {

    @Test
    public void messagesOpenTheirLinkedPage() {
        signIn("13800000001", 0);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = ((SwipeRefreshRecyclerView) activity.findViewById(R.id.srv_message)).getRecyclerView();
        // Three items only means data reached the adapter; the rows are laid out on the main
        // looper, hence the idle before children are read.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals("积分兑换", text(row.findViewById(R.id.tv_title)));
        assertEquals("张小明用20积分兑换了图书借阅卡", text(row.findViewById(R.id.tv_content)));
        assertEquals("2026-10-22 16:00", text(row.findViewById(R.id.tv_time)));

        // The second row has no link, so tapping it must start nothing; the first row's tap then
        // opens its page.
        tap(list.getChildAt(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(list.getChildAt(0));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.example/points/9003.html", page.getStringExtra("URL"));
    }

    @Test
    public void noMessagesOrExpiredSession() {
        signIn("13800000003", 0);
        MessageActivity empty = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无消息", text(empty.findViewById(R.id.tv_status_title)));

        // signIn returns the role JSON; changing its token and writing it back under
        // MAIN_USER_ROLE makes the next request carry a token the server does not accept.
        JsonObject role = signIn("13800000001", 0);
        role.addProperty("token", "expired");
        SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", role.toString());
        MessageActivity expired = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor(() -> shadowOf(expired).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }
}
