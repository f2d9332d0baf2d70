/*
 * Sends an update file to the device as numbered packets, off the main thread. Progress goes to
 * the client callback, and the outcome goes to client.handler as a message. readUpdateFile splits
 * the file using the size given as the second parameter. client.busy stays true from before the
 * first packet until the result is posted.
 */
package com.cyrelio.sdk;

import android.os.AsyncTask;

import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.LogUtils;

import java.util.List;

class UpdateDataTask extends AsyncTask<String, Integer, Integer> {
    final KaerReadClient client;
    
    UpdateDataTask(KaerReadClient client) {
        this.client = client;
    }
    
    /**
     * Returns 9 when the file cannot be read, 2 when sending a packet throws; otherwise 0 or the
     * first error code from checkState or sendUpdateData.
     */
    protected Integer updateData(String... params) {
        int result = 0x00;
        List<byte[]> updateDatas = client.readUpdateFile(params[0], Integer.parseInt(params[1]));
        if (updateDatas == null) {
            return 9;
        }
        LogUtils.info("updateData.size " + updateDatas.size());
        int size = updateDatas.size();
        
        // busy is set even when checkState fails, and only onUpdateFinished clears it.
        result = client.checkState();
        client.busy = true;
        if (result == 0) {
            try {
                for (int i = 0; i < size; i++) {
                    
                    result = client.sendUpdateData((int) size, i + 1, updateDatas.get(i));
                    if (result != 0) {
                        // 从设备指定的包序号续传
                        if (client.resumeIndex != -1 && client.resumeIndex - 1 < size) {
                            i = client.resumeIndex - 1;
                        } else {
                            break;
                        }
                        
                    }
                    // Progress starts at the 10 sent by onPreExecute and climbs toward 100. With
                    // 10 packets, i of 0 gives 10 and i of 9 gives 91.
                    publishProgress((int) (i * 90.0 / size + 10.0));
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = 2;
            }
        }
        return result;
    }
    
    protected void onUpdateFinished(Integer integer) {
        super.onPostExecute(integer);
        client.busy = false;
        if (integer == 0) {
            client.handler.sendEmptyMessage(4099);
        } else {
            client.handler.obtainMessage(4100, integer, integer, CardCode.getMessage(integer)).sendToTarget();
        }
    }
    
    protected void onUpdateProgress(Integer... value) {
        super.onProgressUpdate(value);
        if (client.callback != null) {
            client.callback.onProgress(value[0]);
        }
    }
    
    @Override
    protected Integer doInBackground(String... params) {
        return updateData(params);
    }
    
    @Override
    protected void onPostExecute(Integer integer) {
        onUpdateFinished(integer);
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (client.callback != null)
            client.callback.onProgress(10);
    }
    
    @Override
    protected void onProgressUpdate(Integer... values) {
        onUpdateProgress(values);
    }
}
