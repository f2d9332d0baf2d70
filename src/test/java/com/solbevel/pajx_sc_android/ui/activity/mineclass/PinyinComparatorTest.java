package com.solbevel.pajx_sc_android.ui.activity.mineclass;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The class list (MineClassActivity) sorts students with PinyinComparator: by the first letter of
 * the name's pinyin, then by pinyin within a letter, and names that start with no letter under
 * "#" after Z.
 */
public class PinyinComparatorTest extends AppTestBase {

    @Test
    public void studentsSortByPinyinWithHashLast() {
        signIn("13800000003", 0);
        // A deep copy, restored in finally, so the added students do not leak into other tests.
        JsonArray saved = server.list("students").deepCopy();
        // Class 111 holds 张小明, 李小华 and 王小雨; "liuyang" sorts before "lixiaohua".
        String[] added = {"1号", "刘洋", "阿强"};
        for (int i = 0; i < added.length; i++) {
            // Copying an existing record keeps its other fields, so the new names join the list
            // shown.
            JsonObject student = saved.get(0).getAsJsonObject().deepCopy();
            // The new ids are 5100 to 5102.
            student.addProperty("stu_id", String.valueOf(5100 + i));
            student.addProperty("stu_name", added[i]);
            server.list("students").add(student);
        }
        try {
            MineClassActivity activity = Robolectric.buildActivity(MineClassActivity.class).setup().get();
            RecyclerView list = activity.rvStudent;
            // 6 students and the footer.
            waitFor(() -> list.getAdapter().getItemCount() == 7);
            List<String> names = new ArrayList<>();
            List<String> letters = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                int position = i;
                // Off-screen rows have no view holder until they are scrolled to.
                list.scrollToPosition(position);
                waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
                View row = list.findViewHolderForAdapterPosition(position).itemView;
                names.add(text(row.findViewById(R.id.tv_name)));
                // A letter header opens each group.
                if (row.findViewById(R.id.rl_letter).getVisibility() == View.VISIBLE) {
                    letters.add(text(row.findViewById(R.id.tv_letter)));
                }
            }
            // 阿强 (a) comes first, and liuyang sorts before lixiaohua since u < x. 1号 starts with
            // no letter, so it is last.
            assertEquals(Arrays.asList("阿强", "刘洋", "李小华", "王小雨", "张小明", "1号"), names);
            assertEquals(Arrays.asList("A", "L", "W", "Z", "#"), letters);
        } finally {
            // Replaces the students array with the saved copy, even when an assertion failed.
            server.data().add("students", saved);
        }
    }
}
