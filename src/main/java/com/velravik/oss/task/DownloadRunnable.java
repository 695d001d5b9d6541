/*
 * Downloads one OSS object into a local directory on the calling thread, with optional resume. A
 * head request gives the object's length, which sizes a working file named after the cloud object
 * with a .temp suffix. In range mode the byte offset reached so far is kept as decimal text in a
 * descriptor file under a hidden .temp folder, and read back on the next run to request only the
 * rest. When the copy loop ends without cancel, the working file is renamed to the requested name,
 * the descriptor is removed and onSuccess fires; failures go to onFailure.
 */
package com.velravik.oss.task;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.Range;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.velravik.oss.OssHttpClient;
import com.velravik.oss.exception.TokenFaileException;
import com.velravik.oss.test.App;
import com.velravik.oss.util.LogUtil;
import com.velravik.video.sdk.cloud.storage.entity.DownLoadObjectInfo;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class DownloadRunnable extends LoadRunnable {
  /* 待下载的文件信息 */
  private DownLoadObjectInfo mObjectInfo; // object信息
  private String mDownLoadFileName; // 下载后的文件名
  /* 是否分流下载 */
  private boolean mIsRange;
  /* 下载结果回调 */
  private OssHttpClient.RequestCallBack mCallBack;
  /**
   * Directory that holds both the working file and the finished file.
   */
  private String mDownLoadDir;
  /**
   * Folder for resume descriptors, kept apart from the downloaded files.
   */
  private String mDownLoadTemp;

  public DownloadRunnable(OssHttpClient.TokenType type , String downLoadDir , String downLoadFileName ,
      DownLoadObjectInfo objectInfo , boolean isRange , OssHttpClient.RequestCallBack callBack) {
    super(type);
    mDownLoadFileName = downLoadFileName;
    mObjectInfo = objectInfo;
    mIsRange = isRange;
    mCallBack = callBack;
    mDownLoadDir = downLoadDir;
    mDownLoadTemp = mDownLoadDir + "/.temp";
  }

  @Override
  public void run() {
    try {
      if (mCallBack != null)
          mCallBack.onStart(mObjectInfo.getCloudObjectName());

      /* 云存储Token封装信息 */
      UserCloudToken userCloudToken = getCloudToken();
      String siteUrl = mObjectInfo.getSitePath();
      String bucket = mObjectInfo.getBucket();
      String fileName = mObjectInfo.getCloudObjectName();
      String objectName = siteUrl.substring(1) + fileName;
      LogUtil.i("DownLoadRunnable" , "objectName = " + objectName);
      String endPoint = mObjectInfo.getHostName();
      /* OssClient */
      OSSClient ossClient = mOssManager.getOssClient(App.getContext() , userCloudToken , endPoint);
      // An extra round trip before the download; the length sets the range end and the working
      // file's size.
      long contentLength = ossClient.headObject(new HeadObjectRequest(bucket , objectName)).getMetadata()
          .getContentLength();
      /* 创建下载请求 */
      GetObjectRequest getObjectRequest = new GetObjectRequest(bucket , objectName);

      /* 临时描述文件路径 */
      String desFilePath = mDownLoadTemp + File.separator + fileName + ".txt";
      /* 临时文件路径 */
      String tempFilePath = mDownLoadDir + File.separator
          + mObjectInfo.getCloudObjectName() + ".temp";
      /* 目标文件路径 */
      String downFilePath = mDownLoadDir + File.separator + mDownLoadFileName;

      // Offset in the working file where writing begins; it stays 0 unless a ranged run finds a
      // descriptor. For example, dir /dl and object a.mp4 use /dl/.temp/a.mp4.txt and
      // /dl/a.mp4.temp.
      long startIndex = 0;
      if (mIsRange) { // 分流方式
        File desFile = new File(desFilePath);
        /* 判断temp文件下是否保存着临时信息 */
        if (desFile.exists() && desFile.length() > 0) {
          // 将已经下载下来的length开始标记读入
          BufferedReader reader = new BufferedReader(new FileReader(desFile));
          // Only the first line is read; text that is not a whole number throws
          // NumberFormatException, which no catch below handles.
          startIndex = Long.parseLong(reader.readLine()) + startIndex;
          reader.close();
        }
        LogUtil.i("DownLoadRunnable" , "temp startIndex = " + startIndex
            + "/contentLength = " + contentLength);
        // An inclusive range from the saved offset to the last byte: offset 4096 of a 10000-byte
        // object asks for bytes 4096 to 9999.
        getObjectRequest.setRange(new Range(startIndex , contentLength - 1));
      }
      /* 下载请求结果 */
      GetObjectResult getObjectResult = ossClient.getObject(getObjectRequest);
      int statusCode = getObjectResult.getStatusCode();
      LogUtil.i("DownLoadRunnable" , "statusCode = " + statusCode);
      // A 200 is accepted only without a range, because a full body written from a nonzero offset
      // would land in the wrong place; a ranged request must get 206.
      if (statusCode == 206 || (statusCode == 200 && !mIsRange)) {
        InputStream inputStream = getObjectResult.getObjectContent();
        File tempFile = new File(tempFilePath);
        if (!tempFile.exists()) {
          File parentFile = tempFile.getParentFile();
          if (parentFile != null) {
            parentFile.mkdirs();
          }
          tempFile.createNewFile();
        }
        LogUtil.i("DownLoadRunnable" , "file path = " + tempFile.getAbsolutePath());
          // Mode "rwd" writes content through to the device on each write, so data is stored
          // before the descriptor records its offset.
          RandomAccessFile randomAccessFile = new RandomAccessFile(tempFile.getAbsolutePath(), "rwd");
          try {
          LogUtil.i("DownLoadRunnable", "acc file path = " + mDownLoadDir + File.separator + mObjectInfo.getCloudObjectName() + ".temp");
          /* 指定写入长度和开始地址 */
          randomAccessFile.setLength(contentLength);
          randomAccessFile.seek(startIndex);
          byte[] buffer = new byte[1024];
        int length = -1;
        while ((length = inputStream.read(buffer)) != -1) {
          /* 是否取消下载 */
          if(mIsCancel) {
            break;
          }
          randomAccessFile.write(buffer, 0, length);
          startIndex += length;
          // The descriptor is rewritten from its first byte without truncation. This holds up
          // because the offset only grows, so its decimal text never gets shorter and no old
          // digits remain.
          if (mIsRange) {
            /* 临时信息描述文件 */
            File desFile = new File(desFilePath);
            if (!desFile.exists()) {
              File parent = desFile.getParentFile();
              if (!parent.exists()) {
                parent.mkdirs();
              }
              desFile.createNewFile();
            }
            RandomAccessFile desAccessFile = new RandomAccessFile(desFile ,
                "rwd");
            /* 记录已下载长度 */
            desAccessFile.write(String.valueOf(startIndex).getBytes());
            desAccessFile.close();
          }
          LogUtil.i("DownLoadRunnable" , "temp startIndex = " + startIndex
              + "/contentLength = " + contentLength);
          /* 进度回调 */
          if (mCallBack != null)
                mCallBack.onProgress(mObjectInfo.getCloudObjectName() , contentLength , startIndex);
        }
          } finally {
            randomAccessFile.close();
            inputStream.close();
          }

        /* 下载完成(重命名) */
        if (!mIsCancel) {
          // Reached only without cancel; the working file takes the requested name.
          tempFile.renameTo(new File(downFilePath));
          LogUtil.i("DownLoadRunnable" , "download file path = " + mDownLoadDir
              + File.separator + mDownLoadFileName);
          LogUtil.i("DownLoadRunnable" , "DOWNLOAD SUCCESS");
          /* 是否分流下载 */
          if (mIsRange) {
            File desFile = new File(desFilePath);
            if (desFile.exists()) {
              // Removing the descriptor makes the next ranged download of the same object start
              // from zero.
              desFile.delete();
            }
          }
          if (mCallBack != null)
                mCallBack.onSuccess(mObjectInfo.getCloudObjectName());
        }
      }
      /* 请求异常 */
      else {
        if (mCallBack != null) {
          // Any other status becomes a ServiceException carrying the status code.
          ServiceException excepion = new ServiceException(statusCode, "服务器请求失败",
              "-1" , "0" , "" , "");
          mCallBack.onFailure(mObjectInfo.getCloudObjectName() , excepion , excepion.getMessage());
        }
      }
    } catch (TokenFaileException e) {
      if (mCallBack != null)
          mCallBack.onFailure(mObjectInfo.getCloudObjectName() , e , e.getMessage());
    } catch (ClientException e) {
      if (mCallBack != null)
          mCallBack.onFailure(mObjectInfo.getCloudObjectName() , e , e.getMessage());
    } catch (ServiceException e) {
      if (mCallBack != null)
          mCallBack.onFailure(mObjectInfo.getCloudObjectName() , e , e.getRawMessage());
    } catch (FileNotFoundException e) {
      // FileNotFoundException is caught before IOException because it is a subclass.
      if (mCallBack != null)
          mCallBack.onFailure(mObjectInfo.getCloudObjectName() , e , e.getMessage());
    } catch (IOException e) {
      if (mCallBack != null)
          mCallBack.onFailure(mObjectInfo.getCloudObjectName() , e , e.getMessage());
    }
  }
}
