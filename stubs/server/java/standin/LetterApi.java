package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

import static standin.NoticeApi.addClass;
import static standin.NoticeApi.findClass;
import static standin.NoticeApi.findGrade;
import static standin.NoticeApi.findStudent;
import static standin.NoticeApi.findTeacher;
import static standin.NoticeApi.newestFirst;
import static standin.NoticeApi.reaches;
import static standin.NoticeApi.userId;
import static standin.Records.array;
import static standin.Records.blank;
import static standin.Records.ids;
import static standin.Records.isEmpty;
import static standin.Records.isStaff;
import static standin.Records.now;
import static standin.Records.str;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;

/**
 * Stand-in endpoints of school letters (notes/api.md §2.8): sending now or at a set time to the
 * whole school, to students (by grade, class or child) or to teachers (by contact group or
 * person), the inbox and sent lists, deleting a letter not sent yet, and the sender's templates.
 */
class LetterApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        server.route("api/app/campus/relation/my/receive", signedIn(request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : newestFirst(server.list("letters"))) {
                JsonObject letter = element.getAsJsonObject();
                if (sent(letter) && reaches(receivers(server, letter), request.role)) {
                    list.add(item(letter));
                }
            }
            return ok(StandInServer.page(list, request.getInt("page_num", 1), 10));
        }));
        server.route("api/app/campus/message/my/send", signedIn(request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : newestFirst(server.list("letters"))) {
                JsonObject letter = element.getAsJsonObject();
                if (str(letter, "create_oper_id").equals(userId(request.role))) {
                    list.add(item(letter));
                }
            }
            return ok(StandInServer.page(list, request.getInt("page_num", 1), 10));
        }));
        server.route("api/app/campus/message/delete", signedIn(request -> {
            JsonArray letters = server.list("letters");
            for (int i = 0; i < letters.size(); i++) {
                JsonObject letter = letters.get(i).getAsJsonObject();
                if (str(letter, "cm_id").equals(request.get("cm_id"))
                        && str(letter, "create_oper_id").equals(userId(request.role))) {
                    if (sent(letter)) {
                        return error(400, "校信已发送，不能删除");
                    }
                    letters.remove(i);
                    return ok("删除成功", null);
                }
            }
            return error(400, "校信不存在");
        }));
        server.route("api/app/campus/message/save", signedIn(request -> {
            if (!isStaff(request.role)) {
                return error(400, "没有发送校信的权限");
            }
            String content = request.get("cm_content");
            if (blank(content)) {
                return error(400, "请输入校信内容");
            }
            String recivType = request.get("reciv_type");
            if (!"0".equals(recivType) && !"3".equals(recivType) && !"4".equals(recivType)) {
                return error(400, "请选择发送范围");
            }
            String sendType = "2".equals(request.get("send_type")) ? "2" : "1";
            String timing = request.get("timing");
            if ("2".equals(sendType) && (timing == null || !timing.matches("\\d{14}"))) {
                return error(400, "请选择发送时间");
            }
            JsonObject receivers = new JsonObject();
            Set<String> students = new LinkedHashSet<>();
            Set<String> teachers = new LinkedHashSet<>();
            Set<String> groups = new LinkedHashSet<>();
            boolean school = !isEmpty(request.get("receive_scl_id")) || "0".equals(recivType);
            if (!school && "4".equals(recivType)) {
                for (String graId : ids(request.get("receive_gra_id"))) {
                    if (findGrade(server, graId) == null) {
                        return error(400, "年级不存在");
                    }
                    for (JsonElement cls : findGrade(server, graId).getAsJsonArray("classes")) {
                        addClass(server, str(cls.getAsJsonObject(), "cls_id"), students);
                    }
                }
                for (String clsId : ids(request.get("receive_cls_id"))) {
                    if (findClass(server, clsId) == null) {
                        return error(400, "班级不存在");
                    }
                    addClass(server, clsId, students);
                }
                for (String stuId : ids(request.get("receive_user_id"))) {
                    if (findStudent(server, stuId) == null) {
                        return error(400, "学生不存在");
                    }
                    students.add(stuId);
                }
                if (students.isEmpty()) {
                    return error(400, "请选择发送范围");
                }
            } else if (!school) {
                groups.addAll(ids(request.get("receive_group_id")));
                for (String teaId : ids(request.get("receive_user_id"))) {
                    if (findTeacher(server, teaId) == null) {
                        return error(400, "老师不存在");
                    }
                    teachers.add(teaId);
                }
                if (groups.isEmpty() && teachers.isEmpty()) {
                    return error(400, "请选择发送范围");
                }
            }
            receivers.addProperty("all_students", school && !"3".equals(recivType));
            receivers.addProperty("all_teachers", school && !"4".equals(recivType));
            receivers.add("stu_ids", array(students));
            receivers.add("tea_ids", array(teachers));
            receivers.add("group_ids", array(groups));

            String created = now();
            JsonObject letter = new JsonObject();
            letter.addProperty("cm_id", server.newId());
            letter.addProperty("cm_content", content.trim());
            letter.addProperty("create_oper_id", userId(request.role));
            letter.addProperty("create_oper_name", str(request.role, "user_name"));
            letter.addProperty("create_time", created);
            letter.addProperty("handle_time", "2".equals(sendType) ? timing : created);
            letter.addProperty("reciv_type", recivType);
            letter.addProperty("scl_id", str(request.role, "scl_id"));
            letter.addProperty("send_type", sendType);
            letter.addProperty("status_flag", "1");
            letter.addProperty("timing", "2".equals(sendType) ? timing : "");
            letter.add("receivers", receivers);
            server.list("letters").add(letter);
            return ok("2".equals(sendType) ? "已设置定时发送" : "发送成功", null);
        }));

        server.route("api/app/campus/template/list", signedIn(request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : newestFirst(server.list("letter_templates"))) {
                if (str(element.getAsJsonObject(), "create_oper_id").equals(userId(request.role))) {
                    list.add(element);
                }
            }
            return ok(list);
        }));
        server.route("api/app/campus/template/save", signedIn(request -> {
            String content = request.get("nt_content");
            if (blank(content)) {
                return error(400, "模板内容不能为空");
            }
            JsonObject template = new JsonObject();
            template.addProperty("nt_id", server.newId());
            template.addProperty("nt_content", content.trim());
            template.addProperty("nt_type", "1");
            template.addProperty("create_oper_id", userId(request.role));
            template.addProperty("create_time", now());
            template.addProperty("role_flag", str(request.role, "role_flag"));
            template.addProperty("scl_id", str(request.role, "scl_id"));
            server.list("letter_templates").add(template);
            return ok("已设为模板", null);
        }));
        server.route("api/app/campus/template/delete", signedIn(request -> {
            JsonArray templates = server.list("letter_templates");
            for (int i = 0; i < templates.size(); i++) {
                JsonObject template = templates.get(i).getAsJsonObject();
                if (str(template, "nt_id").equals(request.get("nt_id"))
                        && str(template, "create_oper_id").equals(userId(request.role))) {
                    templates.remove(i);
                    return ok("删除成功", null);
                }
            }
            return error(400, "模板不存在");
        }));
    }

    /** A timed letter counts as sent once its time has come. */
    private static boolean sent(JsonObject letter) {
        return !"2".equals(str(letter, "send_type")) || str(letter, "timing").compareTo(now()) <= 0;
    }

    /**
     * The letter's receivers, with the teachers of its contact groups added as the groups stand
     * now (groups belong to the address book and may change after sending).
     */
    private static JsonObject receivers(StandInServer server, JsonObject letter) {
        JsonObject receivers = letter.getAsJsonObject("receivers").deepCopy();
        JsonArray teachers = receivers.getAsJsonArray("tea_ids");
        for (JsonElement groupId : receivers.getAsJsonArray("group_ids")) {
            for (String teaId : groupMembers(server, groupId.getAsString())) {
                teachers.add(teaId);
            }
        }
        return receivers;
    }

    /** The teachers of an address-book group and of its sub-groups. */
    private static Set<String> groupMembers(StandInServer server, String groupId) {
        Set<String> members = new LinkedHashSet<>();
        for (JsonElement element : server.list("contact_groups")) {
            JsonObject group = element.getAsJsonObject();
            if (str(group, "group_id").equals(groupId)) {
                if (group.has("tea_ids")) {
                    for (JsonElement teaId : group.getAsJsonArray("tea_ids")) {
                        members.add(teaId.getAsString());
                    }
                }
            } else if (str(group, "parent_id").equals(groupId)) {
                members.addAll(groupMembers(server, str(group, "group_id")));
            }
        }
        return members;
    }

    /** The fields LetterBean reads, with send_status worked out from the time. */
    private static JsonObject item(JsonObject letter) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"cm_id", "cm_content", "create_oper_id", "create_oper_name", "create_time",
                "handle_time", "reciv_type", "scl_id", "send_type", "status_flag", "timing"}) {
            item.addProperty(key, str(letter, key));
        }
        item.addProperty("send_status", sent(letter) ? "1" : "0");
        return item;
    }
}
