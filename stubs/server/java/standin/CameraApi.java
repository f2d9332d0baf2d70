package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static standin.Records.find;
import static standin.Records.isEmpty;
import static standin.Records.isManager;
import static standin.Records.isStaff;
import static standin.Records.now;
import static standin.Records.remove;
import static standin.Records.str;
import static standin.Records.where;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;

/**
 * Stand-in endpoints of the campus cameras (校视通, notes/api.md §2.16): the cameras by group, the
 * watch check, switching cameras on and off, the teachers' permission and the daily open-time
 * windows, per camera and for all cameras at once (also the "" SAVE_XST_TIME of SetTimeActivity).
 * Cameras are the seed's "cameras" (group "班级" with a cls_id, or "公共区域"); windows are
 * "camera_open_times" with HHmm times.
 * School managers (role flags 1-3) see and manage every camera; others see their class's cameras
 * and the public ones, and a teacher may switch a camera only while teachers are allowed to.
 */
class CameraApi implements StandInServer.Api {

    private static final String[] GROUPS = {"班级", "公共区域"};
    private static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HHmm");

    @Override
    public void register(StandInServer server) {
        server.route("api/app/camera/scl/group", signedIn(request -> {
            JsonArray groups = new JsonArray();
            int total = 0;
            for (String name : GROUPS) {
                JsonArray cameras = new JsonArray();
                for (JsonObject camera : visible(server, request.role)) {
                    if (str(camera, "camera_group_name").equals(name)) {
                        cameras.add(cameraItem(camera));
                    }
                }
                total += cameras.size();
                JsonObject group = new JsonObject();
                group.addProperty("camera_group_num", cameras.size());
                group.addProperty("camera_group_name", name);
                group.add("camera_group_list", cameras);
                groups.add(group);
            }
            return total == 0 ? ok("暂无可查看的摄像头", new JsonArray()) : ok(groups);
        }));

        server.route("api/app/camera/open/time/isview", signedIn(request -> {
            JsonObject camera = find(server.list("cameras"), "camera_id", request.get("equ_id"));
            if (camera == null || !visible(server, request.role).contains(camera)) {
                return error(400, "摄像头不存在");
            }
            JsonObject view = new JsonObject();
            String message = "";
            if (!"1".equals(str(camera, "camera_status"))) {
                message = "摄像头已关闭";
            } else if (!isStaff(request.role) && !inOpenTime(server, str(camera, "camera_id"))) {
                // parents may watch only inside the camera's open windows, if it has any
                message = "当前不在开放时间内";
            }
            view.addProperty("view_status", message.isEmpty() ? "1" : "0");
            view.addProperty("view_message", message);
            return ok(view);
        }));

        server.route("api/app/camera/switch", signedIn(request -> {
            String status = request.get("camera_status");
            if (!"0".equals(status) && !"1".equals(status)) {
                return error(400, "参数错误");
            }
            List<JsonObject> targets = new ArrayList<>();
            if (isEmpty(request.get("equ_id"))) {
                // the group switch of the list: every camera the role manages
                if (!isManager(request.role)) {
                    return error(400, "无操作权限");
                }
                targets.addAll(visible(server, request.role));
            } else {
                JsonObject camera = find(server.list("cameras"), "camera_id", request.get("equ_id"));
                if (camera == null || !visible(server, request.role).contains(camera)) {
                    return error(400, "摄像头不存在");
                }
                if (!isManager(request.role) && !(isStaff(request.role) && "1".equals(str(camera, "tea_control_flag")))) {
                    return error(400, "无操作权限");
                }
                targets.add(camera);
            }
            for (JsonObject camera : targets) {
                camera.addProperty("camera_status", status);
            }
            return ok("1".equals(status) ? "摄像头已开启" : "摄像头已关闭", null);
        }));

        server.route("api/app/camera/open/all", signedIn(request -> {
            String status = request.get("camera_status");
            if (!isManager(request.role)) {
                return error(400, "无操作权限");
            }
            if (!"0".equals(status) && !"1".equals(status)) {
                return error(400, "参数错误");
            }
            for (JsonElement element : server.list("cameras")) {
                element.getAsJsonObject().addProperty("camera_status", status);
            }
            return ok("1".equals(status) ? "已打开所有摄像头" : "已关闭所有摄像头", null);
        }));

        server.route("api/app/camera/tea/all/permission", signedIn(request -> {
            String flag = request.get("tea_control_flag");
            if (!isManager(request.role)) {
                return error(400, "无操作权限");
            }
            if (!"0".equals(flag) && !"1".equals(flag)) {
                return error(400, "参数错误");
            }
            for (JsonElement element : server.list("cameras")) {
                element.getAsJsonObject().addProperty("tea_control_flag", flag);
            }
            return ok("1".equals(flag) ? "已允许教师操作摄像头" : "已禁止教师操作摄像头", null);
        }));

        server.route("api/app/camera/tea/permission", signedIn(request -> {
            String flag = request.get("tea_control_flag");
            JsonObject camera = find(server.list("cameras"), "camera_id", request.get("equ_id"));
            if (!isManager(request.role)) {
                return error(400, "无操作权限");
            }
            if (camera == null) {
                return error(400, "摄像头不存在");
            }
            if (!"0".equals(flag) && !"1".equals(flag)) {
                return error(400, "参数错误");
            }
            camera.addProperty("tea_control_flag", flag);
            return ok("设置成功", null);
        }));

        server.route("api/app/camera/open/time/list", signedIn(request -> {
            JsonObject camera = find(server.list("cameras"), "camera_id", request.get("equ_id"));
            if (camera == null) {
                return error(400, "摄像头不存在");
            }
            JsonArray times = new JsonArray();
            for (JsonObject time : openTimes(server, str(camera, "camera_id"))) {
                JsonObject item = time.deepCopy();
                item.addProperty("equ_name", str(camera, "equ_name"));
                times.add(item);
            }
            return ok(times);
        }));

        server.route("api/app/camera/open/time/save", signedIn(request -> {
            if (!isManager(request.role)) {
                return error(400, "无操作权限");
            }
            JsonObject camera = find(server.list("cameras"), "camera_id", request.get("equ_id"));
            if (camera == null) {
                return error(400, "摄像头不存在");
            }
            String message = checkWindow(request.get("open_start_time"), request.get("open_end_time"));
            if (message != null) {
                return error(400, message);
            }
            addWindow(server, request.role, str(camera, "camera_id"), request.get("open_start_time"), request.get("open_end_time"));
            return ok("添加成功", null);
        }));

        server.route("api/app/camera/open/time/delete", signedIn(request -> {
            if (!isManager(request.role)) {
                return error(400, "无操作权限");
            }
            if (remove(server.list("camera_open_times"), "open_id", request.get("open_id"))) {
                return ok("删除成功", null);
            }
            return error(400, "开放时间不存在");
        }));

        StandInServer.Handler saveAll = signedIn(request -> {
            if (!isManager(request.role)) {
                return error(400, "无操作权限");
            }
            // XstActivity sends open_start_time/open_end_time, SetTimeActivity start_time/end_time
            String start = request.has("open_start_time") ? request.get("open_start_time") : request.get("start_time");
            String end = request.has("open_end_time") ? request.get("open_end_time") : request.get("end_time");
            String message = checkWindow(start, end);
            if (message != null) {
                return error(400, message);
            }
            for (JsonElement element : server.list("cameras")) {
                addWindow(server, request.role, str(element.getAsJsonObject(), "camera_id"), start, end);
            }
            return ok("已为所有摄像头添加开放时间", null);
        });
        server.route("api/app/camera/all/open/time/save", saveAll);
        // SAVE_XST_TIME
        server.blank(request -> request.has("start_time", "end_time"), saveAll);

        server.route("api/app/camera/all/open/time/delete", signedIn(request -> {
            if (!isManager(request.role)) {
                return error(400, "无操作权限");
            }
            JsonArray times = server.list("camera_open_times");
            while (times.size() > 0) {
                times.remove(0);
            }
            return ok("已删除所有摄像头的开放时间", null);
        }));
    }

