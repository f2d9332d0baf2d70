package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.NoticeApi.NO_SESSION;
import static standin.NoticeApi.str;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;

/**
 * Stand-in endpoints of the school card consumption (notes/api.md §2.4): a month's spending per
 * day and one day's card records of the signed-in parent's child. The seed's "consume_books" hold
 * {stu_id, days_ago, time, mon_deal (negative = spent), mon_db_curr (balance after), place}; the
 * days are turned into deal_time (yyyyMMddHHmmss) at start, so the records stay recent.
 * The "" CONSUME_RECORD call (key "page") shares its route with MESSAGE: that handler belongs to
 * the message centre, whose items carry the consume record keys as well (notes/api.md §2.17).
 */
class ConsumeApi implements StandInServer.Api {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    @Override
    public void register(StandInServer server) {
        for (JsonElement element : server.list("consume_books")) {
            JsonObject book = element.getAsJsonObject();
            if (book.has("days_ago")) {
                String day = LocalDate.now().minusDays(book.get("days_ago").getAsInt()).format(DAY);
                book.addProperty("deal_time", day + str(book, "time"));
                book.remove("days_ago");
                book.remove("time");
            }
        }

        // MONTH_CONSUME: one row per day with spending, newest day first.
        server.route("api/pajx/student/get/consume_day", request -> {
            if (request.role == null) {
                return error(300, NO_SESSION);
            }
            String stuId = str(request.role, "stu_id");
            if (stuId.isEmpty()) {
                return error(400, "仅家长可查看消费记录");
            }
            String month = request.get("pay_month");
            if (month == null || !month.matches("\\d{6}")) {
                return error(400, "月份格式不正确");
            }
            Map<String, BigDecimal> perDay = new LinkedHashMap<>();
            for (JsonObject book : books(server, stuId)) {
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
        });

        // SCHOOL_CONSUME: the records of one day (today when pay_day is empty) and its spending.
        server.route("api/pajx/student/get/consume", request -> {
            if (request.role == null) {
                return error(300, NO_SESSION);
            }
            String stuId = str(request.role, "stu_id");
            if (stuId.isEmpty()) {
                return error(400, "仅家长可查看消费记录");
            }
            String day = request.get("pay_day");
            if (day == null || day.isEmpty()) {
                day = LocalDate.now().format(DAY);
            }
            BigDecimal sum = BigDecimal.ZERO;
            JsonArray records = new JsonArray();
            List<JsonObject> books = books(server, stuId);
            books.sort((a, b) -> str(b, "deal_time").compareTo(str(a, "deal_time")));
            for (JsonObject book : books) {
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
        });
    }

    private static List<JsonObject> books(StandInServer server, String stuId) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement element : server.list("consume_books")) {
            if (str(element.getAsJsonObject(), "stu_id").equals(stuId)) {
                books.add(element.getAsJsonObject());
            }
        }
        return books;
    }
}
