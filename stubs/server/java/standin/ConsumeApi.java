package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Records.day;
import static standin.Records.fixTimes;
import static standin.Records.isEmpty;
import static standin.Records.newestFirst;
import static standin.Records.str;
import static standin.Records.where;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;

/**
 * Stand-in endpoints of the school card consumption (notes/api.md §2.4): a month's spending per
 * day and one day's card records of the signed-in parent's child. The seed's "consume_books" hold
 * {stu_id, days_ago, time, mon_deal (negative = spent), mon_db_curr (balance after), place}; the
 * days are turned into deal_time (yyyyMMddHHmmss) at start, so the records stay recent.
 * The "" CONSUME_RECORD call (key "page") shares its route with MESSAGE: that handler belongs to
 * the message centre, whose items carry the consume record keys as well (notes/api.md §2.17).
 */
class ConsumeApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        fixTimes(server.list("consume_books"), "deal_time");

        // MONTH_CONSUME: one row per day with spending, newest day first.
        server.route("api/pajx/student/get/consume_day", signedIn(request -> {
            String stuId = str(request.role, "stu_id");
            if (stuId.isEmpty()) {
                return error(400, "仅家长可查看消费记录");
            }
            String month = request.get("pay_month");
            if (month == null || !month.matches("\\d{6}")) {
                return error(400, "月份格式不正确");
            }
            Map<String, BigDecimal> perDay = new LinkedHashMap<>();
            for (JsonObject book : where(server.list("consume_books"), "stu_id", stuId)) {
                String day = str(book, "deal_time").substring(0, 8);
                BigDecimal deal = book.get("mon_deal").getAsBigDecimal();
                if (day.startsWith(month) && deal.signum() < 0) {
                    perDay.merge(day, deal.negate(), BigDecimal::add);
                }
            }
            List<String> days = new ArrayList<>(perDay.keySet());
            days.sort((a, b) -> b.compareTo(a));
            JsonArray items = new JsonArray();
            for (String day : days) {
                JsonObject item = new JsonObject();
                item.addProperty("deal_day", day.substring(6));
                item.addProperty("deal_time", day);
                item.addProperty("pay", perDay.get(day).stripTrailingZeros().toPlainString());
                items.add(item);
            }
            return items.size() == 0 ? ok("本月暂无消费记录", items) : ok(items);
        }));

        // SCHOOL_CONSUME: the records of one day (today when pay_day is empty) and its spending.
        server.route("api/pajx/student/get/consume", signedIn(request -> {
            String stuId = str(request.role, "stu_id");
            if (stuId.isEmpty()) {
                return error(400, "仅家长可查看消费记录");
            }
            String day = request.get("pay_day");
            if (isEmpty(day)) {
                day = day(0);
            }
            BigDecimal sum = BigDecimal.ZERO;
            JsonArray records = new JsonArray();
            for (JsonObject book : newestFirst(where(server.list("consume_books"), "stu_id", stuId), "deal_time")) {
                if (!str(book, "deal_time").startsWith(day)) {
                    continue;
                }
                BigDecimal deal = book.get("mon_deal").getAsBigDecimal();
                if (deal.signum() < 0) {
                    sum = sum.add(deal.negate());
                }
                JsonObject record = new JsonObject();
                record.addProperty("deal_time", str(book, "deal_time"));
                record.add("mon_deal", book.get("mon_deal"));
                record.add("mon_db_curr", book.get("mon_db_curr"));
                records.add(record);
            }
            JsonObject data = new JsonObject();
            data.addProperty("payment_sum", sum);
            data.add("payment_books", records);
            return records.size() == 0 ? ok("当天暂无消费记录", data) : ok(data);
        }));
    }
}
