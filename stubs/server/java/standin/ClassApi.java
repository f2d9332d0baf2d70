package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.NoticeApi.findClass;
import static standin.NoticeApi.findGrade;
import static standin.NoticeApi.findStudent;
import static standin.Records.array;
import static standin.Records.blank;
import static standin.Records.find;
import static standin.Records.fixTimes;
import static standin.Records.isEmpty;
import static standin.Records.isParent;
import static standin.Records.newestFirst;
import static standin.Records.now;
import static standin.Records.objects;
import static standin.Records.remove;
import static standin.Records.str;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;

/**
 * Stand-in endpoints of "my class" (notes/api.md §2.10): the students of a class, a student's
 * details with family contacts, phone book and cards, adding a student, adding, deleting and
 * inviting family contacts, the phone book, and the family-phone call records of FamilyPhoneActivity.
 * Students and their contacts ("parents") are the seed's "students"; phone-book entries are
 * "student_phonebooks"; calls are "family_phone_calls", whose days_ago/time become call_time at start.
 */
class ClassApi implements StandInServer.Api {

    private static final int MAX_CONTACTS = 3;

    @Override
    public void register(StandInServer server) {
        fixTimes(server.list("family_phone_calls"), "call_time");

        server.route("api/app/student/paginate", signedIn(request -> {
            JsonObject cls = findClass(server, request.get("cls_id"));
            if (cls == null) {
                return error(400, "班级不存在");
            }
            JsonArray items = new JsonArray();
            for (JsonElement element : server.list("students")) {
                JsonObject student = element.getAsJsonObject();
                if (str(student, "cls_id").equals(request.get("cls_id"))) {
                    items.add(classItem(server, student, cls));
                }
            }
            if (items.size() == 0) {
                return ok("该班级暂无学生", StandInServer.page(items, 1, 1));
            }
            return ok(StandInServer.page(items, request.getInt("page_num", 1), request.getInt("page_size", 10)));
        }));

        server.route("api/app/student/detail", signedIn(request -> {
            JsonObject student = findStudent(server, request.get("stu_id"));
            if (student == null) {
                return error(400, "学生不存在");
            }
            return ok(detail(server, student));
        }));

        server.route("api/app/student/save", signedIn(request -> {
            JsonObject cls = findClass(server, request.get("cls_id"));
            String name = request.get("stu_name");
            if (cls == null) {
                return error(400, "班级不存在");
            }
            if (blank(name)) {
                return error(400, "姓名不能为空");
            }
            JsonObject student = new JsonObject();
            student.addProperty("stu_id", server.newId());
            student.addProperty("stu_name", name.trim());
            student.addProperty("stu_no", nextStudentNo(server));
            student.addProperty("stu_sex", orDefault(request.get("stu_sex"), "0"));
            student.addProperty("stay_flag", orDefault(request.get("stay_flag"), "0"));
            student.addProperty("cls_id", str(cls, "cls_id"));
            student.addProperty("gra_id", NoticeApi.classGrade(server, str(cls, "cls_id")));
            student.addProperty("card_no", "");
            student.addProperty("create_time", now());
            student.addProperty("create_oper_name", str(request.role, "user_name"));
            JsonArray parents = new JsonArray();
            // The contacts come as comma lists, one slot per contact in the same order.
            String[] phones = split(request.get("fam_phone"));
            String[] names = split(request.get("fam_name"));
            String[] relations = split(request.get("fam_relation"));
            String[] codes = split(request.get("invite_code"));
            for (int i = 0; i < phones.length && parents.size() < MAX_CONTACTS; i++) {
                if (phones[i].trim().isEmpty()) {
                    continue;
                }
                if (!AccountApi.isPhone(phones[i].trim())) {
                    return error(400, "手机号格式不正确");
                }
                parents.add(contact(server, at(names, i), phones[i].trim(), at(relations, i), at(codes, i), parents.size()));
            }
            student.add("parents", parents);
            server.list("students").add(student);
            return ok("添加成功", student);
        }));

        server.route("api/app/student/fam/save", signedIn(request -> {
            JsonObject student = findStudent(server, request.get("stu_id"));
            if (student == null) {
                return error(400, "学生不存在");
            }
            String phone = request.get("fam_phone");
            if (!AccountApi.isPhone(phone)) {
                return error(400, "手机号格式不正确");
            }
            JsonArray parents = student.getAsJsonArray("parents");
            if (parents.size() >= MAX_CONTACTS) {
                return error(400, "最多添加3个联系人");
            }
            for (JsonElement element : parents) {
                if (str(element.getAsJsonObject(), "fam_phone").equals(phone)) {
                    return error(400, "该手机号已是家长联系人");
                }
            }
            JsonObject contact = contact(server, request.get("fam_name"), phone, request.get("fam_relation"),
                    request.get("invite_code"), request.getInt("fam_order", parents.size()));
            parents.add(contact);
            return ok("添加成功", contact);
        }));

        server.route("api/app/student/fam/delete", signedIn(request -> {
            for (JsonElement element : server.list("students")) {
                if (remove(element.getAsJsonObject().getAsJsonArray("parents"), "fam_id", request.get("fam_id"))) {
                    return ok("删除成功", null);
                }
            }
            return error(400, "联系人不存在");
        }));

        // SEND_MESSAGE_INVITE: the invitation SMS carries the code the parent types in the app.
        server.blank(request -> request.has("cls_id", "fam_id", "invite_code"), signedIn(request -> {
            JsonObject contact = findContact(server, request.get("fam_id"));
            if (contact == null) {
                return error(400, "联系人不存在");
            }
            String code = request.get("invite_code");
            if (code.isEmpty()) {
                code = String.format("%06d", Integer.parseInt(server.newId()) % 1_000_000);
            }
            contact.addProperty("invite_code", code);
            contact.addProperty("invite_code_input_time", now());
            return ok("已向" + str(contact, "fam_phone") + "发送邀请短信", null);
        }));

        // CLASS_MANAGER of AddStudentActivity. (Its GRADE_MANAGER call has no parameters and so
        // shares PhotoApi's blank route; the screen never sends it.)
        server.blank(request -> request.params.size() == 1 && request.has("gra_id"), signedIn(request -> {
            JsonObject grade = findGrade(server, request.get("gra_id"));
            if (grade == null) {
                return error(400, "年级不存在");
            }
            return ok(grade.getAsJsonArray("classes"));
        }));

        server.route("api/app/student/phonebook/save", signedIn(request -> {
            JsonObject student = findStudent(server, request.get("stu_id"));
            if (student == null) {
                return error(400, "学生不存在");
            }
            String name = request.get("spb_name");
            if (blank(name)) {
                return error(400, "名称不能为空");
            }
            if (!AccountApi.isPhone(request.get("spb_phone"))) {
                return error(400, "手机号格式不正确");
            }
            if (phoneBook(server, str(student, "stu_id")).size() >= MAX_CONTACTS) {
                return error(400, "最多添加3个亲情号码");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("spb_id", server.newId());
            entry.addProperty("stu_id", str(student, "stu_id"));
            entry.addProperty("spb_name", name.trim());
            entry.addProperty("spb_phone", request.get("spb_phone"));
            server.list("student_phonebooks").add(entry);
            return ok("添加成功", entry);
        }));

        server.route("api/app/student/phonebook/delete", signedIn(request -> {
            if (remove(server.list("student_phonebooks"), "spb_id", request.get("spb_id"))) {
                return ok("删除成功", null);
            }
            return error(400, "号码不存在");
        }));

        // FAMILY_PHONE: a parent sees the calls of the own child, staff those of the class (or
        // grade) asked for, in the month "date" (yyyyMM), newest first.
        server.route("api/use/tel/paginate/stu", signedIn(request -> {
            String month = request.get("date") == null ? "" : request.get("date");
            boolean parent = isParent(request.role);
            JsonArray items = new JsonArray();
            JsonArray calls = server.list("family_phone_calls");
            for (int i = calls.size() - 1; i >= 0; i--) {
                JsonObject call = calls.get(i).getAsJsonObject();
                JsonObject student = findStudent(server, str(call, "stu_id"));
                if (student == null || !str(call, "call_time").startsWith(month)) {
                    continue;
                }
                boolean mine = parent ? str(student, "stu_id").equals(str(request.role, "stu_id"))
                        : !isEmpty(request.get("cls_id")) ? str(student, "cls_id").equals(request.get("cls_id"))
                        : isEmpty(request.get("gra_id")) || str(student, "gra_id").equals(request.get("gra_id"));
                if (mine) {
                    JsonObject item = new JsonObject();
                    item.addProperty("call_phone", str(call, "call_phone"));
                    item.addProperty("call_long", call.get("call_long").getAsInt());
                    item.addProperty("call_time", str(call, "call_time"));
                    item.addProperty("stu_name", str(student, "stu_name"));
                    items.add(item);
                }
            }
            items = array(newestFirst(objects(items), "call_time"));
            if (items.size() == 0) {
                return ok("本月暂无通话记录", StandInServer.page(items, 1, 1));
            }
            return ok(StandInServer.page(items, request.getInt("page", 1), 20));
        }));
    }

    /** One row of the class list (MineClassBean.ListBean). */
    private static JsonObject classItem(StandInServer server, JsonObject student, JsonObject cls) {
        JsonObject grade = findGrade(server, str(student, "gra_id"));
        JsonObject item = new JsonObject();
        item.addProperty("stu_id", str(student, "stu_id"));
        item.addProperty("stu_name", str(student, "stu_name"));
        item.addProperty("stu_no", str(student, "stu_no"));
        item.addProperty("stu_sex", str(student, "stu_sex"));
        item.addProperty("cls_name", str(cls, "cls_name"));
        item.addProperty("cls_show_name", str(cls, "cls_show_name"));
        item.addProperty("gra_name", str(grade, "gra_name"));
        item.addProperty("gra_show_name", str(grade, "gra_show_name"));
        item.addProperty("stay_flag", stayFlag(student));
        item.addProperty("stay_name", stayName(stayFlag(student)));
        item.addProperty("insch_no", str(student, "stu_no"));
        item.addProperty("insch_year", str(student, "stu_no").length() >= 4 ? str(student, "stu_no").substring(0, 4) : "");
        item.addProperty("card_num", str(student, "card_no").isEmpty() ? 0 : 1);
        item.addProperty("card_sn", str(student, "card_no"));
        item.addProperty("card_type_name", str(student, "card_no").isEmpty() ? "" : "学生卡");
        item.addProperty("card_black", 0);
        item.addProperty("app_num", NoticeApi.appAccounts(server, str(student, "stu_id")));
        item.addProperty("open_num", student.getAsJsonArray("parents").size());
        item.addProperty("create_oper_name", str(student, "create_oper_name"));
        item.addProperty("create_time", str(student, "create_time"));
        item.addProperty("update_oper_name", "");
        item.addProperty("update_time", "");
        return item;
    }

    /** StudentDetailBean: {stu, fam, pb, card}. */
    private static JsonObject detail(StandInServer server, JsonObject student) {
        JsonObject cls = findClass(server, str(student, "cls_id"));
        JsonObject grade = findGrade(server, str(student, "gra_id"));
        JsonObject school = server.data().getAsJsonObject("school");
        JsonObject stu = new JsonObject();
        for (String key : new String[]{"stu_id", "stu_name", "stu_no", "stu_sex", "cls_id", "gra_id"}) {
            stu.addProperty(key, str(student, key));
        }
        stu.addProperty("cls_name", str(cls, "cls_name"));
        stu.addProperty("cls_show_name", str(cls, "cls_show_name"));
        stu.addProperty("gra_name", str(grade, "gra_name"));
        stu.addProperty("gra_show_name", str(grade, "gra_show_name"));
        stu.addProperty("scl_id", str(school, "scl_id"));
        stu.addProperty("scl_name", str(school, "scl_name"));
        stu.addProperty("stay_name", stayName(stayFlag(student)));
        stu.addProperty("insch_no", str(student, "stu_no"));
        stu.addProperty("insch_year", str(student, "stu_no").length() >= 4 ? str(student, "stu_no").substring(0, 4) : "");
        for (String key : new String[]{"biz_type", "biz_type_name", "bld_name", "bld_show_name", "room_name",
                "room_show_name", "stu_addr", "stu_birth", "stu_idcard", "stu_nation", "user_photo_path"}) {
            stu.addProperty(key, str(student, key));
        }
        stu.addProperty("create_time", str(student, "create_time"));

        JsonArray fam = new JsonArray();
        JsonArray parents = student.getAsJsonArray("parents");
        for (int i = 0; i < parents.size(); i++) {
            JsonObject parent = parents.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[]{"fam_id", "fam_name", "fam_phone", "fam_relation", "invite_code",
                    "invite_code_input_time"}) {
                item.addProperty(key, str(parent, key));
            }
            item.addProperty("fam_order", parent.has("fam_order") ? str(parent, "fam_order") : String.valueOf(i));
            // A contact whose phone has an app account is registered.
            JsonObject account = AccountApi.account(server, str(parent, "fam_phone"));
            item.addProperty("app_status_flag", account == null ? "0" : "1");
            item.addProperty("app_reg_time", account == null ? "" : str(account, "reg_time"));
            // a registered contact needs no invitation
            item.addProperty("biz_status_flag", account == null ? "0" : "1");
            item.addProperty("biz_status_name", account == null ? "未开通" : "已开通");
            item.addProperty("biz_price_type", "");
            item.addProperty("biz_sign_flag", "0");
            item.addProperty("fee_type", "");
            item.addProperty("invite_lock_flag", "0");
            fam.add(item);
        }

        JsonArray card = new JsonArray();
        if (!str(student, "card_no").isEmpty()) {
            JsonObject item = new JsonObject();
            item.addProperty("stu_card_id", str(student, "stu_id") + "01");
            item.addProperty("card_name", "学生卡");
            item.addProperty("card_order", "1");
            item.addProperty("card_rfid", str(student, "card_no"));
            item.addProperty("card_sn", str(student, "card_no"));
            item.addProperty("card_status_flag", "1");
            item.addProperty("status_name", "正常");
            item.addProperty("card_type_flag", "1");
            item.addProperty("card_type_name", "IC卡");
            item.addProperty("create_time", str(student, "create_time"));
            card.add(item);
        }

        JsonObject detail = new JsonObject();
        detail.add("stu", stu);
        detail.add("fam", fam);
        detail.add("pb", phoneBook(server, str(student, "stu_id")));
        detail.add("card", card);
        return detail;
    }

