package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static standin.Records.find;
import static standin.Records.str;
import static standin.Records.where;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;

/**
 * Stand-in endpoint of the lectures (名师讲堂, notes/api.md §2.7): the app sends all eleven
 * operations to one path and they differ only by their parameters:
 * <pre>
 *   (none)                 tags (TAB) and banner series (BANNER): one array whose items carry both
 *   tag_id, page           the series of a tag
 *   series_id, page        the lessons of a series
 *   series_id              the series (DETAIL; STORE and JOIN send the same and use no data)
 *   series_id, score       rate the series, answers {series_score}
 *   les_id, series_id      a lesson to play (VIDEO_INFO); also records it as studied (SAVE_VIDEO_RECORD)
 * </pre>
 * Seed: "lecture_tags", "lecture_series" (with the ratings given so far), "lecture_lessons", and
 * per user (the account's phone) and series "lecture_users" {favor, score, paid, last_les_id, studied}.
 */
class LectureApi implements StandInServer.Api {

    /** The lecture lists are bare arrays, ten a page. */
    private static final int PAGE_SIZE = 10;

    @Override
    public void register(StandInServer server) {
        server.route("api/app/appSn/getRecdClassList", signedIn(request -> {
            String user = str(request.role, "user_phone");
            if (request.has("les_id", "series_id")) {
                return lesson(server, user, request.get("series_id"), request.get("les_id"));
            }
            if (request.has("series_id", "score")) {
                return rate(server, user, request.get("series_id"), request.get("score"));
            }
            if (request.has("series_id", "page")) {
                JsonObject series = find(server.list("lecture_series"), "series_id", request.get("series_id"));
                if (series == null) {
                    return error(400, "课程不存在");
                }
                JsonObject state = state(server, user, str(series, "series_id"), false);
                JsonArray lessons = new JsonArray();
                for (JsonObject lesson : lessons(server, str(series, "series_id"))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"les_id", "les_title", "les_title_img", "les_type", "try_status"}) {
                        item.addProperty(key, str(lesson, key));
                    }
                    item.addProperty("study_status", studied(state, str(lesson, "les_id")) ? "1" : "0");
                    lessons.add(item);
                }
                return ok(StandInServer.pageList(lessons, request.getInt("page", 1), PAGE_SIZE));
            }
            if (request.has("series_id")) {
                JsonObject series = find(server.list("lecture_series"), "series_id", request.get("series_id"));
                return series == null ? error(400, "课程不存在") : ok(seriesItem(server, user, series));
            }
            if (request.has("tag_id", "page")) {
                JsonArray items = new JsonArray();
                for (JsonElement element : server.list("lecture_series")) {
                    JsonObject series = element.getAsJsonObject();
                    if (str(series, "tag_id").equals(request.get("tag_id"))) {
                        items.add(seriesItem(server, user, series));
                    }
                }
                return ok(StandInServer.pageList(items, request.getInt("page", 1), PAGE_SIZE));
            }
            // TAB and BANNER: each tag with its first series as the banner entry
            JsonArray items = new JsonArray();
            for (JsonElement element : server.list("lecture_tags")) {
                JsonObject tag = element.getAsJsonObject();
                JsonObject item = null;
                for (JsonElement s : server.list("lecture_series")) {
                    if (str(s.getAsJsonObject(), "tag_id").equals(str(tag, "tag_id"))) {
                        item = seriesItem(server, user, s.getAsJsonObject());
                        break;
                    }
                }
                if (item == null) {
                    item = new JsonObject();
                }
                item.addProperty("tag_id", str(tag, "tag_id"));
                item.addProperty("tag_name", str(tag, "tag_name"));
                items.add(item);
            }
            return ok(items);
        }));
    }

    /** LESSON_VIDEO_INFO, and the study record of SAVE_VIDEO_RECORD. */
    private static StandInServer.Reply lesson(StandInServer server, String user, String seriesId, String lesId) {
        JsonObject series = find(server.list("lecture_series"), "series_id", seriesId);
        JsonObject lesson = null;
        for (JsonObject candidate : lessons(server, seriesId)) {
            if (str(candidate, "les_id").equals(lesId)) {
                lesson = candidate;
            }
        }
        if (series == null || lesson == null) {
            return error(400, "课程不存在");
        }
        JsonObject state = state(server, user, seriesId, true);
        if (!studied(state, lesId)) {
            state.getAsJsonArray("studied").add(lesId);
        }
        state.addProperty("last_les_id", lesId);
        JsonObject item = new JsonObject();
        for (String key : new String[]{"les_id", "les_title", "les_title_img", "les_type", "les_src", "try_status"}) {
            item.addProperty(key, str(lesson, key));
        }
        item.addProperty("study_status", "1");
        item.add("pic_list", lesson.has("pic_list") ? lesson.getAsJsonArray("pic_list") : new JsonArray());
        JsonArray related = new JsonArray();
        for (JsonObject other : lessons(server, seriesId)) {
            if (!str(other, "les_id").equals(lesId)) {
                JsonObject r = new JsonObject();
                for (String key : new String[]{"les_id", "les_title", "les_title_img", "les_type", "try_status", "series_id"}) {
                    r.addProperty(key, str(other, key));
                }
                related.add(r);
            }
        }
        item.add("related_list", related);
        return ok(item);
    }

    /** LESSON_COMMENT_SCORE: the user's score replaces an earlier one. */
    private static StandInServer.Reply rate(StandInServer server, String user, String seriesId, String score) {
        JsonObject series = find(server.list("lecture_series"), "series_id", seriesId);
        if (series == null) {
            return error(400, "课程不存在");
        }
        double value;
        try {
            value = Double.parseDouble(score);
        } catch (NumberFormatException e) {
            return error(400, "评分不正确");
        }
        if (value < 1 || value > 5) {
            return error(400, "评分不正确");
        }
        state(server, user, seriesId, true).addProperty("score", score);
        JsonObject data = new JsonObject();
        data.addProperty("series_score", average(server, series));
        return ok("评分成功", data);
    }

    /** TeacherLectureBean with the user's own state. */
    private static JsonObject seriesItem(StandInServer server, String user, JsonObject series) {
        String seriesId = str(series, "series_id");
        JsonObject state = state(server, user, seriesId, false);
        JsonObject item = new JsonObject();
        for (String key : new String[]{"series_id", "series_title", "series_author", "series_title_img", "pay_price"}) {
            item.addProperty(key, str(series, key));
        }
        item.addProperty("pay_type", series.get("pay_type").getAsInt());
        item.addProperty("series_score", average(server, series));
        item.addProperty("series_lesson_num", String.valueOf(lessons(server, seriesId).size()));
        item.addProperty("study_num", String.valueOf(series.get("study_num").getAsInt() + learners(server, seriesId)));
        item.addProperty("score_status", state == null ? "0" : str(state, "score"));
        item.addProperty("favor_status", state == null || !state.has("favor") ? 0 : state.get("favor").getAsInt());
        item.addProperty("pay_status", state == null || !state.has("paid") ? 0 : state.get("paid").getAsInt());
        item.addProperty("last_les_id", state == null ? "" : str(state, "last_les_id"));
        return item;
    }

    /** The seed's ratings and every user's score, to one decimal. */
    private static double average(StandInServer server, JsonObject series) {
        double sum = 0;
        int count = 0;
        for (JsonElement rating : series.getAsJsonArray("ratings")) {
            sum += rating.getAsDouble();
            count++;
        }
        for (JsonElement element : server.list("lecture_users")) {
            JsonObject state = element.getAsJsonObject();
            double score = Double.parseDouble(str(state, "score").isEmpty() ? "0" : str(state, "score"));
            if (str(state, "series_id").equals(str(series, "series_id")) && score > 0) {
                sum += score;
                count++;
            }
        }
        return count == 0 ? 0 : Math.round(sum / count * 10) / 10.0;
    }

    /** Users of the app who studied the series. */
    private static int learners(StandInServer server, String seriesId) {
        int count = 0;
        for (JsonElement element : server.list("lecture_users")) {
            JsonObject state = element.getAsJsonObject();
            if (str(state, "series_id").equals(seriesId) && state.getAsJsonArray("studied").size() > 0) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject state(StandInServer server, String user, String seriesId, boolean create) {
        for (JsonElement element : server.list("lecture_users")) {
            JsonObject state = element.getAsJsonObject();
            if (str(state, "user").equals(user) && str(state, "series_id").equals(seriesId)) {
                return state;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject state = new JsonObject();
        state.addProperty("user", user);
        state.addProperty("series_id", seriesId);
        state.addProperty("paid", 0);
        state.addProperty("favor", 0);
        state.addProperty("score", "0");
        state.addProperty("last_les_id", "");
        state.add("studied", new JsonArray());
        server.list("lecture_users").add(state);
        return state;
    }

    private static boolean studied(JsonObject state, String lesId) {
        return state != null && NoticeApi.contains(state.getAsJsonArray("studied"), lesId);
    }

    private static List<JsonObject> lessons(StandInServer server, String seriesId) {
        return where(server.list("lecture_lessons"), "series_id", seriesId);
    }
}
