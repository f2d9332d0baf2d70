package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.NoticeApi.findClass;
import static standin.Records.find;
import static standin.Records.isEmpty;
import static standin.Records.now;
import static standin.Records.str;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;
import static standin.StandInServer.text;

/**
 * Stand-in endpoints of the photo gathering (照片采集, notes/api.md §2.13): the students of a class
 * and the teachers of the school with their photo state, and the photo uploads, which mark the
 * student or teacher as gathered and uploaded. Uploads are kept in "photo_gather" as
 * {type ("stu"/"tea"), no, file_name, size, upload_time}, and the picture with the upload
 * stand-in, which serves it at its faceurl; a new upload replaces the last one.
 * Also the two "" calls of the older StudentPhotoActivity: the uploaded numbers and an upload
 * named by its file.
 */
class PhotoApi implements StandInServer.Api {

    private static final String PHOTO_URL = "http://img.example/photo/";

    @Override
    public void register(StandInServer server) {
        server.route("api/app/photocollection/stu/list", signedIn(request -> {
            if (findClass(server, request.get("cls_id")) == null) {
                return error(400, "班级不存在");
            }
            JsonArray items = new JsonArray();
            for (JsonElement element : server.list("students")) {
                JsonObject student = element.getAsJsonObject();
                if (!str(student, "cls_id").equals(request.get("cls_id"))
                        || !matches(request.get("name"), str(student, "stu_name"), str(student, "stu_no"))) {
                    continue;
                }
                boolean uploaded = uploaded(server, "stu", str(student, "stu_no"));
                if (!flagMatches(request.get("photo_upload_flag"), uploaded)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                for (String key : new String[]{"stu_id", "stu_name", "stu_no", "stu_sex"}) {
                    item.addProperty(key, str(student, key));
                }
                addState(item, uploaded, "stu", str(student, "stu_no"));
                items.add(item);
            }
            return ok(items);
        }));

        server.route("api/app/photocollection/tea/list", signedIn(request -> {
            JsonArray items = new JsonArray();
            for (JsonElement element : server.list("teachers")) {
                JsonObject teacher = element.getAsJsonObject();
                if (!matches(request.get("name"), str(teacher, "tea_name"), str(teacher, "tea_phone"))) {
                    continue;
                }
                boolean uploaded = uploaded(server, "tea", str(teacher, "tea_no"));
                if (!flagMatches(request.get("photo_upload_flag"), uploaded)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                for (String key : new String[]{"tea_name", "tea_no", "tea_phone", "tea_sex"}) {
                    item.addProperty(key, str(teacher, key));
                }
                addState(item, uploaded, "tea", str(teacher, "tea_no"));
                items.add(item);
            }
            return ok(items);
        }));

        // The reply is the uploaded number as a JSON string.
        server.route("api/app/photocollection/stu/upload", signedIn(request -> upload(server, request, "stu", request.get("stu_no"))));
        server.route("api/app/photocollection/tea/upload", signedIn(request -> upload(server, request, "tea", request.get("tea_no"))));

        // GET_PHOTO_STATUS of StudentPhotoActivity: the uploaded student numbers of the role's
        // class (all classes for a manager). AddStudentActivity's GRADE_MANAGER also has no
        // parameters; a list of numbers leaves that screen's grade spinner empty.
        server.blank(request -> request.params.isEmpty() && request.files.isEmpty(), signedIn(request -> {
            String clsId = str(request.role, "cls_id");
            JsonArray numbers = new JsonArray();
            for (JsonElement element : server.list("students")) {
                JsonObject student = element.getAsJsonObject();
                if ((clsId.isEmpty() || str(student, "cls_id").equals(clsId)) && uploaded(server, "stu", str(student, "stu_no"))) {
                    numbers.add(str(student, "stu_no"));
                }
            }
            return ok(numbers);
        }));

        // UPLOAD_PHOTO of StudentPhotoActivity: only the picture, named "<student number>.jpg".
        server.blank(request -> request.files.containsKey("img") && request.params.size() == 1
                && request.has("img.filename"), signedIn(request -> {
            String fileName = request.get("img.filename");
            String number = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
            StandInServer.Reply reply = upload(server, request, "stu", number);
            if (reply.status != 200) {
                return reply;
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", PHOTO_URL + fileName);
            return ok("上传成功", data);
        }));
    }

    private static StandInServer.Reply upload(StandInServer server, StandInServer.Request request, String type, String number) {
        byte[] picture = request.files.get("img");
        if (picture == null || picture.length == 0) {
            return error(400, "请选择照片");
        }
        if (!exists(server, type, number)) {
            return error(400, "编号不存在");
        }
        JsonArray uploads = server.list("photo_gather");
        for (int i = uploads.size() - 1; i >= 0; i--) {
            JsonObject upload = uploads.get(i).getAsJsonObject();
            if (str(upload, "type").equals(type) && str(upload, "no").equals(number)) {
                uploads.remove(i);
            }
        }
        JsonObject upload = new JsonObject();
        upload.addProperty("type", type);
        upload.addProperty("no", number);
        upload.addProperty("file_name", request.has("img.filename") ? request.get("img.filename") : number + ".jpg");
        upload.addProperty("size", picture.length);
        upload.addProperty("upload_time", now());
        uploads.add(upload);
        // the picture host serves it at the list's faceurl
        server.upload().store("photo/" + type + "/" + number + ".jpg", picture);
        return ok("上传成功", text(number));
    }

    private static boolean exists(StandInServer server, String type, String number) {
        String list = "stu".equals(type) ? "students" : "teachers";
        String key = "stu".equals(type) ? "stu_no" : "tea_no";
        return !isEmpty(number) && find(server.list(list), key, number) != null;
    }

    private static JsonObject findUpload(StandInServer server, String type, String number) {
        for (JsonElement element : server.list("photo_gather")) {
            JsonObject upload = element.getAsJsonObject();
            if (str(upload, "type").equals(type) && str(upload, "no").equals(number)) {
                return upload;
            }
        }
        return null;
    }

    private static boolean uploaded(StandInServer server, String type, String number) {
        return findUpload(server, type, number) != null;
    }

    /** gather_status/photo_take_flag/photo_upload_flag are "1" once a photo is uploaded. */
    private static void addState(JsonObject item, boolean uploaded, String type, String number) {
        String flag = uploaded ? "1" : "0";
        item.addProperty("gather_status", flag);
        item.addProperty("photo_take_flag", flag);
        item.addProperty("photo_upload_flag", flag);
        item.addProperty("faceurl", uploaded ? PHOTO_URL + type + "/" + number + ".jpg" : "");
    }

    /** "" or no flag: all; "0": not uploaded; "1": uploaded. */
    private static boolean flagMatches(String flag, boolean uploaded) {
        return isEmpty(flag) || ("1".equals(flag) == uploaded);
    }

    private static boolean matches(String keyword, String name, String number) {
        return isEmpty(keyword) || name.contains(keyword) || number.contains(keyword);
    }
}
