package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.Records.isEmpty;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;

/**
 * Stand-in endpoint of the temperature attendance screen (notes/api.md §2.3): a record posted by
 * the thermometer screen is matched to a student by card and kept in the "stu_att" list (see
 * AttendanceApi; no pos_code = the school gate, att_time = pos_time, yyyyMMddHHmmss), so that the
 * attendance screens show it.
 */
class TemperatureApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        server.route("api/app/att/returns/gun", signedIn(request -> {
            String equNo = request.get("equ_no");
            String cardSn = request.get("card_sn");
            String inoutFlag = request.get("inout_flag");
            String temperature = request.get("temperature");
            if (isEmpty(equNo) || isEmpty(cardSn) || isEmpty(request.get("pos_time"))
                    || !("1".equals(inoutFlag) || "2".equals(inoutFlag)) || !isNumber(temperature)) {
                return error(400, "参数错误");
            }
            JsonObject student = studentByCard(server, cardSn);
            if (student == null) {
                return error(400, "卡号未绑定学生");
            }
            JsonObject record = new JsonObject();
            record.addProperty("stu_att_id", server.newId());
            record.addProperty("stu_id", student.get("stu_id").getAsString());
            record.addProperty("att_time", request.get("pos_time"));
            record.addProperty("inout_type", inoutFlag);
            record.addProperty("temperature", temperature);
            record.addProperty("temperature_type", request.get("temperature_type"));
            record.addProperty("att_desc", "测温考勤");
            record.addProperty("card_sn", cardSn);
            record.addProperty("equ_no", equNo);
            record.add("pics", new JsonArray());
            server.list("stu_att").add(record);
            return ok("提交成功", record);
        }));
    }

    /**
     * The screen sends the card's serial as hex (4 bytes, 8 digits); a student's card_no is that
     * serial in decimal, 10 digits, or the same text.
     */
    static JsonObject studentByCard(StandInServer server, String cardSn) {
        String decimal = null;
        try {
            decimal = String.format("%010d", Long.parseLong(cardSn, 16));
        } catch (NumberFormatException e) {
            // not hex: only a literal match is possible
        }
        for (JsonElement element : server.list("students")) {
            JsonObject student = element.getAsJsonObject();
            String cardNo = student.has("card_no") ? student.get("card_no").getAsString() : "";
            if (cardNo.equalsIgnoreCase(cardSn) || cardNo.equals(decimal)) {
                return student;
            }
        }
        return null;
    }

    private static boolean isNumber(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
