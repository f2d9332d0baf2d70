package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.Records.array;
import static standin.Records.find;
import static standin.Records.isManager;
import static standin.Records.newestFirst;
import static standin.Records.now;
import static standin.Records.objects;
import static standin.Records.str;
import static standin.Records.where;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;

/**
 * Stand-in endpoints of the home page (notes/api.md §2.2): the function grid of the signed-in role
 * and its access check, banners, the bulletin marquee and board (list and publish), featured
 * articles and the article classes, the school micro site, the questionnaire and the FAQ.
 * Everything is read from and written to the seed state.
 */
class HomeApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        // The function grid: the functions open to the role's user type, in seed order.
        server.route("api/app/school/config/init", signedIn(request -> {
            JsonArray functions = new JsonArray();
            for (JsonObject function : functions(server, request.role)) {
                JsonObject item = function.deepCopy();
                item.remove("user_types");
                functions.add(item);
            }
            return ok(functions);
        }));
        server.route("api/app/school/config/auth", signedIn(request -> {
            for (JsonObject function : functions(server, request.role)) {
                if (str(function, "af_code").equals(request.get("af_code"))) {
                    return ok(new JsonPrimitive(true));
                }
            }
            return ok("无权限使用该功能", new JsonPrimitive(false));
        }));
        // Banners of the school that are on line, by their order.
        server.route("api/app/school/banner/roll", signedIn(request -> {
            List<JsonObject> banners = new ArrayList<>();
            for (JsonObject banner : ofSchool(server, "banners", request.role)) {
                if ("1".equals(str(banner, "status_flag"))) {
                    banners.add(banner);
                }
            }
            banners.sort(Comparator.comparingInt(banner -> banner.get("banner_order").getAsInt()));
            return ok(array(banners));
        }));
        // The marquee: bulletins still within their showing time, newest first.
        server.route("api/app/bulletin/roll", signedIn(request -> {
            String now = now();
            List<JsonObject> showing = new ArrayList<>();
            for (JsonObject bulletin : newestFirst(ofSchool(server, "bulletins", request.role), "create_time")) {
                String end = str(bulletin, "show_end_time");
                if (end.isEmpty() || end.compareTo(now) > 0) {
                    showing.add(bulletin);
                }
            }
            return ok(array(showing));
        }));
        server.route("api/app/bulletin/paginate", signedIn(request -> {
            JsonArray list = new JsonArray();
            for (JsonObject bulletin : newestFirst(ofSchool(server, "bulletins", request.role), "create_time")) {
                JsonObject item = new JsonObject();
                item.addProperty("create_time", str(bulletin, "create_time"));
                item.addProperty("title", str(bulletin, "title"));
                item.addProperty("content", str(bulletin, "content"));
                list.add(item);
            }
            return ok(StandInServer.page(list, request.getInt("page_num", 1), 10));
        }));
        // Publishing is for the school's managers (role flags 1 to 3), who get the button.
        server.route("api/app/bulletin/save", signedIn(request -> {
            if (!isManager(request.role)) {
                return error(400, "没有发布公告的权限");
            }
            String title = request.get("title") == null ? "" : request.get("title").trim();
            String content = request.get("content") == null ? "" : request.get("content").trim();
            if (title.isEmpty() || content.isEmpty()) {
                return error(400, "标题和内容不能为空");
            }
            // The end time may come as yyyyMMddHHmmss or yyyy-MM-dd HH:mm:ss; only its digits count.
            String end = request.get("show_end_time") == null ? "" : request.get("show_end_time").replaceAll("[^0-9]", "");
            if (!end.isEmpty() && !end.matches("\\d{14}")) {
                return error(400, "结束时间格式不正确");
            }
            JsonObject bulletin = new JsonObject();
            bulletin.addProperty("bulletin_id", server.newId());
            bulletin.addProperty("scl_id", str(request.role, "scl_id"));
            bulletin.addProperty("title", title);
            bulletin.addProperty("content", content);
            bulletin.addProperty("create_time", now());
            bulletin.add("show_end_time", end.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(end));
            server.list("bulletins").add(bulletin);
            return ok("发布成功", null);
        }));
        // Featured articles, newest first, five a page.
        server.route("api/app/paclass/top", signedIn(request -> {
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject article : newestFirst(objects(server.list("articles")), "create_time")) {
                if (article.has("top") && article.get("top").getAsBoolean()) {
                    top.add(article);
                }
            }
            return ok(articlePage(top, request.getInt("page", 1), 5));
        }));
        server.route("api/app/paclass/type", signedIn(request -> {
            return ok(server.list("paclass_types"));
        }));
        // The articles of one class (cid), newest first, ten a page.
        server.route("api/app/paclass/list", signedIn(request -> {
            if (find(server.list("paclass_types"), "id", request.get("cid")) == null) {
                return error(400, "课堂分类不存在");
            }
            List<JsonObject> articles = new ArrayList<>();
            for (JsonObject article : newestFirst(objects(server.list("articles")), "create_time")) {
                if (str(article, "cid").equals(request.get("cid"))) {
                    articles.add(article);
                }
            }
            return ok(articlePage(articles, request.getInt("page", 1), 10));
        }));
        // The school's micro site; null when it has none.
        server.route("api/app/microweb/index", signedIn(request -> {
            String sclId = request.get("scl_id") == null ? str(request.role, "scl_id") : request.get("scl_id");
            JsonObject site = find(server.list("microwebs"), "scl_id", sclId);
            if (site == null) {
                return ok("暂无信息", null);
            }
            JsonObject web = site.deepCopy();
            web.remove("scl_id");
            return ok(web);
        }));
        // The school's questionnaire page, opened for this user.
        server.route("api/questionnaire/question/index", signedIn(request -> {
            JsonObject questionnaire = find(server.list("questionnaires"), "scl_id", str(request.role, "scl_id"));
            if (questionnaire == null) {
                return error(400, "暂无问卷");
            }
            JsonObject web = new JsonObject();
            web.addProperty("url", str(questionnaire, "url") + "?user=" + str(request.role, "user_phone"));
            return ok(web);
        }));
        // The FAQ of one type (0 常见问题, 1 使用帮助, 2 其他问题), twenty a page.
        server.route("api/app/faq/list", request -> {
            int type = request.getInt("type", -1);
            if (type < 0 || type > 2) {
                return error(400, "问题类型不正确");
            }
            JsonArray faqs = new JsonArray();
            for (JsonObject faq : objects(server.list("faqs"))) {
                if (faq.get("type").getAsInt() == type) {
                    JsonObject item = new JsonObject();
                    item.addProperty("title", str(faq, "title"));
                    item.addProperty("htmlpage", str(faq, "htmlpage"));
                    faqs.add(item);
                }
            }
            return ok(StandInServer.pageList(faqs, request.getInt("page_num", 1), 20));
        });
    }

    /** The functions open to the role's user type. */
    private static List<JsonObject> functions(StandInServer server, JsonObject role) {
        List<JsonObject> functions = new ArrayList<>();
        for (JsonObject function : objects(server.list("app_functions"))) {
            for (JsonElement type : function.getAsJsonArray("user_types")) {
                if (type.getAsString().equals(str(role, "user_type"))) {
                    functions.add(function);
                }
            }
        }
        return functions;
    }

    /** One page of articles, each numbered (rn) in the whole list. */
    private static JsonArray articlePage(List<JsonObject> articles, int page, int size) {
        JsonArray list = new JsonArray();
        int rn = (page - 1) * size;
        for (JsonElement article : StandInServer.pageList(array(articles), page, size)) {
            JsonObject item = article.getAsJsonObject().deepCopy();
            item.remove("top");
            item.addProperty("rn", String.valueOf(++rn));
            list.add(item);
        }
        return list;
    }

    /** The records of the role's school. */
    private static List<JsonObject> ofSchool(StandInServer server, String key, JsonObject role) {
        return where(server.list(key), "scl_id", str(role, "scl_id"));
    }
}
