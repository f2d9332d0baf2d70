package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.NoticeApi.findClass;
import static standin.NoticeApi.findGrade;
import static standin.NoticeApi.findStudent;
import static standin.Records.find;
import static standin.Records.isParent;
import static standin.Records.newestFirst;
import static standin.Records.str;
import static standin.Records.where;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;

/**
 * Stand-in endpoints of the exam scores (notes/api.md §2.15): a class's exams, the class ranking of
 * an exam by subject or total, and a student's report. The seed's "exams" hold each exam's
 * subjects and the scores [{stu_id, subject, score}]. The report is a page the app shows in a
 * WebView; the stand-in has no web host, so its url is a data: url with the page itself.
 */
class ScoreApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        server.route("api/app/examnew/paginate", signedIn(request -> {
            String clsId = request.get("cls_id");
            if (findClass(server, clsId) == null) {
                return error(400, "班级不存在");
            }
            JsonArray items = new JsonArray();
            // newest exam first
            for (JsonObject exam : newestFirst(where(server.list("exams"), "cls_id", clsId), "exam_time")) {
                items.add(examItem(server, exam));
            }
            return ok(StandInServer.page(items, request.getInt("page_num", 1), 10));
        }));

        server.route("api/app/examnew/rank", signedIn(request -> {
            JsonObject exam = find(server.list("exams"), "exam_id", request.get("exam_id"));
            if (exam == null) {
                return error(400, "考试不存在");
            }
            String subject = request.get("exam_subject") == null ? "" : request.get("exam_subject");
            Map<String, BigDecimal> totals = totals(exam, subject);
            List<Map.Entry<String, BigDecimal>> ranked = new ArrayList<>(totals.entrySet());
            ranked.sort((a, b) -> b.getValue().compareTo(a.getValue()));
            BigDecimal max = ranked.isEmpty() ? BigDecimal.ZERO : ranked.get(0).getValue();
            JsonArray items = new JsonArray();
            int order = 0;
            BigDecimal last = null;
            for (int i = 0; i < ranked.size(); i++) {
                Map.Entry<String, BigDecimal> entry = ranked.get(i);
                // equal scores share a place
                if (last == null || entry.getValue().compareTo(last) != 0) {
                    order = i + 1;
                    last = entry.getValue();
                }
                JsonObject item = new JsonObject();
                item.addProperty("stu_id", entry.getKey());
                item.addProperty("stu_name", str(findStudent(server, entry.getKey()), "stu_name"));
                item.addProperty("score", plain(entry.getValue()));
                item.addProperty("max_score", max.floatValue());
                item.addProperty("order_num", order);
                items.add(item);
            }
            return ok(items);
        }));

        server.route("api/app/examnew/index", signedIn(request -> {
            JsonObject exam = find(server.list("exams"), "exam_id", request.get("exam_id"));
            JsonObject student = findStudent(server, request.get("stu_id"));
            if (exam == null || student == null) {
                return error(400, "成绩不存在");
            }
            // a parent sees only the own child's report
            if (isParent(request.role) && !str(student, "stu_id").equals(str(request.role, "stu_id"))) {
                return error(400, "无权查看该学生成绩");
            }
            return ok(web(report(server, exam, student), str(exam, "exam_name")));
        }));
    }

    /** One exam of the list (ScoreBean.ListBean); exam_subject is a JSON array as text. */
    private static JsonObject examItem(StandInServer server, JsonObject exam) {
        JsonObject cls = findClass(server, str(exam, "cls_id"));
        JsonObject grade = findGrade(server, str(exam, "gra_id"));
        JsonObject item = new JsonObject();
        for (String key : new String[]{"exam_id", "exam_name", "exam_time", "create_oper_id", "create_oper_name",
                "create_time", "status_flag", "status_flag_name"}) {
            item.addProperty(key, str(exam, key));
        }
        item.addProperty("exam_subject", exam.getAsJsonArray("exam_subject").toString());
        item.addProperty("cls_name", str(cls, "cls_name"));
        item.addProperty("cls_show_name", str(cls, "cls_show_name"));
        item.addProperty("gra_name", str(grade, "gra_name"));
        item.addProperty("gra_show_name", str(grade, "gra_show_name"));
        JsonObject gra = new JsonObject();
        gra.addProperty("type", "gra_id");
        gra.addProperty("value", str(grade, "gra_id"));
        item.add("gra", gra);
        item.addProperty("scl_id", str(server.data().getAsJsonObject("school"), "scl_id"));
        item.addProperty("score_count", totals(exam, "").size());
        return item;
    }

    /** Each student's score in the subject, or the sum of all subjects when subject is "". */
    private static Map<String, BigDecimal> totals(JsonObject exam, String subject) {
        Map<String, BigDecimal> totals = new LinkedHashMap<>();
        for (JsonElement element : exam.getAsJsonArray("scores")) {
            JsonObject score = element.getAsJsonObject();
            if (subject.isEmpty() || str(score, "subject").equals(subject)) {
                totals.merge(str(score, "stu_id"), new BigDecimal(str(score, "score")), BigDecimal::add);
            }
        }
        return totals;
    }

    private static String report(StandInServer server, JsonObject exam, JsonObject student) {
        String stuId = str(student, "stu_id");
        StringBuilder rows = new StringBuilder();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement element : exam.getAsJsonArray("scores")) {
            JsonObject score = element.getAsJsonObject();
            if (str(score, "stu_id").equals(stuId)) {
                rows.append("<tr><td>").append(esc(str(score, "subject"))).append("</td><td>")
                        .append(esc(str(score, "score"))).append("</td></tr>");
                sum = sum.add(new BigDecimal(str(score, "score")));
            }
        }
        Map<String, BigDecimal> totals = totals(exam, "");
        int rank = 1;
        for (BigDecimal other : totals.values()) {
            if (other.compareTo(sum) > 0) {
                rank++;
            }
        }
        String body = rows.length() == 0 ? "<p>暂无成绩</p>"
                : "<table border=\"1\" cellpadding=\"6\"><tr><th>科目</th><th>成绩</th></tr>" + rows
                + "<tr><td>总分</td><td>" + plain(sum) + "</td></tr></table><p>班级排名：" + rank + "/" + totals.size() + "</p>";
        return "<h3>" + esc(str(exam, "exam_name")) + "</h3><p>" + esc(str(student, "stu_name")) + "</p>" + body;
    }

    /** A web page reply: the page as a data: url, with the share fields the app reads (only a title). */
    static JsonObject web(String body, String shareTitle) {
        JsonObject web = new JsonObject();
        web.addProperty("url", page(body));
        web.addProperty("share_url", "");
        web.addProperty("share_title", shareTitle);
        web.addProperty("share_desc", "");
        web.addProperty("share_img", "");
        return web;
    }

    /** A small HTML page as a data: url, for the app's WebViews. */
    static String page(String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>" + body + "</body></html>";
        return "data:text/html;charset=utf-8;base64," + Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }
}
