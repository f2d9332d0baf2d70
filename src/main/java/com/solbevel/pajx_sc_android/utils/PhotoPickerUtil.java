/*
 * Opens the PictureSelector gallery for multi-selection and turns its results into local file
 * paths. selectPhotos starts the picker for a result under REQUEST_CODE, and the caller's
 * onActivityResult handles that code. getPaths then maps the returned LocalMedia list to one path
 * per item.
 */
package com.solbevel.pajx_sc_android.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.solbevel.pajx_sc_android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择（PictureSelector）
 */
public class PhotoPickerUtil {
    /**
     * 选择结果在 onActivityResult 中以此请求码返回
     */
    public static final int REQUEST_CODE = 909;

    /**
     * 打开相册多选，最多 maxNum 张，已选的 selected 显示为选中
     */
    public static void selectPhotos(Activity activity, int maxNum, int mimeType, List<LocalMedia> selected) {
        // Uses GlideEngine for images and multi-select mode. The camera entry and image preview
        // are on, and GIFs are left out. The selected list is shown as already checked, so passing
        // earlier results back in keeps them marked. forResult sends the selection back under
        // REQUEST_CODE.
        PictureSelector.create(activity)
                .openGallery(mimeType)
                .imageEngine(GlideEngine.getInstance())
                .theme(R.style.picture_default_style)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxNum)
                .selectionData(selected)
                .isCamera(true)
                .isPreviewImage(true)
                .isGif(false)
                .isZoomAnim(false)
                .forResult(REQUEST_CODE);
    }

    /**
     * 选择结果的本地文件路径（压缩过的取压缩图）
     */
    public static ArrayList<String> getPaths(List<LocalMedia> medias) {
        ArrayList<String> paths = new ArrayList<>();
        // Null input gives an empty list rather than failing.
        if (medias == null) {
            return paths;
        }
        for (LocalMedia media : medias) {
            // The compressed copy is used only when compression is flagged and a compress path
            // exists. Otherwise the real path is used, and failing that, getPath.
            if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                paths.add(media.getCompressPath());
            } else if (!TextUtils.isEmpty(media.getRealPath())) {
                paths.add(media.getRealPath());
            } else {
                // Every media item adds exactly one entry, so the paths keep the same order and
                // count as the input.
                paths.add(media.getPath());
            }
        }
        return paths;
    }
}
