/*
 * Presenter that uploads several files in one multipart request. It shows a fixed "uploading"
 * message, wraps every file as an image part named "file", and sends the parts with the params to
 * updateFile. The Disposable is tracked through addDisposable.
 */
package com.solbevel.pajx_sc_android.mvp.presenter;

import com.solbevel.pajx_sc_android.api.HttpApiService;
import com.solbevel.pajx_sc_android.base.BasePresenter;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpLoadFiles extends BasePresenter {

	public void uploadFiles(String url, List<File> list, LinkedHashMap<String, String> params,
							String tag) {
		view.showMessage("正在上传");
		// The list must not be empty: OkHttp's MultipartBody.Builder.build() throws
		// IllegalStateException when no part was added.
		MultipartBody.Builder builder = new MultipartBody.Builder()
				.setType(MultipartBody.FORM);
		for (int i = 0; i < list.size(); i++) {
			File file = list.get(i);
			RequestBody image_file = RequestBody.create(MediaType.parse("image/*"), file);
			builder.addFormDataPart("file", file.getName(), image_file);
		}
		MultipartBody build = builder.build();
		// Only the built parts are passed on, and the form body itself is discarded.
		List<MultipartBody.Part> parts = build.parts();
		addDisposable(model.requestData(HttpApiService.getInstance().updateFile(url, parts, params),
				tag));

	}
}
