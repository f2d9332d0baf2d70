package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.Records.array;
import static standin.Records.newestFirst;
import static standin.Records.now;
import static standin.Records.objects;
import static standin.Records.str;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;

/**
 * Stand-in endpoints of the "mine" screens (notes/api.md §2.1, §2.17): feedback, the Qiniu upload
 * token, and the calls posted to the bare base URL for the nickname, the avatar and the list that
 * both the message centre (MESSAGE) and the consume records (CONSUME_RECORD) ask for with the same
 * single parameter "page". The seed's "messages" are therefore the account's consumption notices:
 * each carries the message keys and the consume record keys, so either screen reads its own.
 */
class MineApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        server.route("api/app/appSn/saveFeedback", signedIn(request -> {
            String content = request.get("content") == null ? "" : request.get("content").trim();
            if (content.isEmpty()) {
                return error(400, "请输入反馈内容");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("feedback_id", server.newId());
            feedback.addProperty("user_phone", str(request.role, "user_phone"));
            feedback.addProperty("content", content);
            feedback.addProperty("device_info", request.get("device_info"));
            feedback.addProperty("create_time", now());
            server.list("feedbacks").add(feedback);
            return ok("提交成功", null);
        }));
        server.route("api/app/upload/qntoken", signedIn(request -> {
            JsonObject token = new JsonObject();
            token.addProperty("upload_token", server.upload().issueToken());
            return ok(token);
        }));
        // MODIFY_NICK_NAME: the account's nickname, also on the signed-in role.
        server.blank(request -> only(request, "nick_name"), signedIn(request -> {
            String nickName = request.get("nick_name").trim();
            if (nickName.isEmpty()) {
                return error(400, "昵称不能为空");
            }
            JsonObject account = AccountApi.account(server, str(request.role, "user_phone"));
            if (account == null) {
                return error(400, "账号不存在");
            }
            account.addProperty("nick_name", nickName);
            request.role.addProperty("nick_name", nickName);
            return ok("修改成功", null);
        }));
        // UPLOAD_IMAGE: avatar_url is the key of a picture already uploaded; the reply is its URL.
        server.blank(request -> only(request, "avatar_url"), signedIn(request -> {
            String key = request.get("avatar_url");
            if (server.upload().file(key) == null) {
                return error(400, "图片不存在，请重新上传");
            }
            JsonObject account = AccountApi.account(server, str(request.role, "user_phone"));
            if (account == null) {
                return error(400, "账号不存在");
            }
            String url = server.upload().url(key);
            account.addProperty("avatar", url);
            request.role.addProperty("avatar", url);
            JsonObject avatar = new JsonObject();
            avatar.addProperty("avatar_url", url);
            return ok("修改成功", avatar);
        }));
        // MESSAGE / CONSUME_RECORD: the role's notices (a parent's are the child's), newest
        // first, ten a page.
        server.blank(request -> only(request, "page"), signedIn(request -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject message : objects(server.list("messages"))) {
                boolean forStudent = message.has("stu_id") && str(message, "stu_id").equals(str(request.role, "stu_id"));
                boolean forAccount = !message.has("stu_id") && str(message, "account").equals(str(request.role, "user_phone"));
                if (forStudent || forAccount) {
                    JsonObject item = message.deepCopy();
                    item.remove("stu_id");
                    item.remove("account");
                    mine.add(item);
                }
            }
            JsonArray all = array(newestFirst(mine, "push_time"));
            return ok(StandInServer.pageList(all, request.getInt("page", 1), 10));
        }));
    }

    /** The call carries exactly this parameter. */
    private static boolean only(StandInServer.Request request, String key) {
        return request.params.size() == 1 && request.has(key);
    }
}
