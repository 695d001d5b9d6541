package com.velravik.oss.manager;

import android.content.Context;

import com.alibaba.a.a.a.b.a.d;
import com.alibaba.a.a.a.b.a.e;
import com.alibaba.a.a.a.d_2;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudToken;

/**
 * Oss服务管理类
 */
public class OssManager {
  private static OssManager mInstance;

  private OssManager() {
  }

  public static synchronized OssManager getInstance() {
    if (mInstance == null) mInstance = new OssManager();
    return mInstance;
  }

  /**
   * 获取OSSClient对象(用于上传下载)
   * 
   * @param context 上下文
   * @param userCloudToken 云存储Token(云存储唯一标识)
   * @param endpoint oss 服务端ip地址
   * @return OSSClient对象
   */
  public d_2 getOssClient(Context context , UserCloudToken userCloudToken , String endpoint) {
    return this.getOssClient(context , userCloudToken.getCloudKeyId() , userCloudToken
        .getCloudKeySecret() , userCloudToken.getCloudToken() , userCloudToken.getCloudExpireTime() , endpoint);
  }

  /**
   * 获取OSSClient对象(用于上传下载)
   * 
   * @param context 上下文
   * @param userCloudToken 云存储Token(云存储唯一标识)
   * @param endpoint oss 服务端ip地址
   * @return OSSClient对象
   */
  public d_2 getOssClient(Context context , com.velravik.sdk.platform.entity.cloud.UserCloudToken userCloudToken , String endpoint) {
    return this.getOssClient(context , userCloudToken.getCloudKeyId() , userCloudToken
        .getCloudKeySecret() , userCloudToken.getCloudToken() , userCloudToken.getCloudExpireTime() , endpoint);
  }

  public d_2 getOssClient(Context context , final String cloudKeyId ,
      final String cloudKeySecret , final String cloudToken , final long cloudExpireTime , String endpoint) {
    d federationTokenProvider = new d() {
      @Override
      public e getFederationToken() {
        return new e(cloudKeyId , cloudKeySecret , cloudToken , cloudExpireTime);
      }
    };
    d_2 oss = new d_2(context , "https://" + endpoint , federationTokenProvider);
    return oss;
  }
}
