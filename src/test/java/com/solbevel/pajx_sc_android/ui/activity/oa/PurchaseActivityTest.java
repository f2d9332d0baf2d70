package com.solbevel.pajx_sc_android.ui.activity.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.ApplyDetailActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.ApplyRecordActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.CopyMineActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;

/**
 * A teacher asks to buy two items; the total adds their prices, a row must be complete
 * before another is added, and the detail lists both items.
 */
public class PurchaseActivityTest extends OaTestBase {

    @Test
    public void requestPurchaseOfTwoItems() {
        signIn("13800000002", 0);
        PurchaseActivity form = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_apply_cause)).setText("新学期教具");
        click(form.findViewById(R.id.ll_purchase_type));
        tap(dialogRoot(), "办公用品");
        click(form.findViewById(R.id.ll_expect_date));
        pickYearsAhead(1);
        click(form.findViewById(R.id.btn_post));
        // Cause, type and date are not enough; at least one complete item row is required.
        waitForToast("请填写采购明细");

        fillRow(form, 0, "白板笔", "黑色", "10", "支", "2.5");
        // With row one complete, adding appends a blank second row.
        click(form.findViewById(R.id.tv_add_purchase));
        // the new row is blank, so a third one is refused
        ShadowToast.reset();
        // The earlier toast had the same text, so without the reset this wait could pass on the
        // old one.
        click(form.findViewById(R.id.tv_add_purchase));
        waitForToast("请填写采购明细");
        // a price typed only as far as its point leaves the total as it was
        fillRow(form, 1, "磁贴", "圆形", "20", "个", ".");
        assertEquals("2.5", text(form.findViewById(R.id.tv_amount)));
        fillRow(form, 1, "磁贴", "圆形", "20", "个", "0.1");
        // 2.5 plus 0.1 gives 2.6.
        assertEquals("2.6", text(form.findViewById(R.id.tv_amount)));
        pick(form, R.id.iv_approval_add, "陈校长");
        pick(form, R.id.iv_copy_add, "刘老师");

        click(form.findViewById(R.id.btn_post));
        waitFor(form::isFinishing);
        // the type goes as the dialog index
        assertEquals("1", lastApply().get("op_type").getAsString());
        // op_detail is a JSON array inside a string, one object per row in row order.
        JsonArray items = JsonParser.parseString(lastApply().get("op_detail").getAsString()).getAsJsonArray();
        assertEquals(2, items.size());
        assertEquals("磁贴", items.get(1).getAsJsonObject().get("name").getAsString());

        ApplyRecordActivity records = next(form, ApplyRecordActivity.class);
        waitFor(() -> shows(records, "新学期教具"));
        assertTrue(shows(records, "办公用品"));
        tap(records, "新学期教具");
        ApplyDetailActivity detail = next(records, ApplyDetailActivity.class);
        waitFor(() -> shows(detail, "采购明细(2)"));
        assertTrue(shows(detail, "办公用品"));
        assertTrue(shows(detail, "白板笔"));
        assertTrue(shows(detail, "磁贴"));

        // the copy's row names the type too
        signIn("13800000003", 0);
        CopyMineActivity copies = Robolectric.buildActivity(CopyMineActivity.class).setup().get();
        waitFor(() -> shows(copies, "办公用品"));
    }

    /**
     * Lays out first so the rows exist, then fills name, standard, count, unit and amount; values
     * needs five entries or the loop throws.
     */
    private static void fillRow(PurchaseActivity form, int row, String... values) {
        laidOut(form.getWindow().getDecorView());
        View item = ((ViewGroup) form.findViewById(R.id.rv_purchase)).getChildAt(row);
        int[] ids = {R.id.et_name, R.id.et_standard, R.id.et_count, R.id.et_unit, R.id.et_amount};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) item.findViewById(ids[i])).setText(values[i]);
        }
    }
}
