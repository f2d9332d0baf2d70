/*
 * Stores a parent's two roles the way login does and opens RoleListActivity on them. Tapping a
 * role's row must write it as the main role with its stu_id and token, mark the user as logged in
 * and start MainActivity with CLEAR_TASK. A second path reaches the same list from the mine tab
 * and checks that a MainActivity built from the list's intent shows the other role's name.
 */
package com.solbevel.pajx_sc_android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The role list shows the roles the login returned; the chosen one becomes the signed-in role
 * and the main page opens on a new task. From the mine tab the same list switches the role.
 */
public class RoleListActivityTest extends AppTestBase {

    /** The parent's two roles, stored as the login stores them. */
    private static JsonArray storeParentRoles() {
        JsonArray roles = new JsonArray();
        // The same phone signed in with role indexes 0 and 1 yields the two role objects.
        roles.add(server.signIn("13800000001", 0));
        roles.add(server.signIn("13800000001", 1));
        // The list is stored as one JSON string under USER_ROLE_LIST.
        SharePreferencesUtil.getInstance().putString2("USER_ROLE_LIST", roles.toString());
        return roles;
    }

    @Test
    public void chosenRoleIsSignedInAndOpensMain() {
        JsonArray roles = storeParentRoles();
        RoleListActivity list = Robolectric.buildActivity(RoleListActivity.class).setup().get();
        assertEquals("选择角色", text(list.findViewById(R.id.tv_base_title)));
        // Idling the main looper runs posted work so the role rows exist before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        tapText(list, "张小红（家长）");
        UserRoleBean role = new Gson().fromJson(SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE"), UserRoleBean.class);
        // Index 1 is the role whose row was tapped; its stu_id and token must match what was
        // saved.
        JsonObject chosen = roles.get(1).getAsJsonObject();
        assertEquals(chosen.get("stu_id").getAsString(), role.getStu_id());
        assertEquals(chosen.get("token").getAsString(), role.getToken());
        assertTrue(SharePreferencesUtil.getInstance().getBoolean("IS_LOGIN", false));
        Intent main = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // CLEAR_TASK means the main page starts on a task with nothing below it.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(list.isFinishing());
    }

    @Test
    public void mineTabSwitchesToAnotherRole() {
        storeParentRoles();
        // Signing in as role 0 makes 张小明 the name the mine tab shows first.
        signIn("13800000001", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_tab_mine));
        assertEquals("张小明", text(main.findViewById(R.id.tv_name)));
        tap(main.findViewById(R.id.rl_change_role));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RoleListActivity.class.getName(), next.getComponent().getClassName());

        RoleListActivity list = Robolectric.buildActivity(RoleListActivity.class, next).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tapText(list, "张小红（家长）");
        // Building MainActivity from the intent the list started shows the switched role instead
        // of the earlier one.
        MainActivity switched = Robolectric.buildActivity(MainActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        tap(switched.findViewById(R.id.tv_tab_mine));
        assertEquals("张小红", text(switched.findViewById(R.id.tv_name)));
    }
}
