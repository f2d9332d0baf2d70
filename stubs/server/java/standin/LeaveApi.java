package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.NoticeApi.findClass;
import static standin.NoticeApi.findGrade;
import static standin.NoticeApi.findStudent;
import static standin.NoticeApi.findTeacher;
import static standin.NoticeApi.userId;
import static standin.Records.day;
import static standin.Records.find;
import static standin.Records.isEmpty;
import static standin.Records.isManager;
import static standin.Records.isParent;
import static standin.Records.matches;
import static standin.Records.newestFirst;
import static standin.Records.now;
import static standin.Records.objects;
import static standin.Records.str;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;

/**
 * Stand-in endpoints of student leave (notes/api.md §2.6) and the leave detail LeaveInfoActivity
 * reads (api/app/leave/info). A request is kept in "leaves" with its approvers as "checks", which
 * decide in their order: the first check still "1" (pending) is the one whose teacher may approve
 * ("2") or reject ("3") now. leave_status: 1 pending, 2 approved (every check approved),
 * 3 rejected (a check rejected), 4 cancelled by the applicant. Without approvers the class
 * teacher approves. The types are the "leave_types" map. Parents see their child's requests,
 * class and subject teachers those of their class and those they approve, managers all.
 * The seed gives a request's day as days_ago; begin, end and leave times and the
 * application the evening before are made from it at start.
 */
class LeaveApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        fixTimes(server);

        server.route("api/sys/dic/child/leaveType", signedIn(request -> {
            return ok(server.data().getAsJsonObject("leave_types"));
        }));

        server.route("api/app/leave/cls/stu/info", signedIn(request -> {
            String clsId = request.get("cls_id");
            if (findClass(server, clsId) == null) {
                return error(400, "班级不存在");
            }
            JsonArray students = new JsonArray();
            for (JsonElement element : server.list("students")) {
                JsonObject student = element.getAsJsonObject();
                if (str(student, "cls_id").equals(clsId)) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"stu_id", "stu_name", "stu_no", "stu_sex", "cls_id", "gra_id"}) {
                        item.addProperty(key, str(student, key));
                    }
                    students.add(item);
                }
            }
            return ok(students.size() == 0 ? "该班级暂无学生" : "操作成功", students);
        }));

        server.route("api/app/leave/cls/mgr", signedIn(request -> {
            String teaId = classTeacher(server, request.get("cls_id"));
            if (teaId == null) {
                return ok(null);
            }
            JsonObject teacher = new JsonObject();
            teacher.addProperty("tea_id", teaId);
            teacher.addProperty("tea_name", str(findTeacher(server, teaId), "tea_name"));
            return ok(teacher);
        }));

        server.route("api/pajx/stu/leave/new/save", signedIn(request -> {
            JsonObject student = findStudent(server, request.get("stu_id"));
            if (student == null) {
                return error(400, "请选择请假学生");
            }
            if (isParent(request.role) && !str(student, "stu_id").equals(str(request.role, "stu_id"))) {
                return error(400, "只能为自己的孩子请假");
            }
            String type = request.get("leave_type");
            if (isEmpty(type) || !server.data().getAsJsonObject("leave_types").has(type)) {
                return error(400, "请选择请假类型");
            }
            String begin = request.get("begin_time");
            String end = request.get("end_time");
            if (isEmpty(begin) || isEmpty(end) || isEmpty(request.get("leave_time"))) {
                return error(400, "请选择请假时间");
            }
            if (end.compareTo(begin) < 0) {
                return error(400, "结束时间不能早于开始时间");
            }
            List<String> approvers = new ArrayList<>();
            if (!isEmpty(request.get("check_user_id"))) {
                for (String teaId : request.get("check_user_id").split(",")) {
                    if (findTeacher(server, teaId.trim()) == null) {
                        return error(400, "审批人不存在");
                    }
                    if (!approvers.contains(teaId.trim())) {
                        approvers.add(teaId.trim());
                    }
                }
            } else if (classTeacher(server, str(student, "cls_id")) != null) {
                approvers.add(classTeacher(server, str(student, "cls_id")));
            }
            if (approvers.isEmpty()) {
                return error(400, "请选择审批人");
            }
            JsonObject leave = new JsonObject();
            leave.addProperty("leave_id", server.newId());
            leave.addProperty("stu_id", str(student, "stu_id"));
            leave.addProperty("leave_type", type);
            leave.addProperty("leave_time", request.get("leave_time"));
            leave.addProperty("begin_time", begin);
            leave.addProperty("end_time", end);
            leave.addProperty("leave_reason", request.get("leave_reason") == null ? "" : request.get("leave_reason"));
            leave.addProperty("leave_status", "1");
            leave.addProperty("create_oper_id", userId(request.role));
            leave.addProperty("create_oper_name", applicantName(request.role));
            leave.addProperty("create_time", now());
            JsonArray checks = new JsonArray();
            for (String teaId : approvers) {
                JsonObject check = new JsonObject();
                check.addProperty("audit_user_id", teaId);
                check.addProperty("audit_user_name", str(findTeacher(server, teaId), "tea_name"));
                check.addProperty("audit_status", "1");
                check.addProperty("audit_remark", "");
                check.addProperty("audit_time", "");
                checks.add(check);
            }
            leave.add("checks", checks);
            server.list("leaves").add(leave);
            return ok("提交成功", null);
        }));

        server.route("api/app/leave/paginate", signedIn(request -> {
            String name = !isEmpty(request.get("stu_name")) ? request.get("stu_name") : request.get("keyword");
            JsonArray list = new JsonArray();
            for (JsonObject leave : newestFirst(objects(server.list("leaves")), "create_time")) {
                JsonObject student = findStudent(server, str(leave, "stu_id"));
                if (!visible(server, leave, request.role)
                        || !matches(student, "gra_id", request.get("gra_id"))
                        || !matches(student, "cls_id", request.get("cls_id"))
                        || !matches(leave, "leave_status", request.get("leave_status"))
                        || !matches(leave, "leave_type", request.get("leave_type"))
                        || !isEmpty(name) && !str(student, "stu_name").contains(name.trim())) {
                    continue;
                }
                list.add(listItem(server, leave));
            }
            return ok(StandInServer.page(list, request.getInt("page_num", 1), 10));
        }));

        server.route("api/app/leave/checking", signedIn(request -> {
            JsonArray list = new JsonArray();
            for (JsonObject leave : newestFirst(objects(server.list("leaves")), "create_time")) {
                if (awaits(leave, request.role)) {
                    list.add(listItem(server, leave));
                }
            }
            return ok(list);
        }));

        server.route("api/app/leave/checking/num", signedIn(request -> {
            int count = 0;
            for (JsonObject leave : newestFirst(objects(server.list("leaves")), "create_time")) {
                if (awaits(leave, request.role)) {
                    count++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("checking_num", count);
            return ok(data);
        }));

        server.route("api/app/leave/info", signedIn(request -> {
            JsonObject leave = find(server.list("leaves"), "leave_id", request.get("leave_id"));
            if (leave == null || !visible(server, leave, request.role)) {
                return error(400, "请假不存在");
            }
            JsonObject info = new JsonObject();
            for (String key : new String[]{"leave_id", "leave_type", "leave_time", "create_time", "create_oper_id",
                    "create_oper_name", "leave_status", "leave_reason", "begin_time", "end_time"}) {
                info.addProperty(key, str(leave, key));
            }
            info.addProperty("leave_type_name", str(server.data().getAsJsonObject("leave_types"), str(leave, "leave_type")));
            info.addProperty("stu_name", str(findStudent(server, str(leave, "stu_id")), "stu_name"));
            info.addProperty("back_time", "");
            JsonArray checks = new JsonArray();
            int order = 1;
            for (JsonElement element : leave.getAsJsonArray("checks")) {
                JsonObject check = element.getAsJsonObject().deepCopy();
                check.addProperty("audit_order", order++);
                check.addProperty("audit_progress", str(check, "audit_status"));
                check.addProperty("avatar_url", "");
                checks.add(check);
            }
            JsonObject data = new JsonObject();
            data.add("leave_info", info);
            // 1: the user approves it now, 2: the user applied and may still cancel it
            data.addProperty("oper_flag", awaits(leave, request.role) ? "1"
                    : pending(leave) && userId(request.role).equals(str(leave, "create_oper_id")) ? "2" : "0");
            data.add("check_info_list", checks);
            return ok(data);
        }));

        server.route("api/pajx/stu/leave/new/check", signedIn(request -> {
            JsonObject leave = find(server.list("leaves"), "leave_id", request.get("leave_id"));
            if (leave == null) {
                return error(400, "请假不存在");
            }
            if (!pending(leave)) {
                return error(400, "该请假已处理");
            }
            JsonObject check = current(leave);
            if (!str(request.role, "tea_id").equals(str(check, "audit_user_id"))) {
                return error(400, "当前不是您审批");
            }
            boolean reject = "3".equals(request.get("audit_status"));
            String remark = request.get("audit_remark") == null ? "" : request.get("audit_remark");
            check.addProperty("audit_status", reject ? "3" : "2");
            check.addProperty("audit_remark", remark);
            check.addProperty("audit_time", now());
            leave.addProperty("audit_oper_id", str(check, "audit_user_id"));
            leave.addProperty("audit_remark", remark);
            leave.addProperty("audit_time", str(check, "audit_time"));
            if (reject) {
                leave.addProperty("leave_status", "3");
            } else if (current(leave) == null) {
                leave.addProperty("leave_status", "2");
            }
            return ok(reject ? "已拒绝" : "已同意", null);
        }));

        server.route("api/pajx/stu/leave/new/cancel", signedIn(request -> {
            JsonObject leave = find(server.list("leaves"), "leave_id", request.get("leave_id"));
            if (leave == null) {
                return error(400, "请假不存在");
            }
            if (!userId(request.role).equals(str(leave, "create_oper_id"))) {
                return error(400, "只能撤销自己提交的请假");
            }
            if (!pending(leave)) {
                return error(400, "该请假已处理，不能撤销");
            }
            leave.addProperty("leave_status", "4");
            return ok("已撤销", null);
        }));
    }

    private static void fixTimes(StandInServer server) {
        for (JsonElement element : server.list("leaves")) {
            JsonObject leave = element.getAsJsonObject();
            if (leave.has("days_ago")) {
                int daysAgo = leave.get("days_ago").getAsInt();
                leave.addProperty("leave_time", day(daysAgo) + "073000");
                leave.addProperty("begin_time", day(daysAgo) + "080000");
                leave.addProperty("end_time", day(daysAgo) + "170000");
                leave.addProperty("create_time", day(daysAgo + 1) + "200000");
                for (JsonElement c : leave.getAsJsonArray("checks")) {
                    JsonObject check = c.getAsJsonObject();
                    boolean decided = !"1".equals(str(check, "audit_status"));
                    check.addProperty("audit_time", decided ? day(daysAgo + 1) + "210000" : "");
                    if (decided) {
                        leave.addProperty("audit_oper_id", str(check, "audit_user_id"));
                        leave.addProperty("audit_remark", str(check, "audit_remark"));
                        leave.addProperty("audit_time", str(check, "audit_time"));
                    }
                }
                leave.remove("days_ago");
            }
        }
    }

    /** The class teacher (role flag 4) of a class, or null. */
    private static String classTeacher(StandInServer server, String clsId) {
        for (JsonElement account : server.list("accounts")) {
            for (JsonElement role : account.getAsJsonObject().getAsJsonArray("roles")) {
                JsonObject r = role.getAsJsonObject();
                if ("4".equals(str(r, "role_flag")) && str(r, "cls_id").equals(clsId) && !str(r, "tea_id").isEmpty()) {
                    return str(r, "tea_id");
                }
            }
        }
        return null;
    }

    /** A parent applies under the account's name, staff under their own. */
    private static String applicantName(JsonObject role) {
        String nick = str(role, "nick_name");
        return isParent(role) && !nick.isEmpty() ? nick : str(role, "user_name");
    }

    private static boolean pending(JsonObject leave) {
        return "1".equals(str(leave, "leave_status"));
    }

    /** The first check still pending, or null. */
    private static JsonObject current(JsonObject leave) {
        return find(leave.getAsJsonArray("checks"), "audit_status", "1");
    }

    /** Whether the request waits for this user's decision now. */
    private static boolean awaits(JsonObject leave, JsonObject role) {
        JsonObject check = current(leave);
        return pending(leave) && check != null && !str(role, "tea_id").isEmpty()
                && str(role, "tea_id").equals(str(check, "audit_user_id"));
    }

    private static boolean visible(StandInServer server, JsonObject leave, JsonObject role) {
        JsonObject student = findStudent(server, str(leave, "stu_id"));
        if (isParent(role)) {
            return str(leave, "stu_id").equals(str(role, "stu_id"));
        }
        return isManager(role) || str(student, "cls_id").equals(str(role, "cls_id"))
                || userId(role).equals(str(leave, "create_oper_id"))
                || find(leave.getAsJsonArray("checks"), "audit_user_id", str(role, "tea_id")) != null;
    }

    /** One row of the leave lists (StudentLeaveBean.ListBean). */
    private static JsonObject listItem(StandInServer server, JsonObject leave) {
        JsonObject student = findStudent(server, str(leave, "stu_id"));
        JsonObject cls = findClass(server, str(student, "cls_id"));
        JsonObject grade = findGrade(server, str(student, "gra_id"));
        JsonObject school = server.data().getAsJsonObject("school");
        JsonObject item = new JsonObject();
        for (String key : new String[]{"leave_id", "leave_type", "leave_time", "begin_time", "end_time", "leave_reason",
                "leave_status", "create_oper_id", "create_time", "audit_oper_id", "audit_remark", "audit_time", "stu_id"}) {
            item.addProperty(key, str(leave, key));
        }
        item.addProperty("leave_name", str(server.data().getAsJsonObject("leave_types"), str(leave, "leave_type")));
        item.addProperty("stu_name", str(student, "stu_name"));
        item.addProperty("stu_no", str(student, "stu_no"));
        item.addProperty("cls_id", str(cls, "cls_id"));
        item.addProperty("cls_name", str(cls, "cls_name"));
        item.addProperty("cls_show_name", str(cls, "cls_show_name"));
        item.addProperty("gra_id", str(grade, "gra_id"));
        item.addProperty("gra_name", str(grade, "gra_name"));
        item.addProperty("gra_show_name", str(grade, "gra_show_name"));
        item.addProperty("scl_id", str(school, "scl_id"));
        item.addProperty("scl_name", str(school, "scl_name"));
        item.addProperty("status_flag", "1");
        return item;
    }
}
