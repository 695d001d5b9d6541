/*
 * Starts a resumable cloud download for one entity through OssHttpClient and relays its events to
 * a LoadCallback, tagging each event with the caller's uniId. The local file is created first if
 * it is missing. The client then gets the directory and file name split from the entity's local
 * path. Progress events compute a kilobytes-per-second rate from the two instance fields, taking a
 * new sample only after more than a second has passed.
 */
package com.velravik.cloud.utils;

import android.content.Context;

import com.velravik.cloud.domain.DownEntity;
import com.velravik.oss.OssHttpClient;
import com.velravik.video.sdk.cloud.storage.entity.DownLoadObjectInfo;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;

public class DownloadUtils {
    /**
     * Baseline for the speed estimate, shared by every download started from the same instance; 0
     * means no sample has been taken yet.
     */
    private long lastTime = 0L;
    private long lastbyte = 0L;

    public void resumableDownloadFromVelravik(final DownLoadObjectInfo objectInfo, final DownEntity entity, String cloudFilePathName, String cloudFileName,
                                            String cloudFileType, String localFilePathName, final Context context, final long uniId,
                                            final UploadUtils.LoadCallback loadCallback) {
        File file = new File(localFilePathName);
        // A failure to create the file is only printed, and the download is still started.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        initDataResumableDownload(objectInfo, entity, context, localFilePathName, uniId, loadCallback);
    }

    /**
     * 初始化断点续传
     */
    private void initDataResumableDownload(final DownLoadObjectInfo objectInfo, final DownEntity entity, final Context context, String localFilePath,
                                           final long uniId, final UploadUtils.LoadCallback loadCallback) {
        String fileName = entity.getFile_name();
        // Keeps everything before the first occurrence of the file name, e.g. /sdcard/cloud/a.mp4
        // with a.mp4 gives /sdcard/cloud/; the local path must contain the name or substring
        // throws.
        String filePathdir = entity.getLocal_path().substring(0, entity.getLocal_path().indexOf(fileName));
        LogUtil.d("download", "fileName = " + fileName + " ; filePathdir = " + filePathdir);
        OssHttpClient ossHttpClient = new OssHttpClient();
        boolean isResume = true;
        OssHttpClient.Handler handler = ossHttpClient.download(OssHttpClient.TokenType.CLOUD_TOKEN, filePathdir, fileName, objectInfo, isResume, new OssHttpClient.RequestCallBack() {
            @Override
            public void onSuccess(String url) {
                if (loadCallback != null) {
                    loadCallback.onSuccess(uniId);
                }
            }

            @Override
            public void onProgress(String ObjectKey, long totalSize, long currentSize) {
                int transferSpeed = -1;

                // The first progress event only records a baseline and reports a speed of -1.
                if (lastTime == 0L) {
                    lastTime = System.currentTimeMillis();
                    lastbyte = currentSize;
                    //不计算速度
                } else {
                    long nowTime = System.currentTimeMillis();
                    long cha = nowTime - lastTime;
                    // Within a second of the last sample the speed stays -1 and the baseline is
                    // kept. Example: 307,200 bytes over 1,500 ms gives 300 KB / 1.5 s = 200 KB/s.
                    if (cha > 1000) {
                        NumberFormat format = NumberFormat.getInstance();
                        format.setMaximumFractionDigits(2);
                        float transferTime = ((float) cha) / 1000f;
                        float bytes = (float) (currentSize - lastbyte);
                        float transferByteSum = bytes / 1024f;
                        transferSpeed = (int) (transferByteSum / transferTime);
                        lastbyte = currentSize;
                        lastTime = nowTime;
                    } else {
                        //不计算速度
                    }
                }
                if (loadCallback != null) {
                    loadCallback.onProgress(uniId, transferSpeed, (int) currentSize, (int) totalSize);
                }
            }

            @Override
            public void onFailure(String s, final Exception e, String result) {
                if (loadCallback != null) {
                    // Failures are printed, logged and forwarded only when a callback exists.
                    e.printStackTrace();
                    LogUtil.d("download", "failure: uniId = " + uniId + " ; msg = " + e.getMessage());
                    loadCallback.onFailure(uniId, e.getMessage());
                }
            }

            @Override
            public void onStart(String ObjectKey) {
            }

        });

        if (loadCallback != null) {
            // Passes the handler that download returned to the caller, after the request has been
            // issued.
            loadCallback.onTaskHandler(handler);
        }
    }


}
