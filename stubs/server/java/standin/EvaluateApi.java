package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static standin.NoticeApi.findClass;
import static standin.NoticeApi.findStudent;
import static standin.Records.str;
import static standin.ScoreApi.esc;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;

/**
 * Stand-in endpoint of the moral-education evaluation page (德育评价, notes/api.md §3.17): a
 * parent (user_type 4, by stu_id) gets the child's evaluations, staff (by scl_id) the school's
 * summary per class. The seed's "moral_evaluations" hold {stu_id, item, star, comment, tea_name,
 * eva_time}; the page is returned as a data: url like the score report.
 */
class EvaluateApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        server.route("api/app/education/index", signedIn(request -> {
            String body;
            if ("4".equals(request.get("user_type"))) {
                JsonObject student = findStudent(server, request.get("stu_id"));
                if (student == null) {
                    return error(400, "学生不存在");
                }
                body = studentPage(server, student);
            } else {
                body = schoolPage(server);
            }
            return ok(ScoreApi.web(body, "德育评价"));
        }));
    }

    private static String studentPage(StandInServer server, JsonObject student) {
        StringBuilder rows = new StringBuilder();
        int count = 0;
        for (JsonElement element : server.list("moral_evaluations")) {
            JsonObject eva = element.getAsJsonObject();
            if (str(eva, "stu_id").equals(str(student, "stu_id"))) {
                count++;
                rows.append("<tr><td>").append(esc(str(eva, "eva_time"))).append("</td><td>")
                        .append(esc(str(eva, "item"))).append("</td><td>").append(stars(eva.get("star").getAsInt()))
                        .append("</td><td>").append(esc(str(eva, "comment"))).append("（").append(esc(str(eva, "tea_name")))
                        .append("）</td></tr>");
            }
        }
        return "<h3>" + esc(str(student, "stu_name")) + "的德育评价</h3>" + (count == 0 ? "<p>暂无评价</p>"
                : "<table border=\"1\" cellpadding=\"6\"><tr><th>日期</th><th>项目</th><th>评价</th><th>评语</th></tr>"
                + rows + "</table>");
    }

    private static String schoolPage(StandInServer server) {
        Map<String, int[]> perClass = new LinkedHashMap<>();
        for (JsonElement element : server.list("moral_evaluations")) {
            JsonObject eva = element.getAsJsonObject();
            JsonObject student = findStudent(server, str(eva, "stu_id"));
            if (student == null) {
                continue;
            }
            int[] sum = perClass.computeIfAbsent(str(student, "cls_id"), k -> new int[2]);
            sum[0]++;
            sum[1] += eva.get("star").getAsInt();
        }
        StringBuilder rows = new StringBuilder();
        for (Map.Entry<String, int[]> entry : perClass.entrySet()) {
            int[] sum = entry.getValue();
            rows.append("<tr><td>").append(esc(str(findClass(server, entry.getKey()), "cls_show_name")))
                    .append("</td><td>").append(sum[0]).append("</td><td>")
                    .append(String.format("%.1f", sum[1] / (double) sum[0])).append("</td></tr>");
        }
        return "<h3>" + esc(str(server.data().getAsJsonObject("school"), "scl_name")) + "德育评价</h3>"
                + (perClass.isEmpty() ? "<p>暂无评价</p>"
                : "<table border=\"1\" cellpadding=\"6\"><tr><th>班级</th><th>评价次数</th><th>平均星级</th></tr>" + rows + "</table>");
    }

    private static String stars(int star) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < star; i++) {
            text.append('★');
        }
        return text.toString();
    }
}
