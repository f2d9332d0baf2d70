package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import static standin.NoticeApi.contains;
import static standin.NoticeApi.findTeacher;
import static standin.NoticeApi.newestFirst;
import static standin.Records.blank;
import static standin.Records.find;
import static standin.Records.ids;
import static standin.Records.isManager;
import static standin.Records.now;
import static standin.Records.parseArray;
import static standin.Records.str;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;

/**
 * Stand-in endpoints of OA (notes/api.md §2.12, §2.17): teachers' requests of eight types (general,
 * leave, going out, overtime, purchase, expense, repair, business trip) saved with approvers who
 * decide one after another and copy recipients; each type's own list and detail; the lists waiting
 * for me, decided by me, started by me and copied to me, with read marks and counts; agreeing or
 * rejecting; and the official documents (publish, list, detail, readers) and school calendar
 * posted to the bare base URL.
 * Requests are the seed's "oa_applies": common fields (apply_id, apply_type, create_oper_id,
 * tea_name, create_time, update_time, task_flag 1 审批中/2 通过/3 拒绝, checks, copies) plus the
 * type's own fields under their own names. An approver's task has ocu_status 0 (not reached yet),
 * 1 (待审批), 2 (agreed) or 3 (rejected).
 */
class OaApi implements StandInServer.Api {

    /**
     * apply_type, path segment, id key, name, the request's own fields, the fields a save needs,
     * the number fields.
     */
    private static final String[][][] TYPES = {
            {{"1", "common", "oc_id", "通用审批"}, {"oc_content", "oc_detail"}, {"oc_content", "oc_detail"}, {}},
            {{"2", "leave", "ol_id", "请假"}, {"ol_type", "ol_reason", "ol_days", "ol_begin_time", "ol_end_time"},
                    {"ol_type", "ol_reason", "ol_days", "ol_begin_time", "ol_end_time"}, {"ol_days"}},
            {{"3", "leaveout", "olo_id", "外出"}, {"olo_reason", "olo_time", "olo_begin_time", "olo_end_time"},
                    {"olo_reason", "olo_time", "olo_begin_time", "olo_end_time"}, {"olo_time"}},
            {{"4", "overtime", "ot_id", "加班"}, {"ot_begin_time", "ot_end_time", "ot_time", "ot_is_holidays", "ot_subsidy_type", "ot_reason"},
                    {"ot_begin_time", "ot_end_time", "ot_time", "ot_is_holidays", "ot_subsidy_type", "ot_reason"}, {"ot_time"}},
            {{"5", "purchase", "op_id", "采购"}, {"op_reason", "op_type", "op_time", "op_detail", "remark"},
                    {"op_reason", "op_type", "op_time", "op_detail"}, {}},
            {{"6", "reimb", "or_id", "报销"}, {"or_detail", "reimb_remark", "or_pic"}, {"or_detail"}, {}},
            {{"7", "repair", "repair_id", "报修"}, {"repair_type", "repair_thing", "repair_desc", "repair_pic"},
                    {"repair_type", "repair_thing", "repair_desc"}, {}},
            {{"8", "travel", "travel_id", "出差"}, {"travel_detail", "travel_days", "travel_reason"},
                    {"travel_detail", "travel_days", "travel_reason"}, {"travel_days"}},
    };
    /** The types that have a form in the app (going out has none). */
    private static final String[] SAVED = {"common", "leave", "overtime", "purchase", "reimb", "repair", "travel"};
    private static final int PAGE_SIZE = 10;

