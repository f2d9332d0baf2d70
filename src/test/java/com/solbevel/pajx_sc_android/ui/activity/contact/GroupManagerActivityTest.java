/*
 * Tests the group management flows a school manager reaches from the address book menu. It covers
 * adding a group through a dialog, renaming and deleting one in GroupManagerActivity, drag-sorting
 * by the row handle, and adding and removing a group's members. Results are checked in the
 * server's contact_groups list, looked up by name with group or by id with groupById. Touch events
 * for the drag go straight to the recycler view through touch, and rowOf climbs from a matched
 * text to the row that is the list's direct child. A last test checks that a teacher gets no menu,
 * and that an empty group name or member choice is refused without changing the server.
 */
package com.solbevel.pajx_sc_android.ui.activity.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A school manager adds, renames and deletes contact groups and adds and removes a group's
 * members.
 */
public class GroupManagerActivityTest extends OaTestBase {

    @Test
    public void manageGroupsAndMembers() {
        signIn("13800000004", 0);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // The menu is opened only after the list has loaded, which a group with no members shows.
        waitFor(() -> shows(contacts, "后勤组(0)"));

        openMenu(contacts);
        tap(popupRoot(), "添加分组");
        ((EditText) dialogRoot().findViewById(R.id.et_message)).setText("德育组");
        tap(dialogRoot(), "确定");
        waitFor(() -> shows(contacts, "德育组(0)"));
        // A group added from the top level is saved with parent_id 0.
        assertEquals("0", group("德育组").get("parent_id").getAsString());

        openMenu(contacts);
        tap(popupRoot(), "分组管理");
        GroupManagerActivity manager = next(contacts, GroupManagerActivity.class);
        waitFor(() -> shows(manager, "后勤组"));
        tap(manager, "后勤组");
        EditText name = dialogRoot().findViewById(R.id.et_message);
        // The rename dialog opens filled with the group's current name.
        assertEquals("后勤组", name.getText().toString());
        name.setText("总务组");
        tap(dialogRoot(), "确定");
        waitFor(() -> shows(manager, "总务组"));
        // The id is kept so the end of the test can show the group kept it through the member
        // changes.
        String logisticsId = group("总务组").get("group_id").getAsString();

        ViewGroup rows = manager.findViewById(R.id.xRecyclerView);
        // The row's delete icon opens a popup that asks for confirmation before any request is
        // sent.
        click(rowOf(rows, "德育组").findViewById(R.id.iv_delete));
        tap(popupRoot(), "删除分组");
        // The check runs on the server first and then on the screen, since the list refreshes only
        // after the request.
        waitFor(() -> group("德育组") == null);
        waitFor(() -> !shows(manager, "德育组"));
        tap(manager, "完成");
        // Finishing the manager returns 400, and once it is delivered through returnTo the
        // contacts screen shows the renamed group.
        assertEquals(400, shadowOf(manager).getResultCode());
        returnTo(contacts, manager);

        // members are managed inside a group
        waitFor(() -> shows(contacts, "总务组(0)"));
        tap(contacts, "总务组(0)");
        GroupContactActivity group = next(contacts, GroupContactActivity.class);
        waitFor(() -> shows(group, "没有数据"));
        // 20 more teachers give the member list a second page, which keeps the first page's ticks
        JsonArray teachers = server.list("teachers").deepCopy();
        for (int i = 0; i < 20; i++) {
            JsonObject teacher = new JsonObject();
            // Ids are "39" followed by the index, from "390" to "3919".
            teacher.addProperty("tea_id", "39" + i);
            teacher.addProperty("tea_name", "新老师" + i);
            server.list("teachers").add(teacher);
        }
        openMenu(group);
        tap(popupRoot(), "添加");
        AddMemberActivity add = next(group, AddMemberActivity.class);
        waitFor(() -> shows(add, "王老师"));
        tap(add, "王老师");
        // The count shows the single ticked teacher.
        assertEquals("1人", text(add.findViewById(R.id.tv_count)));
        // onLoadMore is called directly instead of scrolling; the tick from the first page must
        // survive the second page, as tv_count and the saved tea_ids show.
        add.onLoadMore();
        waitFor(() -> shows(add, "新老师19"));
        click(add.findViewById(R.id.tv_confirm));
        waitForToast("添加成功");
        // Putting the copy back restores the seeded teachers list for the checks and tests that
        // follow.
        server.data().add("teachers", teachers);
        // Only the one ticked teacher was added to the group.
        assertEquals("[\"3001\"]", group("总务组").get("tea_ids").toString());
        tap(add, "完成");
        assertEquals(400, shadowOf(add).getResultCode());

        openMenu(group);
        tap(popupRoot(), "移除");
        RemoveMemberActivity remove = next(group, RemoveMemberActivity.class);
        waitFor(() -> shows(remove, "王老师"));
        tap(remove, "王老师");
        click(remove.findViewById(R.id.tv_confirm));
        // Removal is confirmed in a dialog before the request is sent.
        tap(dialogRoot(), "确定");
        waitForToast("移除成功");
        assertEquals("[]", group("总务组").get("tea_ids").toString());
        // The group keeps the same id after its members change.
        assertEquals(logisticsId, group("总务组").get("group_id").getAsString());
    }

