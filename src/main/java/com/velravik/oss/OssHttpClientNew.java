/*
 * Uploads files to object storage on the upload pool and returns a Handler to cancel them, taking
 * the platform's FileObjectInfo and a callback keyed by upload id. It has its own TokenType and
 * RequestCallBack types, separate from those in OssHttpClient.
 */
package com.velravik.oss;

import com.velravik.oss.manager.ThreadManager;
import com.velravik.oss.task.AsynUploadRunnableNew;
import com.velravik.oss.task.LoadRunnableNew;
import com.velravik.oss.task.UploadRunnableNew;
import com.velravik.sdk.platform.entity.cloud.FileObjectInfo;

public class OssHttpClientNew {

    public enum TokenType {
        DEVICE_TOKEN, CLOUD_TOKEN
    }

    public interface RequestCallBack {
        public void onFailure(String uploadId, Exception exception, String savePath);

        public void onProgress(String uploadId, long currentSize, long totalSize);

        public void onStart(String uploadId);

        public void onSuccess(String uploadId);
    }

    /**
     * Wraps the queued task so that callers can stop it without direct access to the runnable or
     * the pool.
     */
    public class Handler {

        private LoadRunnableNew mTask;

        private Handler(LoadRunnableNew task) {
            mTask = task;
        }

        public void cancel() {
            mTask.cancel();
            // Cancel goes to the upload pool, where upload() queues the task.
            ThreadManager.getUploadPool().cancel(mTask);
        }
    }


    public OssHttpClientNew() {

    }

    /**
     * 上传文件
     *
     * @param tokenType 获取调用那个接口获取对应类型的token
     * @param filePath  待上传文件路径
     * @param callBack  观听进度的监听器
     * @param fast      为true时使用UploadRunnableNew,否则使用AsynUploadRunnableNew
     */
    public Handler upload(TokenType tokenType,
                          String filePath,
                          FileObjectInfo it,
                          RequestCallBack callBack,
                          boolean fast) {
        ThreadManager.ThreadPoolProxy pool = ThreadManager.getUploadPool();
        LoadRunnableNew task;
        // fast chooses UploadRunnableNew, which also receives the flag; otherwise
        // AsynUploadRunnableNew is used.
        if (fast) {
            task = new UploadRunnableNew(tokenType, filePath, it, callBack, fast);
        } else {
            task = new AsynUploadRunnableNew(tokenType, filePath, it, callBack);
        }
        pool.execute(task);
        return new Handler(task);
    }

}
