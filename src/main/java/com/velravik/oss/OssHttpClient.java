/*
 * Starts object-storage downloads and uploads as runnables on pools from ThreadManager and gives
 * callers a Handler to stop each one. The download with no token type always uses CLOUD_TOKEN and
 * the single pool. The other download uses the download pool, and uploads use the upload pool.
 * RequestCallBack is passed to each runnable, which reports start, progress, success or failure by
 * object key.
 */
package com.velravik.oss;

import com.velravik.oss.manager.ThreadManager;
import com.velravik.oss.task.AsynUploadRunnable;
import com.velravik.oss.task.DownloadRunnable;
import com.velravik.oss.task.LoadRunnable;
import com.velravik.oss.task.UploadRunnable;
import com.velravik.video.sdk.cloud.storage.entity.DownLoadObjectInfo;
import com.velravik.video.sdk.cloud.storage.entity.FileObjectInfo;

public class OssHttpClient {

    public enum TokenType {
        DEVICE_TOKEN, CLOUD_TOKEN
    }

    public interface RequestCallBack {
        public void onFailure(String objectKey, Exception exception, String savePath);

        public void onProgress(String objectKey, long currentSize, long totalSize);

        public void onStart(String objectKey);

        public void onSuccess(String objectKey);
    }

    /**
     * Inner (non-static) class, so each Handler is tied to the client that made it; its
     * constructor is private, so only this class creates one.
     */
    public class Handler {

        private LoadRunnable mTask;

        private Handler(LoadRunnable task) {
            mTask = task;
        }

        /**
         * Flags the task itself first, so a task that is already running can see the cancel; the
         * pool calls below only act on queued tasks.
         */
        public void cancel() {
            mTask.cancel();
            // The task is taken out of the download or the upload pool, whichever queued it; tasks
            // started on the single pool are not taken out.
            ThreadManager.getDownloadPool().cancel(mTask);
            ThreadManager.getUploadPool().cancel(mTask);
        }
    }


    public OssHttpClient() {

    }

    /** 下载，使用CLOUD_TOKEN，在单线程池中执行 */
    public Handler download(String uploadId, String filePath, DownLoadObjectInfo it, boolean fast, RequestCallBack callBack) {
        // All downloads through this overload share the single pool, so they run one after another
        // in the order they were submitted.
        ThreadManager.ThreadPoolProxy pool = ThreadManager.getSinglePool();
        DownloadRunnable task = new DownloadRunnable(TokenType.CLOUD_TOKEN, uploadId, filePath, it, fast, callBack);
        pool.execute(task);
        return new Handler(task);
    }

    /** 下载，需要传入tokenType */
    public Handler download(TokenType tokenType, String uploadId, String filePath, DownLoadObjectInfo it, boolean fast,
                            RequestCallBack callBack) {
        // Unlike the overload above, this download runs on the download pool, so Handler.cancel
        // can take it out of the queue.
        ThreadManager.ThreadPoolProxy pool = ThreadManager.getDownloadPool();
        DownloadRunnable task = new DownloadRunnable(tokenType, uploadId, filePath, it, fast, callBack);
        pool.execute(task);
        return new Handler(task);
    }

    /**
     * 上传文件
     *
     * @param tokenType   获取调用那个接口获取对应类型的token
     * @param filePath    待上传文件路径
     * @param callBack    观听进度的监听器
     * @param isBigStream 为true时使用UploadRunnable,否则使用AsynUploadRunnable
     */
    public Handler upload(TokenType tokenType, String filePath, FileObjectInfo it, RequestCallBack callBack,
                          boolean isBigStream) {
        ThreadManager.ThreadPoolProxy pool = ThreadManager.getUploadPool();
        LoadRunnable task;
        // isBigStream picks the runnable class and is also passed on to UploadRunnable; the other
        // branch gets no such flag.
        if (isBigStream) {
            task = new UploadRunnable(tokenType, filePath, it, callBack, isBigStream);
        } else {
            task = new AsynUploadRunnable(tokenType, filePath, it, callBack);
        }
        pool.execute(task);
        return new Handler(task);
    }

}
