/*
 * Uploads one local file to an OSS bucket as a runnable task, reporting start, progress, success
 * and failure to an optional callback keyed by the cloud file name. run() signals onStart first,
 * then subscribes to the token stream supplied by the base class. When a token arrives it gets an
 * OSS client for the object's host, builds the object key from site path and file name, and
 * performs a blocking put. A 200 status means success. Any other status, a client or service
 * exception, an errored token stream, or a TokenFaileException caught around the token request
 * each end in onFailure.
 */
package com.velravik.oss.task;

import android.util.Log;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.velravik.oss.OssHttpClientNew;
import com.velravik.oss.exception.TokenFaileException;
import com.velravik.oss.test.App;
import com.velravik.oss.util.LogUtil;
import com.velravik.sdk.platform.entity.cloud.FileObjectInfo;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;

import rx.functions.Action1;

public class UploadRunnableNew extends LoadRunnableNew {

    /**
     * Supplies host, bucket, site path and cloud file name; it must be non-null, since run() reads
     * it before any other check.
     */
    private FileObjectInfo mObjectInfo;
    private OssHttpClientNew.RequestCallBack mCallBack;
    private String mUploadFilePath;
    /**
     * Obtained again from the manager on each token emission, using that token and the object's
     * host name.
     */
    private OSSClient ossClient;
    /**
     * When true, the put carries a public-read ACL header for this one object; otherwise no ACL
     * header is sent.
     */
    private boolean isPublic;

    /**
     * Only stores its arguments; no work starts until run() is called, and the token type is
     * handed to the base class.
     */
    public UploadRunnableNew(OssHttpClientNew.TokenType tokenType, String uploadFilePath,
                             FileObjectInfo info, OssHttpClientNew.RequestCallBack callBack, boolean isPublic) {
        super(tokenType);

        this.mObjectInfo = info;
        this.mUploadFilePath = uploadFilePath;
        this.mCallBack = callBack;
        this.isPublic = isPublic;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * onStart fires before the token is requested, so every later failure path follows a start
     * notification; the callback is null-checked at each use and may be omitted.
     */
    @Override
    public void run() {
        if (mCallBack != null) {
            mCallBack.onStart(mObjectInfo.getCloudFileName());
        }

        try {
            Log.d("sharesdk", "UploadRunnableNew getCloudToken");
            // The whole upload runs inside the token subscriber, so it runs on whichever thread
            // emits the token; the error handler below reports an errored token stream through
            // onFailure.
            getCloudToken().subscribe(new Action1<UserCloudToken>() {
                @Override
                public void call(UserCloudToken userCloudToken) {
                    try {
                        Log.d("sharesdk", "UploadRunnableNew getCloudToken call");
                        String hostName = mObjectInfo.getHostName();
                        String bucketName = mObjectInfo.getBucket();
                        String sitePath = mObjectInfo.getSitePath();
                        // The key drops the first character of the site path, e.g. site path
                        // "/cam1/" and name "x.mp4" give "cam1/x.mp4"; an empty site path makes
                        // substring throw.
                        String cloudFileName = mObjectInfo.getCloudFileName();
                        // The site path starts with a separator that the object key must not contain.
                        String objectKey = sitePath.substring(1) + cloudFileName;

                        // The client is requested per upload with the fresh token and the object's
                        // own host name, so files can go to different endpoints.
                        ossClient = mOssManager.getOssClient(App.getContext(), userCloudToken, hostName);
                        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, mUploadFilePath);
                        if (isPublic) {
                            ObjectMetadata headers = new ObjectMetadata();
                            headers.setHeader("x-oss-object-acl", "public-read");
                            request.setMetadata(headers);
                            LogUtil.d("public", "here");
                        }
                        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                                if (mCallBack != null) {
                                    mCallBack.onProgress(mObjectInfo.getCloudFileName(), totalSize, currentSize);
                                }
                            }
                        });

                        // Logs each progress step and forwards it; note the callback receives the
                        // total before the current size.
                        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                LogUtil.i("UploadRunnable", "onProgress : current =" + currentSize + ", total = " + totalSize);
                                if (mCallBack != null) {
                                    mCallBack.onProgress(mObjectInfo.getCloudFileName(), totalSize, currentSize);
                                }
                            }
                        });
                        // 同步调用，当前线程被阻塞直到操作结束。
                        int statusCode = ossClient.putObject(request).getStatusCode();
                        LogUtil.i("UploadRunnable", "statusCode = " + statusCode);
                        // Only exactly 200 counts as success; any other status that comes back
                        // without an exception is wrapped in a ServiceException so the callback
                        // sees the same failure type as a server error.
                        if (statusCode == 200) {
                            if (mCallBack != null) {
                                mCallBack.onSuccess(mObjectInfo.getCloudFileName());
                            }
                        } else {
                            if (mCallBack != null) {
                                ServiceException serviceException = new ServiceException(statusCode,"服务器请求失败",
                                        "-1", "0",
                                        "", "");

                                mCallBack.onFailure(mObjectInfo.getCloudFileName(), serviceException, serviceException.getMessage());
                            }
                        }

                    } catch (ClientException clientException) {
                        // 客户端异常，例如网络异常等。
                        if (mCallBack != null) {
                            // Client failures, such as network errors, pass getMessage() as the
                            // text.
                            mCallBack.onFailure(mObjectInfo.getCloudFileName(), clientException, clientException.getMessage());
                        }
                        Log.d("sharesdk", "UploadRunnableNew ClientException");
                    } catch (ServiceException serviceException) {
                        // 服务端异常，例如文件不存在等。
                        if (mCallBack != null) {
                            // Service failures pass the raw server message instead of
                            // getMessage().
                            mCallBack.onFailure(mObjectInfo.getCloudFileName(), serviceException, serviceException.getRawMessage());
                        }
                        Log.d("sharesdk", "UploadRunnableNew ServiceException");
                    }
                }
            }, new Action1<Throwable>() {
                // Errors emitted by the token stream are wrapped in ClientException, so the
                // callback gets the same type as a network failure.
                @Override
                public void call(Throwable throwable) {
                    Log.d("sharesdk", "UploadRunnableNew throwable : " +throwable.getMessage());
                    if (mCallBack != null) {
                        ClientException clientException = new ClientException(throwable);
                        mCallBack.onFailure(mObjectInfo.getCloudFileName(), clientException, throwable.getMessage());
                    }
                }
            });
        } catch (TokenFaileException e) {
            if (mCallBack != null) {
                mCallBack.onFailure(mObjectInfo.getCloudFileName(), e, e.getMessage());
                Log.d("sharesdk", "UploadRunnableNew TokenFaileException");
            }
        }
    }
}
