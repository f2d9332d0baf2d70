/*
 * Answers the attendance routes from the JSON lists the server holds, so every count and list is
 * worked out on each request by scanning those lists. Registration first runs fixTimes on the
 * student and staff records so each has an att_time, which select then compares lexically against
 * the Range bounds. The grade, dormitory and classifier routes walk every student and ask records
 * whether any matching stu_att entry exists, limiting roles that are not managers to their own
 * cls_id; the staff routes do the same through staffRecords over tea_att. The face upload keeps
 * only the image size, and the notice route hands its parsed student ids to NoticeApi.addNotice.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static standin.NoticeApi.findClass;
import static standin.NoticeApi.findGrade;
import static standin.NoticeApi.findStudent;
import static standin.NoticeApi.findTeacher;
import static standin.NoticeApi.userId;
import static standin.Records.array;
import static standin.Records.blank;
import static standin.Records.find;
import static standin.Records.fixTimes;
import static standin.Records.isEmpty;
import static standin.Records.isManager;
import static standin.Records.isParent;
import static standin.Records.isStaff;
import static standin.Records.matches;
import static standin.Records.newestFirst;
import static standin.Records.now;
import static standin.Records.objects;
import static standin.Records.str;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;

/**
 * Stand-in endpoints of the attendance screens (notes/api.md §2.3 without the thermometer): the
 * attendance types, per grade/class/dormitory/bus counts for a time range, one student's, one
 * teacher's and one driver's records with their photos, the drivers, the face-photo upload and
 * the notice sent about a student. Student records are "stu_att" (TemperatureApi adds to it, a
 * record without pos_code counts as the school gate "0"), staff records "tea_att"; the seed gives
 * days_ago/time, which become att_time at start. Dormitory rooms are "dorm_buildings", who sleeps
 * where "dorm_residents"; bus riders are "bus_riders" (BusApi).
 * A record is in a range when start_time <= att_time <= end_time (yyyyMMddHHmmss; empty = open).
 */
class AttendanceApi implements StandInServer.Api {

    static final String IMAGE_HOST = "http://images.attendance.example:14869/";

