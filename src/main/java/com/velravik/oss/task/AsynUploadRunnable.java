package com.velravik.oss.task;

import com.alibaba.a.a.a.a.a_2;
import com.alibaba.a.a.a.a.b;
import com.alibaba.a.a.a.b_2;
import com.alibaba.a.a.a.c.c;
import com.alibaba.a.a.a.d.aa;
import com.alibaba.a.a.a.d.z;
import com.alibaba.a.a.a.d_2;
import com.alibaba.a.a.a.e_2;
import com.velravik.oss.OssHttpClient;
import com.velravik.oss.exception.TokenFaileException;
import com.velravik.oss.test.App;
import com.velravik.oss.util.LogUtil;
import com.velravik.video.sdk.cloud.storage.entity.FileObjectInfo;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudToken;

/**
 * 异步上传任务
 */
public class AsynUploadRunnable extends LoadRunnable {
    /* 待上传的文件信息 */
    private FileObjectInfo mObjectInfo;
    /* OssClient */
    private d_2 ossClient;
    /* 上传文件的存放路径 */
    private String mUploadFilePath;
    /* 上传结果回调 */
    private OssHttpClient.RequestCallBack mCallBack;
    /* 异步任务 */
    private c<aa> mTask;

    public AsynUploadRunnable(OssHttpClient.TokenType type, String filePath, FileObjectInfo object , OssHttpClient.RequestCallBack callBack) {
        super(type);
        mObjectInfo = object;
        mUploadFilePath = filePath;
        mCallBack = callBack;
    }

    @Override
    public void cancel() {
        super.cancel();
        /* 异步任务 */
        if (mTask != null) {
            mTask.a();
        }
    }

    @Override
    public void run() {
        try {
            if (mCallBack != null)
                mCallBack.onStart(mObjectInfo.getCloudFileName());
            /* 云存储Token封装信息 */
            UserCloudToken userCloudToken = getCloudToken();
            String endPoint = mObjectInfo.getHostName();
            String bucket = mObjectInfo.getBucket();
            String siteUrl = mObjectInfo.getSitePath();
            String fileName = mObjectInfo.getCloudFileName();
            String objectName = siteUrl.substring(1) + fileName;
            ossClient = mOssManager.getOssClient(App.getContext() , userCloudToken , endPoint);

            /* 创建上传请求 */
            z request = new z(bucket , objectName , mUploadFilePath);
            request.a(new b<z>() {
                @Override
                public void onProgress(z request , long currentSize , long totalSize) {
                    LogUtil.i("UploadRunnable" , "onProgress : current =" + currentSize
                        + ", total = " + totalSize);
                    if (mCallBack != null) {
                        mCallBack.onProgress(mObjectInfo.getCloudFileName() , totalSize , currentSize);
                    }
                }
            });
            mTask = ossClient.a(request ,
                    new a_2<z , aa>() {

                        @Override
                        public void onSuccess(z request , aa result) {
                            if (mCallBack != null) {
                                mCallBack.onSuccess(mObjectInfo.getCloudFileName());
                            }
                        }

                        @Override
                        public void onFailure(z request , b_2 clientExcepion ,
                                e_2 serviceException) {
                            if (mCallBack != null) {
                                mCallBack.onFailure(mObjectInfo.getCloudFileName() , clientExcepion
                                    , clientExcepion.getMessage());
                            }
                        }
                    });

            mTask.c();
        } catch (TokenFaileException e) {
            if (mCallBack != null) mCallBack.onFailure(mObjectInfo.getCloudFileName() , e , e
                .getMessage());
        }
    }
}