    private static JsonArray phoneBook(StandInServer server, String stuId) {
        JsonArray entries = new JsonArray();
        for (JsonElement element : server.list("student_phonebooks")) {
            JsonObject entry = element.getAsJsonObject();
            if (str(entry, "stu_id").equals(stuId)) {
                JsonObject item = new JsonObject();
                item.addProperty("spb_id", str(entry, "spb_id"));
                item.addProperty("spb_name", str(entry, "spb_name"));
                item.addProperty("spb_phone", str(entry, "spb_phone"));
                entries.add(item);
            }
        }
        return entries;
    }

    private static JsonObject contact(StandInServer server, String name, String phone, String relation, String code, int order) {
        JsonObject contact = new JsonObject();
        contact.addProperty("fam_id", server.newId());
        contact.addProperty("fam_name", name == null ? "" : name.trim());
        contact.addProperty("fam_phone", phone);
        contact.addProperty("fam_relation", relation == null ? "" : relation);
        contact.addProperty("fam_order", String.valueOf(order));
        contact.addProperty("invite_code", code == null ? "" : code);
        return contact;
    }

    private static JsonObject findContact(StandInServer server, String famId) {
        for (JsonElement element : server.list("students")) {
            JsonObject contact = find(element.getAsJsonObject().getAsJsonArray("parents"), "fam_id", famId);
            if (contact != null) {
                return contact;
            }
        }
        return null;
    }

    /** The next free student number: one above the highest number in use. */
    private static String nextStudentNo(StandInServer server) {
        long max = 0;
        for (JsonElement element : server.list("students")) {
            try {
                max = Math.max(max, Long.parseLong(str(element.getAsJsonObject(), "stu_no")));
            } catch (NumberFormatException e) {
                // not numeric: not counted
            }
        }
        return String.valueOf(max + 1);
    }

    /** 1 住校, 2 走读; students without a flag are day students. */
    private static String stayFlag(JsonObject student) {
        String flag = str(student, "stay_flag");
        return flag.isEmpty() ? "2" : flag;
    }

    private static String stayName(String flag) {
        return "1".equals(flag) ? "住校" : "2".equals(flag) ? "走读" : "未知";
    }

    private static String[] split(String value) {
        return isEmpty(value) ? new String[0] : value.split(",", -1);
    }

    private static String at(String[] values, int index) {
        return index < values.length ? values[index] : "";
    }

    private static String orDefault(String value, String fallback) {
        return isEmpty(value) ? fallback : value;
    }
}