    @Override
    public void register(StandInServer server) {
        // The seed's document attachments are files of the upload service, served for download.
        for (JsonElement doc : server.list("oa_documents")) {
            for (JsonElement a : doc.getAsJsonObject().getAsJsonArray("doc_attachment")) {
                String key = str(a.getAsJsonObject(), "url");
                if (!key.startsWith("http")) {
                    server.upload().store(key, ("%PDF-1.4\n% " + str(a.getAsJsonObject(), "file_name") + "\n%%EOF\n")
                            .getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
            }
        }
        for (String[][] type : TYPES) {
            String path = type[0][1];
            if (Arrays.asList(SAVED).contains(path)) {
                server.route("api/oa/approval/" + path + "/save", signedIn(request -> save(server, request, type)));
            }
            server.route("api/oa/approval/" + path + "/list", signedIn(request -> {
                JsonArray list = new JsonArray();
                for (JsonElement element : newestFirst(server.list("oa_applies"))) {
                    JsonObject apply = element.getAsJsonObject();
                    if (str(apply, "apply_type").equals(type[0][0]) && str(apply, "create_oper_id").equals(me(request))) {
                        list.add(record(apply));
                    }
                }
                return ok(list);
            }));
            server.route("api/oa/approval/" + path + "/detail", signedIn(request -> {
                JsonObject apply = find(server.list("oa_applies"), "apply_id", request.get(type[0][2]));
                if (apply == null || !str(apply, "apply_type").equals(type[0][0])) {
                    return error(400, "申请不存在");
                }
                if (!canSee(apply, request)) {
                    return error(400, "没有查看该申请的权限");
                }
                return ok(detail(apply, type));
            }));
        }
        server.route("api/oa/approval/check/checking", signedIn(request -> tasks(server, request, "1")));
        server.route("api/oa/approval/check/checked", signedIn(request -> tasks(server, request, "23")));
        server.route("api/oa/approval/check/mycreate", signedIn(request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : newestFirst(server.list("oa_applies"))) {
                JsonObject apply = element.getAsJsonObject();
                if (str(apply, "create_oper_id").equals(me(request)) && matches(apply, request)) {
                    JsonObject row = row(apply, currentTask(apply));
                    // Own requests carry no unread mark.
                    row.addProperty("read_status", "1");
                    list.add(row);
                }
            }
            return ok(StandInServer.page(list, request.getInt("page_num", 1), PAGE_SIZE));
        }));
        // Requests copied to me; read_status "0" keeps the unread ones only.
        server.route("api/oa/approval/check/copy", signedIn(request -> {
            String readStatus = request.get("read_status");
            JsonArray list = new JsonArray();
            for (JsonElement element : newestFirst(server.list("oa_applies"))) {
                JsonObject apply = element.getAsJsonObject();
                for (JsonElement c : apply.getAsJsonArray("copies")) {
                    JsonObject copy = c.getAsJsonObject();
                    if (str(copy, "ocp_user_id").equals(me(request)) && matches(apply, request)
                            && (blank(readStatus) || str(copy, "read_status").equals(readStatus))) {
                        JsonObject row = row(apply, currentTask(apply));
                        row.addProperty("ocp_id", str(copy, "ocp_id"));
                        row.addProperty("ocp_user_id", str(copy, "ocp_user_id"));
                        row.addProperty("read_status", str(copy, "read_status"));
                        row.addProperty("read_time", str(copy, "read_time"));
                        row.addProperty("create_time", str(apply, "create_time"));
                        list.add(row);
                    }
                }
            }
            return ok(StandInServer.page(list, request.getInt("page_num", 1), PAGE_SIZE));
        }));
        // Marks my task (ocu_id) or my copy (ocp_id) as read.
        server.route("api/oa/approval/check/read", signedIn(request -> {
            boolean byTask = !blank(request.get("ocu_id"));
            String id = byTask ? request.get("ocu_id") : request.get("ocp_id");
            for (JsonElement element : server.list("oa_applies")) {
                JsonObject apply = element.getAsJsonObject();
                for (JsonElement e : apply.getAsJsonArray(byTask ? "checks" : "copies")) {
                    JsonObject item = e.getAsJsonObject();
                    if (str(item, byTask ? "ocu_id" : "ocp_id").equals(id)
                            && str(item, byTask ? "ocu_user_id" : "ocp_user_id").equals(me(request))) {
                        if (!"1".equals(str(item, "read_status"))) {
                            item.addProperty("read_status", "1");
                            item.addProperty("read_time", now());
                        }
                        return ok(null);
                    }
                }
            }
            return error(400, "记录不存在");
        }));
        server.route("api/oa/approval/check/statistic", signedIn(request -> {
            int waitNum = 0;
            int copyNum = 0;
            for (JsonElement element : server.list("oa_applies")) {
                JsonObject apply = element.getAsJsonObject();
                for (JsonElement e : apply.getAsJsonArray("checks")) {
                    if (str(e.getAsJsonObject(), "ocu_user_id").equals(me(request)) && "1".equals(str(e.getAsJsonObject(), "ocu_status"))) {
                        waitNum++;
                    }
                }
                for (JsonElement e : apply.getAsJsonArray("copies")) {
                    if (str(e.getAsJsonObject(), "ocp_user_id").equals(me(request)) && "0".equals(str(e.getAsJsonObject(), "read_status"))) {
                        copyNum++;
                    }
                }
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("wait_num", waitNum);
            counts.addProperty("copy_num", copyNum);
            return ok(counts);
        }));
        // Agree ("2") or reject ("3") my waiting task; an agreement hands the request to the next
        // approver, the last one's ends it as passed, a rejection ends it as rejected.
        server.route("api/oa/approval/check/tocheck", signedIn(request -> {
            String status = request.get("ocu_status");
            if (!"2".equals(status) && !"3".equals(status)) {
                return error(400, "请选择同意或拒绝");
            }
            for (JsonElement element : server.list("oa_applies")) {
                JsonObject apply = element.getAsJsonObject();
                JsonArray checks = apply.getAsJsonArray("checks");
                for (int i = 0; i < checks.size(); i++) {
                    JsonObject task = checks.get(i).getAsJsonObject();
                    if (!str(task, "ocu_id").equals(request.get("ocu_id"))) {
                        continue;
                    }
                    if (!str(task, "ocu_user_id").equals(me(request))) {
                        return error(400, "没有审批该申请的权限");
                    }
                    if (!"1".equals(str(task, "ocu_status")) || !"1".equals(str(apply, "task_flag"))) {
                        return error(400, "该申请已审批");
                    }
                    String time = now();
                    task.addProperty("ocu_status", status);
                    task.addProperty("ocu_remark", request.get("ocu_remark") == null ? "" : request.get("ocu_remark"));
                    task.addProperty("ocu_time", time);
                    task.addProperty("read_status", "1");
                    if ("3".equals(status)) {
                        apply.addProperty("task_flag", "3");
                    } else if (i + 1 < checks.size()) {
                        checks.get(i + 1).getAsJsonObject().addProperty("ocu_status", "1");
                    } else {
                        apply.addProperty("task_flag", "2");
                    }
                    apply.addProperty("update_oper_id", me(request));
                    apply.addProperty("update_time", time);
                    return ok("审批成功", null);
                }
            }
            return error(400, "审批记录不存在");
        }));

        // ---- documents and the school calendar, posted to the bare base URL ----

        // OA_DOCUMENT_PUBLISH: school managers only.
        server.blank(request -> request.has("doc_title"), signedIn(request -> {
            if (!isManager(request.role)) {
                return error(400, "没有发布公文的权限");
            }
            if (blank(request.get("doc_title"))) {
                return error(400, "公文标题不能为空");
            }
            if (blank(request.get("doc_content"))) {
                return error(400, "公文内容不能为空");
            }
            JsonArray pics;
            JsonArray attachments;
            try {
                pics = jsonArray(request.get("doc_pic"));
                attachments = jsonArray(request.get("doc_attachment"));
            } catch (RuntimeException e) {
                return error(400, "参数格式错误");
            }
            JsonArray keptPics = new JsonArray();
            for (JsonElement pic : pics) {
                // A picture whose upload failed is sent as null.
                if (!pic.isJsonNull()) {
                    keptPics.add(pic);
                }
            }
            JsonObject doc = new JsonObject();
            doc.addProperty("doc_id", server.newId());
            doc.addProperty("doc_title", request.get("doc_title").trim());
            doc.addProperty("doc_content", request.get("doc_content").trim());
            doc.addProperty("create_oper_id", me(request));
            doc.addProperty("create_time", now());
            doc.add("doc_pic", keptPics);
            doc.add("doc_attachment", attachments);
            doc.add("readers", new JsonArray());
            server.list("oa_documents").add(doc);
            return ok("发布成功", null);
        }));
        // Who has read the document (page_num, scl_id and doc_id): a bare array.
        server.blank(request -> request.has("doc_id", "page_num"), signedIn(request -> {
            JsonObject doc = find(server.list("oa_documents"), "doc_id", request.get("doc_id"));
            if (doc == null) {
                return error(400, "公文不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement reader : doc.getAsJsonArray("readers")) {
                JsonObject teacher = findTeacher(server, reader.getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("user_name", teacher == null ? "" : str(teacher, "tea_name"));
                row.addProperty("avatar_url", teacher == null ? "" : str(teacher, "avatar_url"));
                list.add(row);
            }
            return ok(list);
        }));
        // doc_id alone: the detail call (OA_ATTACHMENT_DOWNLOAD), which counts the reader. The
        // list's delete call (OA_DOCUMENT_DELETE) sends exactly the same parameters, so it cannot
        // be told apart and gets the detail too.
        server.blank(request -> request.has("doc_id"), signedIn(request -> {
            JsonObject doc = find(server.list("oa_documents"), "doc_id", request.get("doc_id"));
            if (doc == null) {
                return error(400, "公文不存在");
            }
            JsonArray readers = doc.getAsJsonArray("readers");
            if (!contains(readers, me(request))) {
                readers.add(me(request));
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("doc_id", str(doc, "doc_id"));
            detail.addProperty("doc_title", str(doc, "doc_title"));
            detail.addProperty("doc_content", str(doc, "doc_content"));
            detail.addProperty("create_time", str(doc, "create_time"));
            detail.add("doc_pic", doc.getAsJsonArray("doc_pic"));
            JsonArray attachments = new JsonArray();
            for (JsonElement a : doc.getAsJsonArray("doc_attachment")) {
                JsonObject attachment = a.getAsJsonObject().deepCopy();
                // The app downloads the attachment from this address: the upload service's.
                String key = str(attachment, "url");
                attachment.addProperty("url", key.startsWith("http") ? key : server.upload().url(key));
                attachments.add(attachment);
            }
            detail.add("doc_attachment", attachments);
            return ok(detail);
        }));
        // The document list (page_num and scl_id only): a bare array, newest first.
        server.blank(request -> request.has("page_num", "scl_id") && request.params.size() == 2, signedIn(request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : newestFirst(server.list("oa_documents"))) {
                JsonObject doc = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("doc_id", str(doc, "doc_id"));
                row.addProperty("doc_title", str(doc, "doc_title"));
                row.addProperty("create_time", str(doc, "create_time"));
                list.add(row);
            }
            return ok(list);
        }));
        // SCHOOL_CALENDAR: the school's events on date (yyyyMMdd).
        server.blank(request -> request.has("date") && request.params.size() == 1, signedIn(request -> {
            String date = request.get("date");
            if (date == null || !date.matches("\\d{8}")) {
                return error(400, "日期格式错误");
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : server.list("school_calendar")) {
                JsonObject event = element.getAsJsonObject();
                if (str(event, "date").equals(date)) {
                    list.add(event);
                }
            }
            return ok(list);
        }));
    }

    private StandInServer.Reply save(StandInServer server, StandInServer.Request request, String[][] type) {
        if (blank(me(request))) {
            return error(400, "没有发起申请的权限");
        }
        for (String field : type[2]) {
            if (blank(request.get(field))) {
                return error(400, "请填写完整的申请内容");
            }
        }
        List<String> checkers = ids(request.get("check_user_id"));
        if (checkers.isEmpty()) {
            return error(400, "审批人不能为空");
        }
        // The app sends the copy list as copy_uer_id.
        List<String> copiers = ids(request.get("copy_uer_id"));
        for (String teaId : checkers) {
            if (findTeacher(server, teaId) == null) {
                return error(400, "审批人不存在");
            }
        }
        for (String teaId : copiers) {
            if (findTeacher(server, teaId) == null) {
                return error(400, "抄送人不存在");
            }
        }
        String applyId = server.newId();
        String time = now();
        JsonObject apply = new JsonObject();
        apply.addProperty("apply_id", applyId);
        apply.addProperty("apply_type", type[0][0]);
        for (String field : type[1]) {
            String value = request.get(field) == null ? "" : request.get(field);
            if (Arrays.asList(type[3]).contains(field)) {
                try {
                    apply.addProperty(field, Float.parseFloat(value));
                } catch (NumberFormatException e) {
                    return error(400, "请填写正确的数字");
                }
            } else {
                apply.addProperty(field, value);
            }
        }
        apply.addProperty("create_oper_id", me(request));
        JsonObject creator = findTeacher(server, me(request));
        apply.addProperty("tea_name", creator == null ? str(request.role, "user_name") : str(creator, "tea_name"));
        apply.addProperty("scl_id", str(server.data().getAsJsonObject("school"), "scl_id"));
        apply.addProperty("create_time", time);
        apply.addProperty("update_oper_id", me(request));
        apply.addProperty("update_time", time);
        apply.addProperty("task_flag", "1");
        apply.addProperty("status_flag", "1");
        apply.addProperty("check_type", "1");
        JsonArray checks = new JsonArray();
        for (int i = 0; i < checkers.size(); i++) {
            JsonObject task = new JsonObject();
            task.addProperty("ocu_id", server.newId());
            task.addProperty("ocu_user_id", checkers.get(i));
            task.addProperty("check_user_name", str(findTeacher(server, checkers.get(i)), "tea_name"));
            task.addProperty("ocu_order", String.valueOf(i + 1));
            // Approvers decide in order: only the first one waits now.
            task.addProperty("ocu_status", i == 0 ? "1" : "0");
            task.addProperty("ocu_remark", "");
            task.addProperty("ocu_time", "");
            task.addProperty("read_status", "0");
            task.addProperty("read_time", "");
            checks.add(task);
        }
        apply.add("checks", checks);
        JsonArray copies = new JsonArray();
        for (String teaId : copiers) {
            JsonObject copy = new JsonObject();
            copy.addProperty("ocp_id", server.newId());
            copy.addProperty("ocp_user_id", teaId);
            copy.addProperty("copy_user_name", str(findTeacher(server, teaId), "tea_name"));
            copy.addProperty("read_status", "0");
            copy.addProperty("read_time", "");
            copies.add(copy);
        }
        apply.add("copies", copies);
        server.list("oa_applies").add(apply);
        return ok("提交成功", null);
    }

    /** Tasks of mine whose ocu_status is one of statuses, filtered and paged. */
    private StandInServer.Reply tasks(StandInServer server, StandInServer.Request request, String statuses) {
        JsonArray list = new JsonArray();
        for (JsonElement element : newestFirst(server.list("oa_applies"))) {
            JsonObject apply = element.getAsJsonObject();
            for (JsonElement e : apply.getAsJsonArray("checks")) {
                JsonObject task = e.getAsJsonObject();
                if (str(task, "ocu_user_id").equals(me(request)) && statuses.contains(str(task, "ocu_status"))
                        && !str(task, "ocu_status").isEmpty() && matches(apply, request)) {
                    list.add(row(apply, task));
                }
            }
        }
        return ok(StandInServer.page(list, request.getInt("page_num", 1), PAGE_SIZE));
    }

    /** The list filters: apply_type, task_flag and a search keyword, each when given. */
    private static boolean matches(JsonObject apply, StandInServer.Request request) {
        if (!blank(request.get("apply_type")) && !str(apply, "apply_type").equals(request.get("apply_type"))) {
            return false;
        }
        if (!blank(request.get("task_flag")) && !str(apply, "task_flag").equals(request.get("task_flag"))) {
            return false;
        }
        String keyword = request.get("keyword");
        if (!blank(keyword)) {
            keyword = keyword.trim();
            return str(apply, "tea_name").contains(keyword) || name(apply).contains(keyword)
                    || content(apply).contains(keyword) || detailText(apply).contains(keyword);
        }
        return true;
    }

    /** A row of the approval lists: the task's fields with the request's summary. */
    private static JsonObject row(JsonObject apply, JsonObject task) {
        JsonObject row = new JsonObject();
        addTask(row, task);
        row.addProperty("ocu_progress", progress(apply));
        row.addProperty("ocu_type", str(apply, "apply_type"));
        row.addProperty("tea_name", str(apply, "tea_name"));
        row.addProperty("relation_id", str(apply, "apply_id"));
        row.addProperty("apply_id", str(apply, "apply_id"));
        row.addProperty("apply_type", str(apply, "apply_type"));
        row.addProperty("apply_name", name(apply));
        row.addProperty("apply_content", content(apply));
        row.addProperty("apply_detail", detailText(apply));
        row.addProperty("apply_task_flag", str(apply, "task_flag"));
        row.addProperty("apply_begin_time", time(apply, "begin_time"));
        row.addProperty("apply_end_time", time(apply, "end_time"));
        row.addProperty("apply_create_time", str(apply, "create_time"));
        row.addProperty("apply_update_time", str(apply, "update_time"));
        return row;
    }

    /** A record of the per-type lists: the request's own fields with its current task. */
    private static JsonObject record(JsonObject apply) {
        JsonObject record = new JsonObject();
        addOwnFields(record, apply, type(str(apply, "apply_type")));
        String[] fields = {"apply_type", "task_flag", "status_flag", "check_type", "create_oper_id", "create_time",
                "update_oper_id", "update_time", "scl_id"};
        for (String field : fields) {
            record.addProperty(field, str(apply, field));
        }
        record.addProperty("relation_id", str(apply, "apply_id"));
        addTask(record, currentTask(apply));
        record.addProperty("ocu_type", str(apply, "apply_type"));
        record.addProperty("ocu_progress", progress(apply));
        return record;
    }

    /** The detail of one request with its approvers and copy recipients. */
    private static JsonObject detail(JsonObject apply, String[][] type) {
        JsonObject detail = new JsonObject();
        addOwnFields(detail, apply, type);
        String[] fields = {"status_flag", "task_flag", "check_type", "create_oper_id", "create_time", "update_oper_id",
                "update_time", "scl_id"};
        for (String field : fields) {
            detail.addProperty(field, str(apply, field));
        }
        JsonArray checkList = new JsonArray();
        for (JsonElement e : apply.getAsJsonArray("checks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            task.addProperty("relation_id", str(apply, "apply_id"));
            task.addProperty("ocu_type", str(apply, "apply_type"));
            task.addProperty("ocu_progress", progress(apply));
            checkList.add(task);
        }
        detail.add("check_user_list", checkList);
        JsonArray copyList = new JsonArray();
        for (JsonElement e : apply.getAsJsonArray("copies")) {
            JsonObject copy = e.getAsJsonObject().deepCopy();
            copy.addProperty("relation_id", str(apply, "apply_id"));
            copyList.add(copy);
        }
        detail.add("copy_user_list", copyList);
        return detail;
    }

    /** The request's id under its type's key and the type's own fields, as saved. */
    private static void addOwnFields(JsonObject into, JsonObject apply, String[][] type) {
        into.addProperty(type[0][2], str(apply, "apply_id"));
        for (String field : type[1]) {
            into.add(field, apply.get(field));
        }
    }

    /** The task's fields ("" each without a task). */
    private static void addTask(JsonObject into, JsonObject task) {
        String[] taskFields = {"ocu_id", "ocu_status", "ocu_order", "ocu_remark", "ocu_time", "ocu_user_id", "read_status", "read_time"};
        for (String field : taskFields) {
            into.addProperty(field, task == null ? "" : str(task, field));
        }
    }

    /** The waiting task, else the last one decided, else the first. */
    private static JsonObject currentTask(JsonObject apply) {
        JsonArray checks = apply.getAsJsonArray("checks");
        JsonObject last = null;
        for (JsonElement e : checks) {
            JsonObject task = e.getAsJsonObject();
            if ("1".equals(str(task, "ocu_status"))) {
                return task;
            }
            if (!"0".equals(str(task, "ocu_status"))) {
                last = task;
            }
        }
        return last != null ? last : checks.size() > 0 ? checks.get(0).getAsJsonObject() : null;
    }

    /** How far the approvers have got, e.g. "1/3". */
    private static String progress(JsonObject apply) {
        JsonArray checks = apply.getAsJsonArray("checks");
        int done = 0;
        for (JsonElement e : checks) {
            String status = str(e.getAsJsonObject(), "ocu_status");
            if ("2".equals(status) || "3".equals(status)) {
                done++;
            }
        }
        return done + "/" + checks.size();
    }

    private static String name(JsonObject apply) {
        return type(str(apply, "apply_type"))[0][3];
    }

    /** The list rows' content: the type code, reason or content the adapters show first. */
    private static String content(JsonObject apply) {
        switch (str(apply, "apply_type")) {
            case "1":
                return str(apply, "oc_content");
            case "2":
                return str(apply, "ol_type");
            case "3":
                return str(apply, "olo_reason");
            case "4":
                return str(apply, "ot_reason");
            case "5":
                return str(apply, "op_type");
            case "6":
                return str(apply, "reimb_remark");
            case "8":
                return str(apply, "travel_reason");
            default:
                return str(apply, "repair_type");
        }
    }

    /** The list rows' detail; never null, the expense list parses it. */
    private static String detailText(JsonObject apply) {
        switch (str(apply, "apply_type")) {
            case "1":
                return str(apply, "oc_detail");
            case "2":
                return str(apply, "ol_reason");
            case "3":
                return str(apply, "olo_reason");
            case "4":
                return str(apply, "ot_reason");
            case "5":
                return purchaseText(str(apply, "op_detail"));
            case "6":
                return str(apply, "or_detail");
            case "8":
                return str(apply, "travel_reason");
            default:
                return str(apply, "repair_thing");
        }
    }

    /**
     * The purchase items as the detail screen lists them (name, spec, number and unit, price), one
     * "；" apart; a detail without items as it stands.
     */
    private static String purchaseText(String detail) {
        if (!detail.contains("name")) {
            return detail;
        }
        StringBuilder text = new StringBuilder();
        for (JsonElement e : parseArray(detail)) {
            JsonObject item = e.getAsJsonObject();
            text.append(text.length() > 0 ? "；" : "").append(str(item, "name")).append(" ").append(str(item, "spec"))
                    .append(" ").append(str(item, "num")).append(str(item, "unit")).append(" ").append(str(item, "price")).append("元");
        }
        return text.toString();
    }

    /** The begin or end time of leave, going out, overtime and business trips; other types have none. */
    private static String time(JsonObject apply, String which) {
        switch (str(apply, "apply_type")) {
            case "2":
                return str(apply, "ol_" + which);
            case "3":
                return str(apply, "olo_" + which);
            case "4":
                return str(apply, "ot_" + which);
            case "8":
                // the first trip's start and the last trip's end
                JsonArray trips = parseArray(str(apply, "travel_detail"));
                return trips.size() == 0 ? "" : "begin_time".equals(which) ? str(trips.get(0).getAsJsonObject(), "start_time")
                        : str(trips.get(trips.size() - 1).getAsJsonObject(), "end_time");
            default:
                return "";
        }
    }

    private static String[][] type(String applyType) {
        for (String[][] type : TYPES) {
            if (type[0][0].equals(applyType)) {
                return type;
            }
        }
        return TYPES[0];
    }

    /** The applicant, the approvers, the copy recipients and school managers may read a request. */
    private static boolean canSee(JsonObject apply, StandInServer.Request request) {
        return isManager(request.role) || str(apply, "create_oper_id").equals(me(request))
                || find(apply.getAsJsonArray("checks"), "ocu_user_id", me(request)) != null
                || find(apply.getAsJsonArray("copies"), "ocp_user_id", me(request)) != null;
    }

    /** OA users are teachers: the signed-in role's tea_id ("" for parents). */
    private static String me(StandInServer.Request request) {
        return str(request.role, "tea_id");
    }

    /** A JSON array parameter; missing, empty or only spaces is an empty array. */
    private static JsonArray jsonArray(String value) {
        return parseArray(blank(value) ? null : value);
    }
}