    /** Managers see every camera, others their class's cameras and the public ones. */
    private static List<JsonObject> visible(StandInServer server, JsonObject role) {
        List<JsonObject> cameras = new ArrayList<>();
        for (JsonElement element : server.list("cameras")) {
            JsonObject camera = element.getAsJsonObject();
            if (isManager(role) || "公共区域".equals(str(camera, "camera_group_name"))
                    || str(camera, "cls_id").equals(str(role, "cls_id"))) {
                cameras.add(camera);
            }
        }
        return cameras;
    }

    /** XstBean: the camera without its group. */
    private static JsonObject cameraItem(JsonObject camera) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"camera_id", "camera_status", "camera_type", "cls_id", "equ_name", "hls",
                "rtmp_url", "tea_control_flag"}) {
            item.addProperty(key, str(camera, key));
        }
        return item;
    }

    private static List<JsonObject> openTimes(StandInServer server, String cameraId) {
        List<JsonObject> times = where(server.list("camera_open_times"), "equ_id", cameraId);
        times.sort((a, b) -> str(a, "open_start_time").compareTo(str(b, "open_start_time")));
        return times;
    }

    /** A camera without windows is open all day. */
    private static boolean inOpenTime(StandInServer server, String cameraId) {
        List<JsonObject> times = openTimes(server, cameraId);
        String now = LocalTime.now().format(HHMM);
        for (JsonObject time : times) {
            if (now.compareTo(str(time, "open_start_time")) >= 0 && now.compareTo(str(time, "open_end_time")) < 0) {
                return true;
            }
        }
        return times.isEmpty();
    }

    private static String checkWindow(String start, String end) {
        if (!isTime(start) || !isTime(end)) {
            return "时间格式不正确";
        }
        if (end.compareTo(start) <= 0) {
            return "结束时间不能小于开始时间";
        }
        return null;
    }

    private static boolean isTime(String value) {
        return value != null && value.matches("([01]\\d|2[0-3])[0-5]\\d");
    }

    private static void addWindow(StandInServer server, JsonObject role, String cameraId, String start, String end) {
        JsonObject time = new JsonObject();
        String now = now();
        time.addProperty("open_id", server.newId());
        time.addProperty("equ_id", cameraId);
        time.addProperty("open_start_time", start);
        time.addProperty("open_end_time", end);
        time.addProperty("status_flag", "1");
        time.addProperty("create_time", now);
        time.addProperty("create_user_id", str(role, "tea_id"));
        time.addProperty("update_time", now);
        time.addProperty("update_user_id", str(role, "tea_id"));
        server.list("camera_open_times").add(time);
    }
}