    @Override
    public void register(StandInServer server) {
        fixTimes(server.list("stu_att"), "att_time");
        fixTimes(server.list("tea_att"), "att_time");

        server.route("api/pajx/postype/scl", signedIn(request -> {
            return ok(server.list("att_positions"));
        }));

        server.route("api/use/att/stu/gra/list", signedIn(request -> {
            String pos = request.get("pos_code");
            Range range = new Range(request.get("start_time"), request.get("end_time"));
            JsonArray grades = new JsonArray();
            for (JsonElement g : server.list("grades")) {
                JsonObject grade = g.getAsJsonObject();
                JsonArray classes = new JsonArray();
                int gradeAtt = 0;
                int gradeTotal = 0;
                for (JsonElement c : grade.getAsJsonArray("classes")) {
                    JsonObject cls = c.getAsJsonObject();
                    if (!isManager(request.role) && !str(cls, "cls_id").equals(str(request.role, "cls_id"))) {
                        continue;
                    }
                    int total = 0;
                    int att = 0;
                    for (JsonObject student : objects(server.list("students"))) {
                        if (str(student, "cls_id").equals(str(cls, "cls_id"))) {
                            total++;
                            if (!records(server, str(student, "stu_id"), pos, range).isEmpty()) {
                                att++;
                            }
                        }
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("cls_id", str(cls, "cls_id"));
                    item.addProperty("cls_name", str(cls, "cls_name"));
                    item.addProperty("cls_show_name", str(cls, "cls_show_name"));
                    item.addProperty("cls_stu_att_num", att);
                    item.addProperty("cls_stu_not_att_num", total - att);
                    item.addProperty("cls_stu_num", total);
                    classes.add(item);
                    gradeAtt += att;
                    gradeTotal += total;
                }
                if (classes.size() == 0) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("gra_id", str(grade, "gra_id"));
                item.addProperty("gra_name", str(grade, "gra_name"));
                item.addProperty("gra_show_name", str(grade, "gra_show_name"));
                item.addProperty("gra_stu_att_num", gradeAtt);
                item.addProperty("gra_stu_not_att_num", gradeTotal - gradeAtt);
                item.addProperty("gra_stu_num", gradeTotal);
                item.add("cls_list", classes);
                grades.add(item);
            }
            return ok(grades);
        }));

        // The dormitory tree with the counts of its residents.
        server.route("api/use/att/stu/bld/list", signedIn(request -> {
            String pos = request.get("pos_code");
            Range range = new Range(request.get("start_time"), request.get("end_time"));
            JsonArray buildings = new JsonArray();
            for (JsonElement b : server.list("dorm_buildings")) {
                JsonObject building = b.getAsJsonObject();
                int[] bldCount = new int[2];
                JsonArray floors = new JsonArray();
                for (JsonElement f : building.getAsJsonArray("floors")) {
                    JsonObject floor = f.getAsJsonObject();
                    int[] floorCount = new int[2];
                    JsonArray rooms = new JsonArray();
                    for (JsonElement r : floor.getAsJsonArray("rooms")) {
                        JsonObject room = r.getAsJsonObject();
                        int[] roomCount = new int[2];
                        for (JsonObject student : objects(server.list("students"))) {
                            if (str(room, "room_id").equals(roomOf(server, str(student, "stu_id")))
                                    && (isManager(request.role) || str(student, "cls_id").equals(str(request.role, "cls_id")))) {
                                roomCount[1]++;
                                if (!records(server, str(student, "stu_id"), pos, range).isEmpty()) {
                                    roomCount[0]++;
                                }
                            }
                        }
                        JsonObject item = new JsonObject();
                        item.addProperty("room_id", str(room, "room_id"));
                        item.addProperty("room_name", str(room, "room_name"));
                        item.addProperty("room_show_name", str(room, "room_show_name"));
                        item.addProperty("room_stu_att_num", roomCount[0]);
                        item.addProperty("room_stu_not_att_num", roomCount[1] - roomCount[0]);
                        item.addProperty("room_stu_num", roomCount[1]);
                        rooms.add(item);
                        floorCount[0] += roomCount[0];
                        floorCount[1] += roomCount[1];
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("floor_id", str(floor, "floor_id"));
                    item.addProperty("floor_name", str(floor, "floor_name"));
                    item.addProperty("floor_show_name", str(floor, "floor_show_name"));
                    item.addProperty("floor_stu_att_num", floorCount[0]);
                    item.addProperty("floor_stu_not_att_num", floorCount[1] - floorCount[0]);
                    item.addProperty("floor_stu_num", floorCount[1]);
                    item.add("room", rooms);
                    floors.add(item);
                    bldCount[0] += floorCount[0];
                    bldCount[1] += floorCount[1];
                }
                JsonObject item = new JsonObject();
                item.addProperty("bld_id", str(building, "bld_id"));
                item.addProperty("bld_name", str(building, "bld_name"));
                item.addProperty("bld_show_name", str(building, "bld_show_name"));
                item.addProperty("build_stu_att_num", bldCount[0]);
                item.addProperty("build_stu_not_att_num", bldCount[1] - bldCount[0]);
                item.addProperty("build_stu_num", bldCount[1]);
                item.add("floor", floors);
                buildings.add(item);
            }
            return ok(buildings);
        }));

        // The students of a class (classifier 0), a dormitory place (1) or a bus (2, equ_no), split
        // into those with a record in the range and those without.
        server.route("api/use/att/classifier/list", signedIn(request -> {
            String classifier = request.get("classifier") == null ? "0" : request.get("classifier");
            String clsId = request.get("cls_id");
            String pos = request.get("pos_code");
            Range range = new Range(request.get("start_time"), request.get("end_time"));
            JsonArray attended = new JsonArray();
            JsonArray absent = new JsonArray();
            for (JsonObject student : objects(server.list("students"))) {
                String stuId = str(student, "stu_id");
                if (!isEmpty(clsId) && !str(student, "cls_id").equals(clsId)) {
                    continue;
                }
                if (isEmpty(clsId) && !isManager(request.role) && !str(student, "cls_id").equals(str(request.role, "cls_id"))) {
                    continue;
                }
                JsonObject[] place = place(server, roomOf(server, stuId));
                if ("1".equals(classifier)) {
                    if (place == null || !matches(place[0], "bld_id", request.get("bld_id"))
                            || !matches(place[1], "floor_id", request.get("floor_id"))
                            || !matches(place[2], "room_id", request.get("room_id"))) {
                        continue;
                    }
                } else if ("2".equals(classifier) && (BusApi.busOf(server, stuId) == null
                        || !isEmpty(request.get("equ_no")) && !request.get("equ_no").equals(BusApi.busOf(server, stuId)))) {
                    continue;
                }
                List<JsonObject> found = records(server, stuId, pos, range);
                JsonObject item = new JsonObject();
                item.addProperty("stu_id", stuId);
                item.addProperty("stu_name", str(student, "stu_name"));
                item.addProperty("stu_avatar", "");
                item.addProperty("stu_att_num", found.size());
                item.addProperty("last_att_time", found.isEmpty() ? "" : str(found.get(0), "att_time"));
                if (place != null) {
                    item.addProperty("bld_id", str(place[0], "bld_id"));
                    item.addProperty("bld_name", str(place[0], "bld_name"));
                    item.addProperty("bld_show_name", str(place[0], "bld_show_name"));
                    item.addProperty("floor_id", str(place[1], "floor_id"));
                    item.addProperty("floor_name", str(place[1], "floor_name"));
                    item.addProperty("room_id", str(place[2], "room_id"));
                    item.addProperty("room_name", str(place[2], "room_name"));
                    item.addProperty("room_show_name", str(place[2], "room_show_name"));
                }
                (found.isEmpty() ? absent : attended).add(item);
            }
            JsonObject data = new JsonObject();
            data.add("att_stu", attended);
            data.add("not_att_stu", absent);
            return ok(data);
        }));

        // One student's records, newest first, with the student's class and room.
        server.route("api/use/att/stu/stu/list", signedIn(request -> {
            String stuId = request.get("stu_id");
            JsonObject student = findStudent(server, stuId);
            if (student == null) {
                return error(400, "学生不存在");
            }
            if (isParent(request.role) && !stuId.equals(str(request.role, "stu_id"))) {
                return error(400, "只能查看自己孩子的考勤");
            }
            JsonObject cls = findClass(server, str(student, "cls_id"));
            JsonObject grade = findGrade(server, str(student, "gra_id"));
            JsonObject data = new JsonObject();
            for (String key : new String[]{"stu_id", "stu_name", "stu_no", "stu_sex"}) {
                data.addProperty(key, str(student, key));
            }
            data.addProperty("gra_name", str(grade, "gra_name"));
            data.addProperty("gra_show_name", str(grade, "gra_show_name"));
            data.addProperty("cls_name", str(cls, "cls_name"));
            data.addProperty("cls_show_name", str(cls, "cls_show_name"));
            data.addProperty("scl_name", str(server.data().getAsJsonObject("school"), "scl_name"));
            JsonObject[] place = place(server, roomOf(server, stuId));
            data.addProperty("bld_name", place == null ? "" : str(place[0], "bld_name"));
            data.addProperty("bld_show_name", place == null ? "" : str(place[0], "bld_show_name"));
            data.addProperty("room_name", place == null ? "" : str(place[2], "room_name"));
            data.addProperty("room_show_name", place == null ? "" : str(place[2], "room_show_name"));
            JsonArray list = new JsonArray();
            for (JsonObject record : records(server, stuId, request.get("pos_code"),
                    new Range(request.get("start_time"), request.get("end_time")))) {
                list.add(attItem(record, "stu_att_id"));
            }
            data.add("att_list", list);
            return ok(data);
        }));

        server.route("api/use/att/stu/pic/info", signedIn(request -> {
            JsonObject record = find(server.list("stu_att"), "stu_att_id", request.get("stu_att_id"));
            if (record == null) {
                return error(400, "考勤记录不存在");
            }
            return ok(photos(record, "stu_att_id", "stu_pic"));
        }));

        // Teacher attendance at the gate: who has a record in the range and who has not.
        server.route("api/use/att/tea/app/common/list", signedIn(request -> {
            Range range = new Range(request.get("att_time_start"), request.get("att_time_end"));
            JsonArray attended = new JsonArray();
            JsonArray absent = new JsonArray();
            for (JsonElement t : server.list("teachers")) {
                JsonObject teacher = t.getAsJsonObject();
                List<JsonObject> found = staffRecords(server, str(teacher, "tea_id"), request.get("pos_code"), range);
                JsonObject item = new JsonObject();
                item.addProperty("tea_id", str(teacher, "tea_id"));
                item.addProperty("tea_name", str(teacher, "tea_name"));
                item.addProperty("tea_avatar", str(teacher, "avatar"));
                item.addProperty("att_time", found.isEmpty() ? "" : str(found.get(0), "att_time"));
                item.addProperty("att_status", found.isEmpty() ? 0 : 1);
                (found.isEmpty() ? absent : attended).add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("att_num", attended.size());
            data.addProperty("not_att_num", absent.size());
            data.add("att_tea", attended);
            data.add("not_att_tea", absent);
            return ok(data);
        }));

        server.route("api/use/att/tea/list", signedIn(request -> {
            JsonObject teacher = findTeacher(server, request.get("tea_id"));
            if (teacher == null) {
                return error(400, "老师不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject record : staffRecords(server, str(teacher, "tea_id"), request.get("pos_code"),
                    new Range(request.get("att_time_start"), request.get("att_time_end")))) {
                JsonObject item = attItem(record, "tea_att_id");
                item.addProperty("tea_id", str(teacher, "tea_id"));
                item.addProperty("tea_name", str(teacher, "tea_name"));
                item.addProperty("tea_no", str(teacher, "tea_no"));
                item.addProperty("scl_name", str(server.data().getAsJsonObject("school"), "scl_name"));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("tea_name", str(teacher, "tea_name"));
            data.addProperty("tea_avatar", str(teacher, "avatar"));
            data.add("tea_list", list);
            return ok(data);
        }));

        server.route("api/use/att/tea/pic/info", signedIn(request -> {
            JsonObject record = find(server.list("tea_att"), "tea_att_id", request.get("tea_att_id"));
            if (record == null) {
                return error(400, "考勤记录不存在");
            }
            return ok(photos(record, "tea_att_id", "tea_pic"));
        }));

        server.route("api/app/teacher/job/driver", signedIn(request -> {
            JsonArray drivers = new JsonArray();
            for (JsonElement d : server.list("bus_drivers")) {
                JsonObject driver = d.getAsJsonObject().deepCopy();
                driver.addProperty("scl_id", str(server.data().getAsJsonObject("school"), "scl_id"));
                drivers.add(driver);
            }
            return ok(drivers);
        }));

        // A driver's records, each with the photo taken on the bus.
        server.route("api/app/use/att/tea/driver", signedIn(request -> {
            if (find(server.list("bus_drivers"), "tea_id", request.get("tea_id")) == null) {
                return error(400, "司机不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject record : staffRecords(server, request.get("tea_id"), request.get("pos_code"),
                    new Range(request.get("att_time_start"), request.get("att_time_end")))) {
                JsonObject item = attItem(record, "tea_att_id");
                item.addProperty("stu_att_id", str(record, "tea_att_id"));
                list.add(item);
            }
            return ok(list);
        }));

        server.route("api/pajx/student/facepic/upload", signedIn(request -> {
            byte[] image = request.files.get("img");
            if (image == null || image.length == 0) {
                return error(400, "请选择照片");
            }
            if (findStudent(server, request.get("stu_id")) == null) {
                return error(400, "学生不存在");
            }
            JsonObject face = new JsonObject();
            face.addProperty("stu_id", request.get("stu_id"));
            face.addProperty("size", image.length);
            face.addProperty("upload_time", now());
            face.addProperty("upload_oper_id", userId(request.role));
            server.list("face_photos").add(face);
            return ok("上传成功", null);
        }));

        // The notice a teacher sends from an attendance row to one student's parents; it joins
        // the notices that NoticeApi shows.
        server.blank(request -> request.has("notice_content"), signedIn(request -> {
            if (!isStaff(request.role)) {
                return error(400, "没有发送通知的权限");
            }
            String content = request.get("notice_content");
            if (blank(content)) {
                return error(400, "请填写内容");
            }
            Set<String> students = new LinkedHashSet<>();
            try {
                for (JsonElement element : JsonParser.parseString(request.get("stu_id")).getAsJsonArray()) {
                    students.add(element.isJsonObject() ? str(element.getAsJsonObject(), "stu_id") : element.getAsString());
                }
            } catch (RuntimeException e) {
                return error(400, "学生参数错误");
            }
            for (String stuId : students) {
                if (findStudent(server, stuId) == null) {
                    return error(400, "学生不存在");
                }
            }
            JsonObject receivers = new JsonObject();
            receivers.addProperty("all_students", false);
            receivers.addProperty("all_teachers", false);
            receivers.add("stu_ids", array(students));
            receivers.add("tea_ids", new JsonArray());
            NoticeApi.addNotice(server, request.role, content.trim(), request.get("is_sms"), "4", receivers);
            return ok("发送成功", null);
        }));
    }

    /** A time range of yyyyMMddHHmmss strings; an empty end is open. */
    static class Range {
        final String start;
        final String end;

        Range(String start, String end) {
            this.start = start == null ? "" : start;
            this.end = end == null ? "" : end;
        }

        boolean contains(String time) {
            return (start.isEmpty() || time.compareTo(start) >= 0) && (end.isEmpty() || time.compareTo(end) <= 0);
        }
    }

    /** A student's records at the place (any place when pos is empty) in the range, newest first. */
    static List<JsonObject> records(StandInServer server, String stuId, String pos, Range range) {
        return select(server.list("stu_att"), "stu_id", stuId, pos, range);
    }

    static List<JsonObject> staffRecords(StandInServer server, String teaId, String pos, Range range) {
        return select(server.list("tea_att"), "tea_id", teaId, pos, range);
    }

    private static List<JsonObject> select(JsonArray all, String key, String id, String pos, Range range) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : all) {
            JsonObject record = element.getAsJsonObject();
            String recordPos = str(record, "pos_code").isEmpty() ? "0" : str(record, "pos_code");
            if (str(record, key).equals(id) && (isEmpty(pos) || pos.equals(recordPos))
                    && range.contains(str(record, "att_time"))) {
                found.add(record);
            }
        }
        return newestFirst(found, "att_time");
    }

    /** One row of an attendance list (AttListBean / TeaListBean). */
    private static JsonObject attItem(JsonObject record, String idKey) {
        JsonObject item = new JsonObject();
        item.addProperty(idKey, str(record, idKey));
        for (String key : new String[]{"att_time", "inout_type", "att_desc", "card_sn", "equ_no"}) {
            item.addProperty(key, str(record, key));
        }
        item.addProperty("temperature", str(record, "temperature").isEmpty() ? "0" : str(record, "temperature"));
        item.addProperty("pic_count", record.has("pics") ? record.getAsJsonArray("pics").size() : 0);
        item.addProperty("att_img_url", str(record, "att_img_url"));
        return item;
    }

    /** The photos of a record (AttPhotoBean): the picture path goes in stu_pic or tea_pic. */
    private static JsonArray photos(JsonObject record, String idKey, String picKey) {
        JsonArray photos = new JsonArray();
        if (!record.has("pics")) {
            return photos;
        }
        int index = 1;
        for (JsonElement element : record.getAsJsonArray("pics")) {
            JsonObject pic = element.getAsJsonObject();
            JsonObject photo = new JsonObject();
            photo.addProperty("asp_id", str(record, idKey) + "-" + index++);
            photo.addProperty("atp_id", "");
            photo.addProperty("att_time", str(record, "att_time"));
            photo.addProperty("pic_type", str(pic, "pic_type"));
            photo.addProperty("pic_match_ratio", str(pic, "pic_match_ratio").isEmpty() ? "0" : str(pic, "pic_match_ratio"));
            photo.addProperty("stu_att_id", "stu_att_id".equals(idKey) ? str(record, idKey) : "");
            photo.addProperty("tea_att_id", "tea_att_id".equals(idKey) ? str(record, idKey) : "");
            photo.addProperty("stu_pic", "stu_pic".equals(picKey) ? str(pic, "pic") : "");
            photo.addProperty("tea_pic", "tea_pic".equals(picKey) ? str(pic, "pic") : "");
            photo.addProperty("upload_time", str(record, "att_time"));
            photos.add(photo);
        }
        return photos;
    }

    private static String roomOf(StandInServer server, String stuId) {
        JsonObject resident = find(server.list("dorm_residents"), "stu_id", stuId);
        return resident == null ? null : str(resident, "room_id");
    }

    /** The building, floor and room of a room id, or null. */
    private static JsonObject[] place(StandInServer server, String roomId) {
        if (roomId == null) {
            return null;
        }
        for (JsonElement b : server.list("dorm_buildings")) {
            for (JsonElement f : b.getAsJsonObject().getAsJsonArray("floors")) {
                JsonObject room = find(f.getAsJsonObject().getAsJsonArray("rooms"), "room_id", roomId);
                if (room != null) {
                    return new JsonObject[]{b.getAsJsonObject(), f.getAsJsonObject(), room};
                }
            }
        }
        return null;
    }
}