    /** Dragging a group by its handle and finishing sends the new order. */
    @Test
    public void dragSortsGroups() {
        signIn("13800000004", 0);
        GroupManagerActivity manager = Robolectric.buildActivity(GroupManagerActivity.class).setup().get();
        waitFor(() -> shows(manager, "后勤组"));
        ViewGroup list = manager.findViewById(R.id.xRecyclerView);
        android.view.View moved = rowOf(list, "后勤组");
        android.view.View above = rowOf(list, "教学部");
        android.view.View handle = moved.findViewById(R.id.iv_order);
        // The touch is aimed at the handle's centre; the handle's offsets are relative to its row,
        // so the row's top is added to the y value.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = moved.getTop() + handle.getTop() + handle.getHeight() / 2f;
        touch(list, android.view.MotionEvent.ACTION_DOWN, x, y);
        // past the top of the row above, a little at a time; the looper is not run while the
        // finger is down, where the helper's auto-scroll would repeat every frame
        float distance = moved.getTop() - above.getTop() + 20;
        for (int step = 1; step <= 4; step++) {
            touch(list, android.view.MotionEvent.ACTION_MOVE, x, y - distance * step / 4f);
            laidOut(list.getRootView());
        }
        // The finger is lifted at the full distance, where the last move left it.
        touch(list, android.view.MotionEvent.ACTION_UP, x, y - distance);
        tap(manager, "完成");
        waitForToast("排序成功");
        assertEquals(400, shadowOf(manager).getResultCode());
        // The dragged group, id 9674, must now have a lower group_order than group 9672.
        assertTrue(groupById("9674").get("group_order").getAsInt() < groupById("9672").get("group_order").getAsInt());
    }

    private static void touch(ViewGroup list, int action, float x, float y) {
        // The event has down time 0, the current uptime as its event time, and meta state 0.
        android.view.MotionEvent event = android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        // Events from obtain come from a pool, so each one is recycled after dispatch.
        event.recycle();
    }

    /** Teachers get no group menu; nothing chosen is refused before any request. */
    @Test
    public void teacherHasNoMenuAndEmptyChoicesAreRefused() {
        signIn("13800000002", 0);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // An empty right-hand title bar area means the teacher has no menu button.
        assertEquals(0, ((ViewGroup) contacts.findViewById(R.id.ll_base_right)).getChildCount());

        signIn("13800000004", 0);
        // A fresh contacts screen is built after the manager signs in, so its menu exists.
        openMenu(contacts = Robolectric.buildActivity(ContactActivity.class).setup().get());
        tap(popupRoot(), "添加分组");
        tap(dialogRoot(), "确定");
        waitForToast("请输入分组名称");

        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class,
                new android.content.Intent().putExtra("parent_id", "9674").putExtra("parent_name", "后勤组")).setup().get();
        waitFor(() -> shows(add, "王老师"));
        click(add.findViewById(R.id.tv_confirm));
        waitForToast("请选择添加的成员");
        // The refused confirm left the group with no members.
        assertEquals("[]", groupById("9674").get("tea_ids").toString());
        assertFalse(add.isFinishing());
    }

    private static void openMenu(android.app.Activity activity) {
        // The menu button is the first child of the title bar's right-hand area.
        click(((ViewGroup) activity.findViewById(R.id.ll_base_right)).getChildAt(0));
    }

    private static android.view.View rowOf(ViewGroup list, String name) {
        // The climb starts at the view showing the text and stops at the list's direct child,
        // which is the whole row.
        android.view.View view = find(laidOut(list.getRootView()), name);
        while (view.getParent() != list) {
            view = (android.view.View) view.getParent();
        }
        return view;
    }

    /**
     * A linear scan of contact_groups; it returns null when no group has the id.
     */
    private static JsonObject groupById(String id) {
        for (JsonElement element : server.list("contact_groups")) {
            if (id.equals(element.getAsJsonObject().get("group_id").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Returns the first group with exactly this name, or null, which is what the wait after
     * deleting a group looks for.
     */
    private static JsonObject group(String name) {
        for (JsonElement element : server.list("contact_groups")) {
            if (name.equals(element.getAsJsonObject().get("group_name").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
