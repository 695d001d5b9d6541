/*
 * Uploads one local file to OSS with a blocking put on the calling thread, optionally marking it
 * publicly readable, and reports start, progress and outcome through a RequestCallBack. run gets a
 * token from the base class, builds a client through the shared OssManager, sends the put and
 * treats only status 200 as success. cancel only raises the base flag; run never reads it, so a
 * started put runs to its end.
 */
package com.velravik.oss.task;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.velravik.oss.OssHttpClient;
import com.velravik.oss.exception.TokenFaileException;
import com.velravik.oss.test.App;
import com.velravik.oss.util.LogUtil;
import com.velravik.video.sdk.cloud.storage.entity.FileObjectInfo;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudToken;

public class UploadRunnable extends LoadRunnable {
   /* 待上传的文件信息 */
   private FileObjectInfo mObjectInfo;
   /**
    * When true, the object is stored with public-read access.
    */
   private boolean isPublic;
   /* OssClient */
   private OSSClient ossClient;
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
         // onStart goes out before the token is fetched, so every failure reported follows it.
         if (mCallBack != null) mCallBack.onStart(mObjectInfo.getCloudFileName());

         UserCloudToken userCloudToken = getCloudToken();
         String endPoint = mObjectInfo.getHostName();
         String bucket = mObjectInfo.getBucket();
         String siteUrl = mObjectInfo.getSitePath();
         String fileName = mObjectInfo.getCloudFileName();
         // The site path minus its first character plus the file name: "/videos/" and "a.mp4" give
         // "videos/a.mp4".
         String objectName = siteUrl.substring(1) + fileName;
         ossClient = mOssManager.getOssClient(App.getContext(), userCloudToken, endPoint);

         /* 创建上传请求 */
         PutObjectRequest request = new PutObjectRequest(bucket, objectName, mUploadFilePath);
         if (isPublic) {
            ObjectMetadata metadata = new ObjectMetadata();
            // The x-oss-object-acl header sets the object's access on upload; public-read lets
            // anyone read it without signing.
            metadata.setHeader("x-oss-object-acl", (Object) "public-read");
            request.setMetadata(metadata);
            LogUtil.d("public", "here");
         }
         request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
               if (null != mCallBack) {
                  mCallBack.onProgress(mObjectInfo.getCloudFileName(), totalSize, currentSize);
               }
            }
         });

         // Setting the callback again replaces the one above, so progress is both logged and
         // forwarded, total before current.
         request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
               LogUtil.i("UploadRunnable", "onProgress : current =" + currentSize + ", total = " + totalSize);
               if (null != mCallBack) {
                  mCallBack.onProgress(mObjectInfo.getCloudFileName(), totalSize, currentSize);
               }
            }
         });

         // Blocks until the put returns; any status other than 200 is reported as a
         // ServiceException carrying that code.
         int statusCode = ossClient.putObject(request).getStatusCode();
         LogUtil.i("UploadRunnable", "statusCode = " + statusCode);
         if (statusCode == 200) {
            if (mCallBack != null) mCallBack.onSuccess(mObjectInfo.getCloudFileName());
         } else {
            if (mCallBack != null) {
               ServiceException excepion = new ServiceException(statusCode, "服务器请求失败",
                     "-1", "0", "", "");
               mCallBack.onFailure(mObjectInfo.getCloudFileName(), excepion, excepion.getMessage());
            }
         }
      } catch (TokenFaileException e) {
         if (mCallBack != null) mCallBack.onFailure(mObjectInfo.getCloudFileName(), e, e.getMessage());
      } catch (ClientException e) {
         if (mCallBack != null) mCallBack.onFailure(mObjectInfo.getCloudFileName(), e, e.getMessage());
      } catch (ServiceException e) {
         // Service errors are reported with the raw message rather than getMessage.
         if (mCallBack != null) mCallBack.onFailure(mObjectInfo.getCloudFileName(), e, e.getRawMessage());
      }
   }
}
