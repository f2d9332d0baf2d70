/*
 * Streams an OkHttp response body into a named file under FileUtil's download directory and
 * reports the file, or null on an I/O failure.
 */
package com.solbevel.pajx_sc_android.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 保存下载内容到 FileUtil.getSavePath()
 */
public class DownloadImageUtil {

    /**
     * 把响应内容写入保存目录下的 fileName；成功返回文件，失败返回null
     */
    public static File saveToFile(ResponseBody body, String fileName) {
        // getSavePath creates the directory if it is missing and ends with "/". An existing file
        // with the same name is overwritten.
        File file = new File(FileUtil.getSavePath(), fileName);
        // try-with-resources closes both the response stream and the file, whether the copy
        // succeeds or throws.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream. Each pass writes only the len bytes just read,
            // never the whole 8 KB buffer.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
