package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static standin.Records.find;
import static standin.Records.isParent;
import static standin.Records.now;
import static standin.Records.str;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;

/**
 * Stand-in endpoints of the school buses (notes/api.md §2.14): the buses with their drivers and
 * last swipe, the bus's position now and its route today. "buses" are the bus attendance devices,
 * "bus_drivers" their drivers, "bus_riders" which student rides which bus and "bus_tracks" today's
 * route of a bus as [lat, lng] points; the bus now stands at the point the clock has reached, one
 * point per 5 seconds, going round.
 */
class BusApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        // The buses; a parent sees the bus the child rides, with the child's last swipe on it.
        server.route("api/app/equip/att/bus", signedIn(request -> {
            JsonArray buses = new JsonArray();
            if (request.getInt("page_num", 1) > 1) {
                return ok(buses);
            }
            boolean parent = isParent(request.role);
            String childBus = parent ? busOf(server, str(request.role, "stu_id")) : null;
            for (JsonElement element : server.list("buses")) {
                JsonObject bus = element.getAsJsonObject();
                if (parent && !str(bus, "equ_no").equals(childBus)) {
                    continue;
                }
                buses.add(busItem(server, bus, parent ? str(request.role, "stu_id") : null));
            }
            return ok(buses);
        }));
        server.route("api/app/equip/att/list", signedIn(request -> {
            JsonArray buses = new JsonArray();
            for (JsonElement element : server.list("buses")) {
                buses.add(busItem(server, element.getAsJsonObject(), null));
            }
            return ok(buses);
        }));
        server.route("api/app/equip/bus/position/now", signedIn(request -> {
            if (find(server.list("buses"), "equ_no", request.get("equ_no")) == null) {
                return error(400, "校车不存在");
            }
            JsonArray points = track(server, request.get("equ_no"));
            if (points.size() == 0) {
                return ok("暂无位置信息", null);
            }
            int index = (int) (System.currentTimeMillis() / 5000 % points.size());
            return ok(points.get(index));
        }));
        server.route("api/app/equip/bus/position/list", signedIn(request -> {
            if (find(server.list("buses"), "equ_no", request.get("equ_no")) == null) {
                return error(400, "校车不存在");
            }
            return ok(track(server, request.get("equ_no")));
        }));
    }

    /** The bus a student rides, or null. */
    static String busOf(StandInServer server, String stuId) {
        JsonObject rider = find(server.list("bus_riders"), "stu_id", stuId);
        return rider == null ? null : str(rider, "equ_no");
    }

    /** A bus (SchoolBusBean) with its driver and the last swipe on it, of one student or of all. */
    private static JsonObject busItem(StandInServer server, JsonObject bus, String stuId) {
        JsonObject item = bus.deepCopy();
        JsonObject driver = find(server.list("bus_drivers"), "tea_id", str(bus, "tea_id"));
        for (String key : new String[]{"tea_name", "tea_phone", "tea_sex", "tea_no", "user_photo_path"}) {
            item.addProperty(key, str(driver, key));
        }
        String last = "";
        for (JsonElement element : server.list("bus_riders")) {
            JsonObject rider = element.getAsJsonObject();
            if (!str(rider, "equ_no").equals(str(bus, "equ_no")) || (stuId != null && !stuId.equals(str(rider, "stu_id")))) {
                continue;
            }
            List<JsonObject> records = AttendanceApi.records(server, str(rider, "stu_id"), "5", new AttendanceApi.Range(null, null));
            for (JsonObject record : records) {
                if (str(record, "equ_no").equals(str(bus, "equ_no")) && str(record, "att_time").compareTo(last) > 0) {
                    last = str(record, "att_time");
                }
            }
        }
        item.addProperty("last_att_time", last);
        item.addProperty("last_connect_time", bus.get("online_flag").getAsInt() == 1 ? now() : "");
        return item;
    }

    /** Today's route of a bus as [{lat, lng}] (strings). */
    private static JsonArray track(StandInServer server, String equNo) {
        JsonArray points = new JsonArray();
        JsonObject track = find(server.list("bus_tracks"), "equ_no", equNo);
        if (track == null) {
            return points;
        }
        for (JsonElement element : track.getAsJsonArray("points")) {
            JsonObject point = new JsonObject();
            point.addProperty("lat", element.getAsJsonArray().get(0).getAsString());
            point.addProperty("lng", element.getAsJsonArray().get(1).getAsString());
            points.add(point);
        }
        return points;
    }
}
