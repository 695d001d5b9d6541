/*
 * Builds OSS clients for the upload and download tasks from short-lived cloud credentials. A
 * lazily created singleton offers three getOssClient overloads. The two that take a token entity
 * (one per entity package) read its key id, key secret, security token and expiry, and pass them
 * to the string overload. That overload wraps them in a federation credential provider and joins a
 * scheme to the endpoint. Each call builds a new client; only the manager itself is shared.
 */
package com.velravik.oss.manager;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudToken;

/**
 * Oss服务管理类
 */
public class OssManager {
  private static OssManager mInstance;

  private OssManager() {
  }

  /**
   * Synchronized so that threads racing on the first call still end up with one shared instance.
   */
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
  public OSSClient getOssClient(Context context , UserCloudToken userCloudToken , String endpoint) {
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
  public OSSClient getOssClient(Context context , com.velravik.sdk.platform.entity.cloud.UserCloudToken userCloudToken , String endpoint) {
    return this.getOssClient(context , userCloudToken.getCloudKeyId() , userCloudToken
        .getCloudKeySecret() , userCloudToken.getCloudToken() , userCloudToken.getCloudExpireTime() , endpoint);
  }

  public OSSClient getOssClient(Context context , final String cloudKeyId ,
      final String cloudKeySecret , final String cloudToken , final long cloudExpireTime , String endpoint) {
    // The provider hands back the same captured values every time it is asked, so a client never
    // sees a newer token; a fresh token needs a fresh client.
    OSSFederationCredentialProvider federationTokenProvider = new OSSFederationCredentialProvider() {
      @Override
      public OSSFederationToken getFederationToken() {
        return new OSSFederationToken(cloudKeyId , cloudKeySecret , cloudToken , cloudExpireTime);
      }
    };
    // An endpoint given as an IP address names its Host header itself.
    ClientConfiguration conf = new ClientConfiguration();
    conf.setIpWithHeader(endpoint);
    OSSClient oss = new OSSClient(context , System.getProperty("velravik.oss.scheme" , "https://") + endpoint , federationTokenProvider , conf);
    return oss;
  }
}
