package com.solbevel.pajx_sc_android.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 接口请求：所有接口以表单POST到BASE_URL下的相对路径，并带上当前角色的token
 * 服务器地址默认为BASE_URL，系统属性pajx.api.base可改为其他地址（如本机的测试服务器）
 */
public class HttpApiService {

    public static final String BASE_URL = "http://app.example/";

    private static HttpApiService instance;

    private final OkHttpClient client;
    private final Gson gson = new Gson();
    private final Type responseType = new TypeToken<HttpResponse<JsonElement>>() {
    }.getType();

    private HttpApiService() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized HttpApiService getInstance() {
        if (instance == null) {
            instance = new HttpApiService();
        }
        return instance;
    }

    public static String getBaseUrl() {
        return System.getProperty("pajx.api.base", BASE_URL);
    }

    /**
     * 七牛上传：系统属性pajx.upload.host（如"127.0.0.1:12345"）设置时经http上传到该地址，否则用SDK默认的上传地址
     */
    public static UploadManager createUploadManager() {
        String host = System.getProperty("pajx.upload.host");
        if (TextUtils.isEmpty(host)) {
            return new UploadManager();
        }
        Configuration configuration = new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(false)
                .build();
        return new UploadManager(configuration);
    }

    public Observable<HttpResponse<Object>> getRemoteData(String url, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are left out, so the server sees them as missing.
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return post(url, form.build());
    }

    public Observable<HttpResponse<Object>> updatePhoto(String url, MultipartBody.Part part, Map<String, String> params) {
        MultipartBody.Builder body = multipart(params);
        body.addPart(part);
        return post(url, body.build());
    }

    public Observable<HttpResponse<Object>> updateFile(String url, List<MultipartBody.Part> parts, Map<String, String> params) {
        MultipartBody.Builder body = multipart(params);
        for (MultipartBody.Part part : parts) {
            body.addPart(part);
        }
        return post(url, body.build());
    }

    /**
     * 下载文件，url为完整地址
     */
    public Observable<ResponseBody> downloadFile(String url, Map<String, String> params) {
        return Observable.fromCallable(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // Read here, on the io thread, so the views save it without touching the network.
                return ResponseBody.create(response.body().contentType(), response.body().bytes());
            }
        });
    }

    private MultipartBody.Builder multipart(Map<String, String> params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        return body;
    }

    private Observable<HttpResponse<Object>> post(String url, RequestBody body) {
        return Observable.fromCallable(() -> {
            Request.Builder request = new Request.Builder().url(getBaseUrl() + url).post(body);
            String token = currentToken();
            if (token != null) {
                request.header("token", token);
            }
            try (Response response = client.newCall(request.build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // data is kept as a JSON tree, so numbers and strings reach the views as sent.
                HttpResponse<Object> result = gson.fromJson(response.body().string(), responseType);
                if (result == null) {
                    throw new IOException("empty response");
                }
                return result;
            }
        });
    }

    private String currentToken() {
        String role = SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE");
        if (TextUtils.isEmpty(role)) {
            return null;
        }
        try {
            UserRoleBean bean = gson.fromJson(role, UserRoleBean.class);
            return bean == null ? null : bean.getToken();
        } catch (Exception e) {
            return null;
        }
    }
}
