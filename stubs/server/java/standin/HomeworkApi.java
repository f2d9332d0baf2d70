package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.NoticeApi.findClass;
import static standin.NoticeApi.findStudent;
import static standin.NoticeApi.newestFirst;
import static standin.NoticeApi.userId;
import static standin.Records.blank;
import static standin.Records.find;
import static standin.Records.isEmpty;
import static standin.Records.isStaff;
import static standin.Records.now;
import static standin.Records.parseArray;
import static standin.Records.str;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;

/**
 * Stand-in endpoints of homework (notes/api.md §2.5 and the homework calls to the bare base URL of
 * §2.17): the class list, subjects, publishing, the "received" tap of a parent, the read status of
 * a class, and comments. Pictures are Qiniu keys uploaded elsewhere; only the keys arrive here.
 */
class HomeworkApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        server.route("api/app/homework/paginate", signedIn(request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : newestFirst(server.list("homeworks"))) {
                JsonObject homework = element.getAsJsonObject();
                if (str(homework, "cls_id").equals(request.get("cls_id"))) {
                    list.add(item(homework));
                }
            }
            return ok(StandInServer.page(list, request.getInt("page_num", 1), 10));
        }));
        server.route("api/app/homework/subject", signedIn(request -> {
            return ok(server.list("homework_subjects"));
        }));
        server.route("api/app/homework/save", signedIn(request -> {
            if (!isStaff(request.role)) {
                return error(400, "没有发布作业的权限");
            }
            String subject = request.get("hw_subject");
            String content = request.get("hw_content");
            if (isEmpty(subject) || blank(content)) {
                return error(400, "请填写科目和作业内容");
            }
            // Managers name the class they picked; teachers publish to their own class.
            String clsId = !isEmpty(request.get("cls_id")) ? request.get("cls_id") : str(request.role, "cls_id");
            if (findClass(server, clsId) == null) {
                return error(400, "班级不存在");
            }
            JsonArray pictures;
            try {
                pictures = parseArray(request.get("pic"));
            } catch (RuntimeException e) {
                return error(400, "图片格式不正确");
            }
            JsonObject homework = new JsonObject();
            homework.addProperty("hw_id", server.newId());
            homework.addProperty("cls_id", clsId);
            homework.addProperty("gra_id", NoticeApi.classGrade(server, clsId));
            homework.addProperty("hw_subject", subject);
            homework.addProperty("hw_content", content.trim());
            homework.addProperty("create_time", now());
            homework.addProperty("create_oper_id", userId(request.role));
            homework.addProperty("nick_name", str(request.role, "user_name"));
            homework.addProperty("avatar", str(request.role, "avatar"));
            homework.add("pic_list", pictures);
            homework.add("reads", new JsonArray());
            homework.add("comments", new JsonArray());
            server.list("homeworks").add(homework);
            return ok("发布成功", null);
        }));

        // Calls to the bare base URL, told apart by their keys (api.md §2.17).
        server.blank(request -> request.has("content", "star_level"), signedIn(request -> {
            JsonObject homework = find(server.list("homeworks"), "hw_id", request.get("hw_id"));
            if (homework == null) {
                return error(400, "作业不存在");
            }
            String level = request.get("star_level");
            if (!"1".equals(level) && !"2".equals(level) && !"3".equals(level)) {
                return error(400, "请进行评分");
            }
            if (request.get("content").trim().isEmpty()) {
                return error(400, "请填写内容");
            }
            JsonObject student = findStudent(server, request.get("stu_id"));
            JsonObject comment = new JsonObject();
            comment.addProperty("ct_id", server.newId());
            comment.addProperty("ct_content", request.get("content").trim());
            comment.addProperty("ct_star_level", level);
            comment.addProperty("nick_name", str(request.role, "nick_name"));
            comment.addProperty("avatar_url", str(request.role, "avatar"));
            comment.addProperty("stu_id", str(student, "stu_id"));
            comment.addProperty("stu_name", str(student, "stu_name"));
            comment.addProperty("stu_avatar_url", "");
            comment.addProperty("create_oper_id", userId(request.role));
            homework.getAsJsonArray("comments").add(comment);
            return ok("评价成功", null);
        }));
        server.blank(request -> request.has("ct_id"), signedIn(request -> {
            for (JsonElement element : server.list("homeworks")) {
                JsonArray comments = element.getAsJsonObject().getAsJsonArray("comments");
                for (int i = 0; i < comments.size(); i++) {
                    JsonObject comment = comments.get(i).getAsJsonObject();
                    if (str(comment, "ct_id").equals(request.get("ct_id"))) {
                        // Parents may remove only their own comments; staff any.
                        if (!isStaff(request.role)
                                && !str(comment, "create_oper_id").equals(userId(request.role))) {
                            return error(400, "只能删除自己的评论");
                        }
                        comments.remove(i);
                        return ok("删除成功", null);
                    }
                }
            }
            return error(400, "评论不存在");
        }));
        // HOMEWORK_DETAIL: the homework itself as a one-item page.
        server.blank(request -> request.has("hw_id", "page"), signedIn(request -> {
            JsonObject homework = find(server.list("homeworks"), "hw_id", request.get("hw_id"));
            if (homework == null) {
                return error(400, "作业不存在");
            }
            JsonArray list = new JsonArray();
            list.add(item(homework));
            return ok(StandInServer.page(list, request.getInt("page", 1), 10));
        }));
        // CLICK_RECEIVE_HOMEWORK: a parent marks the homework as read for the child.
        server.blank(request -> request.has("hw_id", "stu_id"), signedIn(request -> {
            JsonObject homework = find(server.list("homeworks"), "hw_id", request.get("hw_id"));
            JsonObject student = findStudent(server, request.get("stu_id"));
            if (homework == null || student == null || !str(student, "cls_id").equals(str(homework, "cls_id"))) {
                return error(400, "作业不存在");
            }
            JsonArray reads = homework.getAsJsonArray("reads");
            for (JsonElement read : reads) {
                if (str(read.getAsJsonObject(), "stu_id").equals(request.get("stu_id"))) {
                    return ok("已收到", null);
                }
            }
            JsonObject read = new JsonObject();
            read.addProperty("stu_id", request.get("stu_id"));
            read.addProperty("look_time", now());
            read.addProperty("nick_name", str(request.role, "nick_name"));
            read.addProperty("UID", str(request.role, "user_phone"));
            reads.add(read);
            return ok("已收到", null);
        }));
        // HOMEWORK_COMMENT: the comments, oldest first.
        server.blank(request -> request.has("hw_id", "cls_id"), signedIn(request -> {
            JsonObject homework = find(server.list("homeworks"), "hw_id", request.get("hw_id"));
            if (homework == null) {
                return error(400, "作业不存在");
            }
            return ok(homework.getAsJsonArray("comments"));
        }));
        // HOMEWORK_STATUS: every student of the class with the time a parent marked it read.
        server.blank(request -> request.has("hw_id"), signedIn(request -> {
            JsonObject homework = find(server.list("homeworks"), "hw_id", request.get("hw_id"));
            if (homework == null) {
                return error(400, "作业不存在");
            }
            JsonArray students = new JsonArray();
            for (JsonElement element : server.list("students")) {
                JsonObject student = element.getAsJsonObject();
                if (!str(student, "cls_id").equals(str(homework, "cls_id"))) {
                    continue;
                }
                JsonArray parents = student.getAsJsonArray("parents");
                JsonObject read = null;
                for (JsonElement r : homework.getAsJsonArray("reads")) {
                    if (str(r.getAsJsonObject(), "stu_id").equals(str(student, "stu_id"))) {
                        read = r.getAsJsonObject();
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("fam_id", parents.size() > 0 ? str(parents.get(0).getAsJsonObject(), "fam_id") : "");
                item.addProperty("stu_id", str(student, "stu_id"));
                item.addProperty("nick_name", read != null ? str(read, "nick_name")
                        : parents.size() > 0 ? str(parents.get(0).getAsJsonObject(), "fam_name") : "");
                item.addProperty("UID", str(read, "UID"));
                item.addProperty("look_time", str(read, "look_time"));
                item.addProperty("stu_avatar_url", "");
                item.addProperty("stu_name", str(student, "stu_name"));
                item.addProperty("app_reg_num", String.valueOf(NoticeApi.appAccounts(server, str(student, "stu_id"))));
                students.add(item);
            }
            return ok(students);
        }));
    }

    /** The fields the homework list and detail read. */
    private static JsonObject item(JsonObject homework) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"hw_id", "hw_subject", "hw_content", "create_time", "nick_name", "avatar"}) {
            item.addProperty(key, str(homework, key));
        }
        item.add("pic_list", homework.getAsJsonArray("pic_list"));
        return item;
    }
}
