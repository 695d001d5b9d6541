/*
 * Uploads one local file to OSS, but the token arrives as an RxJava Observable from
 * LoadRunnableNew. run sends onStart, subscribes, and does the whole upload inside the success
 * action. That action builds a client through the shared OssManager, starts an asynchronous put
 * and blocks on it, so the upload runs on whichever thread the observable emits on. Errors emitted
 * by the observable and failures of the put both end in the callback's onFailure.
 */
package com.velravik.oss.task;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.velravik.oss.OssHttpClientNew;
import com.velravik.oss.exception.TokenFaileException;
import com.velravik.oss.test.App;
import com.velravik.oss.util.LogUtil;
import com.velravik.sdk.platform.entity.cloud.FileObjectInfo;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;

import rx.functions.Action1;

/**
 * 异步上传任务
 */
public class AsynUploadRunnableNew extends LoadRunnableNew {
    /* 待上传的文件信息 */
    private FileObjectInfo mObjectInfo;
    /* OssClient */
    private OSSClient ossClient;
    /* 上传文件的存放路径 */
    private String mUploadFilePath;
    /* 上传结果回调 */
    private OssHttpClientNew.RequestCallBack mCallBack;
    /* 异步任务 */
    private OSSAsyncTask<PutObjectResult> mTask;

    public AsynUploadRunnableNew(OssHttpClientNew.TokenType type , String filePath ,
            FileObjectInfo object , OssHttpClientNew.RequestCallBack callBack) {
        super(type);
        mObjectInfo = object;
        mUploadFilePath = filePath;
        mCallBack = callBack;
    }

    @Override
    public void cancel() {
        // A cancel before the token has been emitted finds no task, since mTask is only set inside
        // the subscriber.
        super.cancel();
        /* 异步任务 */
        if (mTask != null) {
            mTask.cancel();
        }
    }

    @Override
    public void run() {
        // onStart is sent before the token is requested, so every later failure follows it.
        if (mCallBack != null) {
            mCallBack.onStart(mObjectInfo.getCloudFileName());
        }

        try {
            // This branch never runs; it only gives the try a statement that throws
            // TokenFaileException.
            if(false){
                throw (TokenFaileException) null;
            }
            // getCloudToken returns null for an unmatched token type or a failed cloud-token
            // request, and subscribe on null then throws NullPointerException, which neither
            // action nor the catch receives.
            getCloudToken().subscribe(new Action1<UserCloudToken>() {
                @Override
                public void call(UserCloudToken userCloudToken) {
                    String endPoint = mObjectInfo.getHostName();
                    String bucket = mObjectInfo.getBucket();
                    String siteUrl = mObjectInfo.getSitePath();
                    String fileName = mObjectInfo.getCloudFileName();
                    // The site path loses its first character, so "/videos/" and "a.mp4" give
                    // "videos/a.mp4".
                    String objectName = siteUrl.substring(1) + fileName;

                    ossClient = mOssManager.getOssClient(App.getContext(), userCloudToken, endPoint);

                    /* 创建上传请求 */
                    PutObjectRequest request = new PutObjectRequest(bucket, objectName, mUploadFilePath);
                    request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            LogUtil.i("UploadRunnable", "onProgress : current =" + currentSize
                                    + ", total = " + totalSize);
                            if (mCallBack != null) {
                                mCallBack.onProgress(mObjectInfo.getCloudFileName(), totalSize, currentSize);
                            }
                        }
                    });
                    // Assigned on the emitting thread, while cancel reads it from whatever thread
                    // calls it.
                    mTask = ossClient.asyncPutObject(request,
                            new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    if (mCallBack != null) {
                                        mCallBack.onSuccess(mObjectInfo.getCloudFileName());
                                    }
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                                      ServiceException serviceException) {
                                    if (mCallBack != null) {
                                        Exception error = clientExcepion != null ? clientExcepion : serviceException;
                                        mCallBack.onFailure(mObjectInfo.getCloudFileName(), error, error.getMessage());
                                    }
                                }
                            });

                    // Blocks the emitting thread until the put completes.
                    mTask.waitUntilFinished();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (mCallBack != null) {
                        // Throwables that are not Exceptions, such as Errors, are wrapped so
                        // onFailure always receives an Exception.
                        Exception error = throwable instanceof Exception
                                ? (Exception) throwable : new Exception(throwable);
                        mCallBack.onFailure(mObjectInfo.getCloudFileName(), error, error.getMessage());
                    }
                }
            });
        } catch (TokenFaileException e) {
            if (mCallBack != null) {
                mCallBack.onFailure(mObjectInfo.getCloudFileName(), e, e.getMessage());
            }
        }
    }
}
