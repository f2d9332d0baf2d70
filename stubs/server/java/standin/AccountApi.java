package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static standin.Records.find;
import static standin.Records.isEmpty;
import static standin.Records.str;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;
import static standin.StandInServer.text;

/**
 * Stand-in endpoints of the account screens: app version, SMS codes, login with its second
 * verification, registration, password change and logout (notes/api.md §2.1).
 * Passwords arrive AES-encrypted with a key that is itself RSA-encrypted with api/public/key.
 */
class AccountApi implements StandInServer.Api {

    private final KeyPair keyPair;

    AccountApi() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void register(StandInServer server) {
        server.route("api/sys/app/version", request -> ok(server.data().get("app_version")));
        server.route("api/public/key", request -> {
            JsonObject key = new JsonObject();
            key.addProperty("public_key", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
            return ok(key);
        });
        StandInServer.Handler sendCode = request -> {
            String phone = request.get("account");
            if (!isPhone(phone)) {
                return error(400, "手机号格式不正确");
            }
            server.issueCode(phone);
            return ok("验证码已发送", null);
        };
        server.route("api/login/logsms", sendCode);
        server.route("api/login/sms", sendCode);
        server.route("api/reg/sms", sendCode);
        server.route("api/login/uppwd/sms", sendCode);

        server.route("api/login/index", request -> {
            String phone = request.get("account");
            if (!server.checkCode(phone, request.get("sms_code"))) {
                return error(400, "验证码错误");
            }
            JsonObject account = account(server, phone);
            if (account == null) {
                return error(400, "账号不存在");
            }
            JsonArray roles = openRoles(server, account);
            // A login from a device the account has not verified yet asks for a second code; the
            // role list comes with it, so the app can go on after verification.
            if (!account.get("verified").getAsBoolean()) {
                return new StandInServer.Reply(901, "请验证手机号", roles);
            }
            return ok("登录成功", roles);
        });
        server.route("api/login/twovali", request -> {
            String phone = request.get("account");
            if (!server.checkCode(phone, request.get("sms_code"))) {
                return error(400, "验证码错误");
            }
            JsonObject account = account(server, phone);
            if (account == null) {
                return error(400, "账号不存在");
            }
            account.addProperty("verified", true);
            return ok("验证成功", null);
        });
        server.route("api/reg/index", request -> {
            String phone = request.get("account");
            if (!server.checkCode(phone, request.get("sms_code"))) {
                return error(400, "验证码错误");
            }
            if (account(server, phone) != null) {
                return error(400, "该手机号已注册");
            }
            String password = decryptPassword(request);
            if (isEmpty(password)) {
                return error(400, "密码格式不正确");
            }
            JsonObject account = new JsonObject();
            account.addProperty("account", phone);
            account.addProperty("password", password);
            account.addProperty("nick_name", phone);
            account.addProperty("avatar", "");
            account.addProperty("verified", true);
            account.add("roles", new JsonArray());
            server.list("accounts").add(account);
            return ok("注册成功", text(phone));
        });
        server.route("api/login/uppwd", request -> {
            String phone = request.get("account");
            if (!server.checkCode(phone, request.get("sms_code"))) {
                return error(400, "验证码错误");
            }
            JsonObject account = account(server, phone);
            if (account == null) {
                return error(400, "账号不存在");
            }
            String password = decryptPassword(request);
            if (isEmpty(password)) {
                return error(400, "密码格式不正确");
            }
            account.addProperty("password", password);
            return ok("密码修改成功", null);
        });
        server.route("api/login/logout", signedIn(request -> {
            server.closeSession(request.token);
            return ok("退出成功", null);
        }));
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("\\d{11}");
    }

    static JsonObject account(StandInServer server, String phone) {
        return find(server.list("accounts"), "account", phone);
    }

    /** Every role of the account, each completed with the school, its grade and a fresh session token. */
    static JsonArray openRoles(StandInServer server, JsonObject account) {
        JsonObject school = server.data().getAsJsonObject("school");
        JsonArray roles = new JsonArray();
        for (JsonElement element : account.getAsJsonArray("roles")) {
            JsonObject role = element.getAsJsonObject().deepCopy();
            role.addProperty("scl_id", school.get("scl_id").getAsString());
            role.addProperty("scl_name", school.get("scl_name").getAsString());
            if (role.has("gra_id")) {
                JsonObject grade = NoticeApi.findGrade(server, role.get("gra_id").getAsString());
                role.addProperty("gra_name", str(grade, "gra_name"));
                role.addProperty("gra_show_name", str(grade, "gra_show_name"));
            }
            role.addProperty("user_phone", account.get("account").getAsString());
            role.addProperty("nick_name", account.get("nick_name").getAsString());
            role.addProperty("avatar", account.get("avatar").getAsString());
            role.addProperty("app_id", "1");
            role.addProperty("token", server.openSession(role));
            roles.add(role);
        }
        return roles;
    }

    /**
     * enaeskey is the RSA-encrypted AES key K; password is AES/CBC with key K and, as IV, the
     * first 16 characters of K's MD5 hex digest.
     */
    private String decryptPassword(StandInServer.Request request) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            String aesKey = new String(rsa.doFinal(Base64.getMimeDecoder().decode(request.get("enaeskey"))), StandardCharsets.UTF_8);
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(aesKey.getBytes(StandardCharsets.UTF_8))) {
                md5.append(String.format("%02x", b));
            }
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(md5.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
            return new String(aes.doFinal(Base64.getMimeDecoder().decode(request.get("password"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
