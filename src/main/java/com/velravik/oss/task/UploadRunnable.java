package com.velravik.oss.task;

import com.alibaba.a.a.a.a.b;
import com.alibaba.a.a.a.b_2;
import com.alibaba.a.a.a.d.t;
import com.alibaba.a.a.a.d.w;
import com.alibaba.a.a.a.d_2;
import com.alibaba.a.a.a.e_2;
import com.velravik.oss.OssHttpClient;
import com.velravik.oss.exception.TokenFaileException;
import com.velravik.oss.test.App;
import com.velravik.oss.util.LogUtil;
import com.velravik.video.sdk.cloud.storage.entity.FileObjectInfo;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudToken;

public class UploadRunnable extends LoadRunnable {
   /* 待上传的文件信息 */
   private FileObjectInfo mObjectInfo;
   private boolean isPublic;
   /* OssClient */
   private d_2 ossClient;
   /* 上传文件的存放路径 */
   private String mUploadFilePath;
   /* 上传结果回调 */
   private OssHttpClient.RequestCallBack mCallBack;

   public UploadRunnable(OssHttpClient.TokenType type, String filePath, FileObjectInfo object, OssHttpClient.RequestCallBack callBack, boolean isPublic) {
      super(type);
      this.mObjectInfo = object;
      this.mUploadFilePath = filePath;
      this.mCallBack = callBack;
      this.isPublic = isPublic;
   }

   @Override
   public void cancel() {
      super.cancel();
   }

   @Override
   public void run() {
      try {
         if (mCallBack != null) mCallBack.onStart(mObjectInfo.getCloudFileName());

         UserCloudToken userCloudToken = getCloudToken();
         String endPoint = mObjectInfo.getHostName();
         String bucket = mObjectInfo.getBucket();
         String siteUrl = mObjectInfo.getSitePath();
         String fileName = mObjectInfo.getCloudFileName();
         String objectName = siteUrl.substring(1) + fileName;
         ossClient = mOssManager.getOssClient(App.getContext(), userCloudToken, endPoint);

         /* 创建上传请求 */
         w request = new w(bucket, objectName, mUploadFilePath);
         if (isPublic) {
            t metadata = new t();
            metadata.a("x-oss-object-acl", (Object) "public-read-write");
            request.a(metadata);
            LogUtil.d("public", "here");
         }
         request.a(new b<w>() {
            @Override
            public void onProgress(w request, long currentSize, long totalSize) {
               if (null != mCallBack) {
                  mCallBack.onProgress(mObjectInfo.getCloudFileName(), totalSize, currentSize);
               }
            }
         });

         request.a(new b<w>() {
            @Override
            public void onProgress(w request, long currentSize, long totalSize) {
               LogUtil.i("UploadRunnable", "onProgress : current =" + currentSize + ", total = " + totalSize);
               if (null != mCallBack) {
                  mCallBack.onProgress(mObjectInfo.getCloudFileName(), totalSize, currentSize);
               }
            }
         });

         int statusCode = ossClient.a(request).f();
         LogUtil.i("UploadRunnable", "statusCode = " + statusCode);
         if (statusCode == 200) {
            if (mCallBack != null) mCallBack.onSuccess(mObjectInfo.getCloudFileName());
         } else {
            if (mCallBack != null) {
               e_2 excepion = new e_2(statusCode, "服务器请求失败",
                     "-1", "0", "", "");
               mCallBack.onFailure(mObjectInfo.getCloudFileName(), excepion, excepion.getMessage());
            }
         }
      } catch (TokenFaileException e) {
         if (mCallBack != null) mCallBack.onFailure(mObjectInfo.getCloudFileName(), e, e.getMessage());
      } catch (b_2 e) {
         if (mCallBack != null) mCallBack.onFailure(mObjectInfo.getCloudFileName(), e, e.getMessage());
      } catch (e_2 e) {
         if (mCallBack != null) mCallBack.onFailure(mObjectInfo.getCloudFileName(), e, e.e());
      }
   }
}
