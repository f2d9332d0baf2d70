package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in for the app's HTTP API server (see {@link StandInServer}): what every area
 * does alike with the in-memory state and the requests: a field as text, a record by id, the
 * records with a value, sorting by time, the seed's relative days, the app's time formats,
 * parameters, and what kind of role is signed in.
 */
final class Records {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private Records() {
    }

    /** The field as text; "" when the object or the field is missing or null. */
    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** Missing, empty or only spaces. */
    static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** A comma list as its non-empty items. */
    static List<String> ids(String commaList) {
        List<String> ids = new ArrayList<>();
        if (commaList != null) {
            for (String id : commaList.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /** An empty filter matches everything. */
    static boolean matches(JsonObject object, String key, String filter) {
        return isEmpty(filter) || filter.equals(str(object, key));
    }

    /** The first record whose key is the value, or null. */
    static JsonObject find(JsonArray all, String key, String value) {
        for (JsonElement element : all) {
            if (str(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Removes the first record whose key is the value; false when there is none. */
    static boolean remove(JsonArray all, String key, String value) {
        for (int i = 0; i < all.size(); i++) {
            if (str(all.get(i).getAsJsonObject(), key).equals(value)) {
                all.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The records whose key is the value, in list order. */
    static List<JsonObject> where(JsonArray all, String key, String value) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : all) {
            if (str(element.getAsJsonObject(), key).equals(value)) {
                records.add(element.getAsJsonObject());
            }
        }
        return records;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement element : array) {
            objects.add(element.getAsJsonObject());
        }
        return objects;
    }

    static JsonArray array(List<JsonObject> objects) {
        JsonArray array = new JsonArray();
        objects.forEach(array::add);
        return array;
    }

    static JsonArray array(Iterable<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    /** By the time field (yyyyMMdd...), newest first; records with the same time keep their order. */
    static List<JsonObject> newestFirst(List<JsonObject> records, String timeKey) {
        List<JsonObject> sorted = new ArrayList<>(records);
        sorted.sort(Comparator.comparing((JsonObject record) -> str(record, timeKey)).reversed());
        return sorted;
    }

    /** A JSON array parameter; missing or empty is an empty array. */
    static JsonArray parseArray(String value) {
        return isEmpty(value) ? new JsonArray() : JsonParser.parseString(value).getAsJsonArray();
    }

    /** Now, as yyyyMMddHHmmss. */
    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The day daysAgo days before today, as yyyyMMdd. */
    static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).format(DAY);
    }

    /**
     * The seed gives records as days before today (days_ago) and a time of day (time); they
     * become timeKey (yyyyMMddHHmmss) here, so the records stay recent.
     */
    static void fixTimes(JsonArray records, String timeKey) {
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            if (record.has("days_ago")) {
                record.addProperty(timeKey, day(record.get("days_ago").getAsInt()) + str(record, "time"));
                record.remove("days_ago");
                record.remove("time");
            }
        }
    }

    /** School managers: role flags 1 to 3. */
    static boolean isManager(JsonObject role) {
        String flag = str(role, "role_flag");
        return "1".equals(flag) || "2".equals(flag) || "3".equals(flag);
    }

    /** Staff (teachers and managers): roles with a teacher id. */
    static boolean isStaff(JsonObject role) {
        return !str(role, "tea_id").isEmpty();
    }

    /** Parents: user type 4. */
    static boolean isParent(JsonObject role) {
        return "4".equals(str(role, "user_type"));
    }
}
