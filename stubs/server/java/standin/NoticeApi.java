/*
 * Answers the routes for notices and the school tree from the server's lists of grades, students,
 * teachers, accounts and notices. Publishing turns the picked grades, classes and single students,
 * plus any tea_id teachers, into ordered sets of student and teacher ids. It stores these sets
 * with all_students and all_teachers flags as the notice's receivers object, and reaches matches a
 * role against that same object, so the received list and the web page rely on the shape that
 * addNotice stores. Both notice lists walk the notices from last added to first and pass a page
 * size of ten, one filtering by receiver and the other by create_oper_id against userId. findClass
 * and classGrade scan the grades in order and return the first match, else null or an empty
 * string.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

import static standin.Records.array;
import static standin.Records.blank;
import static standin.Records.find;
import static standin.Records.isEmpty;
import static standin.Records.isParent;
import static standin.Records.isStaff;
import static standin.Records.now;
import static standin.Records.parseArray;
import static standin.Records.str;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;

/**
 * Stand-in endpoints of the native notices and the school tree the pickers read: grades with
 * their classes, the students and teachers of a class, publishing a notice, the received and own
 * notice lists and the web notice centre (notes/api.md §2.9). Also holds the school lookups
 * that HomeworkApi and LetterApi share.
 */
class NoticeApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        server.route("api/app/grade/cascade", signedIn(request -> {
            JsonArray grades = new JsonArray();
            for (JsonElement element : server.list("grades")) {
                JsonObject grade = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("gra_id", str(grade, "gra_id"));
                item.addProperty("gra_name", str(grade, "gra_name"));
                JsonArray classes = new JsonArray();
                for (JsonElement c : grade.getAsJsonArray("classes")) {
                    JsonObject cls = new JsonObject();
                    cls.addProperty("cls_id", str(c.getAsJsonObject(), "cls_id"));
                    cls.addProperty("cls_name", str(c.getAsJsonObject(), "cls_name"));
                    classes.add(cls);
                }
                item.add("cls_list", classes);
                grades.add(item);
            }
            return ok(grades);
        }));
        server.route("api/app/student/stu/assign/info", signedIn(request -> {
            JsonObject cls = findClass(server, request.get("cls_id"));
            if (cls == null) {
                return error(400, "班级不存在");
            }
            JsonArray students = new JsonArray();
            for (JsonElement element : server.list("students")) {
                JsonObject student = element.getAsJsonObject();
                if (!str(student, "cls_id").equals(request.get("cls_id"))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("stu_id", str(student, "stu_id"));
                item.addProperty("stu_name", str(student, "stu_name"));
                item.addProperty("stu_no", str(student, "stu_no"));
                item.addProperty("gra_id", str(student, "gra_id"));
                item.addProperty("gra_name", str(findGrade(server, str(student, "gra_id")), "gra_name"));
                item.addProperty("cls_id", str(student, "cls_id"));
                item.addProperty("cls_name", str(cls, "cls_name"));
                item.addProperty("pajx_avatar_url", "");
                // Only a student with a parent to reach can be picked.
                item.addProperty("open_status", student.getAsJsonArray("parents").size() > 0 ? 1 : 0);
                item.addProperty("app_reg_num", String.valueOf(appAccounts(server, str(student, "stu_id"))));
                students.add(item);
            }
            return ok(students);
        }));
        server.route("api/app/teacher/tea/assign/info", signedIn(request -> {
            JsonObject cls = findClass(server, request.get("cls_id"));
            if (cls == null) {
                return error(400, "班级不存在");
            }
            JsonArray teachers = new JsonArray();
            for (String teaId : classTeachers(server, request.get("cls_id"))) {
                JsonObject teacher = findTeacher(server, teaId);
                JsonObject item = new JsonObject();
                item.addProperty("tea_id", teaId);
                item.addProperty("tjr_id", teaId + "_" + request.get("cls_id"));
                item.addProperty("tea_name", str(teacher, "tea_name"));
                item.addProperty("app_status_flag", "1");
                item.addProperty("biz_status_flag", "1");
                item.addProperty("gra_id", classGrade(server, request.get("cls_id")));
                item.addProperty("cls_id", request.get("cls_id"));
                teachers.add(item);
            }
            return ok(teachers);
        }));
        server.route("api/app/notice/new/save/cls", signedIn(request -> saveNotice(server, request)));
        server.route("api/app/notice/new/save", signedIn(request -> saveNotice(server, request)));
        server.route("api/app/notice/new/paginate", signedIn(request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : newestFirst(server.list("notices"))) {
                JsonObject notice = element.getAsJsonObject();
                if (reaches(notice.getAsJsonObject("receivers"), request.role)) {
                    list.add(noticeItem(notice));
                }
            }
            return ok(StandInServer.page(list, request.getInt("page_num", 1), 10));
        }));
        // The web notice centre: the notices that reached the user, as a page for the WebView.
        server.route("api/app/noticenew/notice/index", signedIn(request -> {
            StringBuilder body = new StringBuilder("<h3>通知公告</h3>");
            int count = 0;
            for (JsonElement element : newestFirst(server.list("notices"))) {
                JsonObject notice = element.getAsJsonObject();
                if (reaches(notice.getAsJsonObject("receivers"), request.role)) {
                    count++;
                    String time = str(notice, "create_time");
                    body.append("<div><p>").append(ScoreApi.esc(str(notice, "notice_content"))).append("</p><p><small>")
                            .append(ScoreApi.esc(str(notice, "create_oper_name"))).append(" ")
                            .append(time.length() >= 12 ? time.substring(0, 4) + "-" + time.substring(4, 6) + "-"
                                    + time.substring(6, 8) + " " + time.substring(8, 10) + ":" + time.substring(10, 12) : time)
                            .append("</small></p><hr></div>");
                }
            }
            if (count == 0) {
                body.append("<p>暂无通知</p>");
            }
            JsonObject web = new JsonObject();
            web.addProperty("url", ScoreApi.page(body.toString()));
            return ok(web);
        }));
        server.route("api/app/notice/new/my/paginate", signedIn(request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : newestFirst(server.list("notices"))) {
                JsonObject notice = element.getAsJsonObject();
                if (str(notice, "create_oper_id").equals(userId(request.role))) {
                    list.add(noticeItem(notice));
                }
            }
            return ok(StandInServer.page(list, request.getInt("page_num", 1), 10));
        }));
    }

    /**
     * list is the picked grades, classes and students as [{gra_id, cls_data:[{cls_id, stu_id}]}]:
     * an empty cls_data is the whole grade, an empty stu_id the whole class, and an empty list the
     * whole school. view_flag "0" is everyone, "4" students, "3" teachers (tea_id adds single
     * teachers to the teachers of the picked grades and classes).
     */
    private StandInServer.Reply saveNotice(StandInServer server, StandInServer.Request request) {
        if (!isStaff(request.role)) {
            return error(400, "没有发布通知的权限");
        }
        String content = request.get("notice_content");
        if (blank(content)) {
            return error(400, "通知内容不能为空");
        }
        String viewFlag = request.get("view_flag") == null ? "4" : request.get("view_flag");
        JsonArray picked;
        try {
            picked = parseArray(request.get("list"));
        } catch (RuntimeException e) {
            return error(400, "发送范围格式不正确");
        }
        JsonObject receivers = new JsonObject();
        Set<String> students = new LinkedHashSet<>();
        Set<String> teachers = new LinkedHashSet<>();
        boolean all = picked.size() == 0 && isEmpty(request.get("tea_id"));
        for (JsonElement element : picked) {
            JsonObject grade = element.getAsJsonObject();
            String graId = str(grade, "gra_id");
            JsonArray clsData = grade.has("cls_data") && grade.get("cls_data").isJsonArray()
                    ? grade.getAsJsonArray("cls_data") : new JsonArray();
            if (clsData.size() == 0) {
                if (findGrade(server, graId) == null) {
                    return error(400, "年级不存在");
                }
                for (JsonElement c : findGrade(server, graId).getAsJsonArray("classes")) {
                    addClass(server, str(c.getAsJsonObject(), "cls_id"), students, teachers);
                }
            }
            for (JsonElement c : clsData) {
                String clsId = str(c.getAsJsonObject(), "cls_id");
                String stuId = str(c.getAsJsonObject(), "stu_id");
                if (findClass(server, clsId) == null) {
                    return error(400, "班级不存在");
                }
                if (stuId.isEmpty()) {
                    addClass(server, clsId, students, teachers);
                } else if (findStudent(server, stuId) == null) {
                    return error(400, "学生不存在");
                } else {
                    students.add(stuId);
                }
            }
        }
        if (!isEmpty(request.get("tea_id"))) {
            for (String teaId : request.get("tea_id").split(",")) {
                if (findTeacher(server, teaId) == null) {
                    return error(400, "老师不存在");
                }
                teachers.add(teaId);
            }
        }
        receivers.addProperty("all_students", !"3".equals(viewFlag) && (all || "0".equals(viewFlag)));
        receivers.addProperty("all_teachers", !"4".equals(viewFlag) && (all || "0".equals(viewFlag)));
        receivers.add("stu_ids", "3".equals(viewFlag) ? new JsonArray() : array(students));
        receivers.add("tea_ids", "4".equals(viewFlag) ? new JsonArray() : array(teachers));
        addNotice(server, request.role, content.trim(), request.get("sms_flag"), viewFlag, receivers);
        return ok("发布成功", null);
    }

    /** Keeps a notice of the role to the receivers; sms is "1" when it also goes out by SMS. */
    static void addNotice(StandInServer server, JsonObject role, String content, String sms, String viewFlag,
                          JsonObject receivers) {
        JsonObject notice = new JsonObject();
        notice.addProperty("notice_id", server.newId());
        notice.addProperty("notice_content", content);
        notice.addProperty("create_oper_id", userId(role));
        notice.addProperty("create_oper_name", str(role, "user_name"));
        notice.addProperty("create_oper_avatar", str(role, "avatar"));
        notice.addProperty("create_time", now());
        notice.addProperty("sms_flag", "1".equals(sms) ? "1" : "0");
        notice.addProperty("view_flag", viewFlag);
        notice.add("receivers", receivers);
        server.list("notices").add(notice);
    }

    private static JsonObject noticeItem(JsonObject notice) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"notice_id", "notice_content", "create_oper_id", "create_oper_name",
                "create_oper_avatar", "create_time"}) {
            item.addProperty(key, str(notice, key));
        }
        return item;
    }

    private static void addClass(StandInServer server, String clsId, Set<String> students, Set<String> teachers) {
        addClass(server, clsId, students);
        teachers.addAll(classTeachers(server, clsId));
    }

    // ---- shared lookups (also used by HomeworkApi and LetterApi) ----

    /** Adds the students of the class. */
    static void addClass(StandInServer server, String clsId, Set<String> students) {
        for (JsonElement element : server.list("students")) {
            if (str(element.getAsJsonObject(), "cls_id").equals(clsId)) {
                students.add(str(element.getAsJsonObject(), "stu_id"));
            }
        }
    }

    /**
     * Whether a receiver set {all_students, all_teachers, stu_ids, tea_ids} reaches the role:
     * parents by their child's stu_id, teachers and managers by their tea_id.
     */
    static boolean reaches(JsonObject receivers, JsonObject role) {
        String stuId = str(role, "stu_id");
        String teaId = str(role, "tea_id");
        if (!stuId.isEmpty() && isParent(role)) {
            return receivers.get("all_students").getAsBoolean() || contains(receivers.getAsJsonArray("stu_ids"), stuId);
        }
        if (!teaId.isEmpty()) {
            return receivers.get("all_teachers").getAsBoolean() || contains(receivers.getAsJsonArray("tea_ids"), teaId);
        }
        return false;
    }

    /** The id a role acts under: the teacher id of staff, the student id of a parent. */
    static String userId(JsonObject role) {
        String teaId = str(role, "tea_id");
        return teaId.isEmpty() ? "stu_" + str(role, "stu_id") : teaId;
    }

    /** The records of a list, last added first. */
    static JsonArray newestFirst(JsonArray records) {
        JsonArray reversed = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            reversed.add(records.get(i));
        }
        return reversed;
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject findGrade(StandInServer server, String graId) {
        return find(server.list("grades"), "gra_id", graId);
    }

    static JsonObject findClass(StandInServer server, String clsId) {
        for (JsonElement grade : server.list("grades")) {
            JsonObject cls = find(grade.getAsJsonObject().getAsJsonArray("classes"), "cls_id", clsId);
            if (cls != null) {
                return cls;
            }
        }
        return null;
    }

    static String classGrade(StandInServer server, String clsId) {
        for (JsonElement grade : server.list("grades")) {
            if (find(grade.getAsJsonObject().getAsJsonArray("classes"), "cls_id", clsId) != null) {
                return str(grade.getAsJsonObject(), "gra_id");
            }
        }
        return "";
    }

    static JsonObject findStudent(StandInServer server, String stuId) {
        return find(server.list("students"), "stu_id", stuId);
    }

    static JsonObject findTeacher(StandInServer server, String teaId) {
        return find(server.list("teachers"), "tea_id", teaId);
    }

    /** The teachers who hold a role in the class (class teacher or subject teacher). */
    static Set<String> classTeachers(StandInServer server, String clsId) {
        Set<String> teachers = new LinkedHashSet<>();
        for (JsonElement account : server.list("accounts")) {
            for (JsonElement role : account.getAsJsonObject().getAsJsonArray("roles")) {
                JsonObject r = role.getAsJsonObject();
                if (!str(r, "tea_id").isEmpty() && str(r, "cls_id").equals(clsId)) {
                    teachers.add(str(r, "tea_id"));
                }
            }
        }
        return teachers;
    }

    /** How many app accounts hold a parent role of the student. */
    static int appAccounts(StandInServer server, String stuId) {
        int count = 0;
        for (JsonElement account : server.list("accounts")) {
            for (JsonElement role : account.getAsJsonObject().getAsJsonArray("roles")) {
                if (str(role.getAsJsonObject(), "stu_id").equals(stuId)) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }
}
