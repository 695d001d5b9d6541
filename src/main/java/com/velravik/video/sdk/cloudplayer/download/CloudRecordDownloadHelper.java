/*
 * Downloads a cloud-recorded object from OSS on background tasks and streams its bytes to a data
 * listener in chunks of up to 16 KB. startDownload builds an OSS client whose credentials come
 * from the device cloud token, then downloading() heads the object to find its usable byte range,
 * reads two codec bytes, fetches from the current offset to the range end, and then finishes,
 * continues, moves to the next numbered object or retries. Offset, downloaded index, byte total
 * and retry count are shared across these tasks and reset when an object completes. stopDownload,
 * and in picture-catch mode a 30-second timer on the main looper, clear a volatile flag that the
 * read loop checks after each chunk.
 */
package com.velravik.video.sdk.cloudplayer.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.Range;
import com.velravik.video.sdk.async.AsyncTask;
import com.velravik.video.sdk.cloud.storage.constant.CloudRecordStorageType;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudToken;
import com.velravik.video.sdk.utils.DanaLog;
import com.velravik.video.sdk.utils.VelravikCloudToken;

import java.io.IOException;
import java.io.InputStream;

/**
 * 云录像下载的逻辑帮助类
 */

public class CloudRecordDownloadHelper {

    private static final String TAG = CloudRecordDownloadHelper.class.getSimpleName();

    /**
     * Default scheme put in front of the host name, used unless the system property
     * velravik.oss.scheme is set.
     */
    private static final String HOST_PROTOCOL = "https://";

    /**
     * With FILE_STORAGE the 2048-byte tail is left out of the range and the final chunk is flagged
     * as clip data.
     */
    private CloudRecordStorageType mCloudType;

    private String mHostName;
    private String mBucketName;
    private String mObjectName;

    /**
     * Position in the current object where the next range request starts; it grows with each chunk
     * so a continuation or retry resumes there, and it is reset to 0 when an object completes.
     */
    private int mOffset;

    private OSS mOssClient;

    /**
     * Picture-catch mode: an object counts as done after 2 MiB in total, and each range request
     * arms the 30-second stop timer.
     */
    private boolean mIsCatchPic;

    private static final int DEFAULT_CATCH_PICTURE_SIZE = 2 * 1024 * 1024;//2M
    /**
     * Bytes read for the current object across all its range requests, retries included; compared
     * with the 2097152-byte cap in picture-catch mode.
     */
    private int mTotalDownloadSize = 0;

    //云存储文件的最后2048个字节只是文件的尾部信息
    //在回调数据时候应该忽略此部分数据
    private static final int FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE = 2048;

    /**
     * Inclusive range from the latest head query; both ends are absolute byte indexes in the
     * object.
     */
    private Range mUsableRange;

    private long mTotalSize;

    /**
     * Absolute index of the last byte received, or -1 before any; the object counts as done once
     * it reaches mUsableRange's end.
     */
    private long mDownloadedIndex = -1;

    private boolean mAutoDownloadNext = false;

    /**
     * Volatile because stopDownload and the main-looper timer write it while background tasks read
     * it.
     */
    private volatile boolean mContinueDownloading = true;

    private OnDownloadStateListener mDownloadStateListener;
    private OnDownloadDatasListener mDownloadDatasListener;
    private OnDownloadErrorCallback mDownloadErrorCallback;

    /**
     * Filled by parseVideoAndAudioType, or set to 1 and 101 when those bytes cannot be read, and
     * passed with every data callback.
     */
    private int mVideoCodec;
    private int mAudioCodec;

    /**
     * The check is "greater than 10", so the counter runs 0 through 10 before giving up: 11
     * retries, then the download ends.
     */
    private static final int MAX_RETRY_DOWNLOAD_TIMES = 10;
    private int mRetryDownloadTimes = 0;

    private static final int MSG_CATCH_PIC_TIME_OUT = 1;
    private static final int MAX_CATCH_PIC_TOLERATE_TIME = 30 * 1000;

    private String mUuid;
    private Context mContext;

    /**
     * Only stores settings; no network work happens until startDownload. The offset given here
     * applies to the first object only.
     */
    public CloudRecordDownloadHelper(Context context, String uuid, boolean isCatchPic, CloudRecordStorageType cloudType, int offset, String hostName, String bucketName, String objectName, boolean autoDownloadNext) {

        mContext = context;

        mHostName = hostName;
        mBucketName = bucketName;
        mObjectName = objectName;

        mOffset = offset;

        mAutoDownloadNext = autoDownloadNext;
        mCloudType = cloudType;
        mIsCatchPic = isCatchPic;

        mUuid = uuid;

        DanaLog.d(TAG, "host:" + mHostName + "; bucketName = " + mBucketName + "; objectName = " + objectName + "; offset" + offset);

        // A new helper starts in the running state so the first read loop and retry checks go
        // ahead.
        setContinueDownloading(true);
    }

    /**
     * 开始下载对应的对象信息
     *
     */
    public void startDownload() {

        // Runs off the calling thread because the OSS calls block; each call builds a fresh client
        // before the first download pass.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                initOssClient();
                downloading();
            }
        });
    }

    /**
     * 停止下载云录像文件
     */
    public void stopDownload() {
        // Only clears the flag: a running read loop exits after its current chunk, and the
        // download then ends through retryDownload or the end-of-object check.
        setContinueDownloading(false);
    }

    /**
     * 开始下载云录像文件
     */
    private void downloading() {

        // Each pass runs on one background task, and every further pass (continuation, next object
        // or retry) is queued as a new task instead of looping here.
        DanaLog.d(TAG, "downloading");

        // The first head query sets mTotalSize and mUsableRange; without them no range can be
        // built, so failure goes to retry.
        if (queryObjectUsableRange()) {

            if (!parseVideoAndAudioType()) {
                mVideoCodec = 1;
                mAudioCodec = 101;
            }

            // Resumes from mOffset: if 49152 bytes were read on an earlier pass from 0, this pass
            // requests 49152 up to the range end.
            Range tempRange = new Range(mOffset, mUsableRange.getEnd());
            if (downloadObjectWithRange(tempRange)) {

                // A second head query refreshes the size; if the object grew meanwhile, the new
                // range end is past mDownloadedIndex and the check below reports not done.
                if (queryObjectUsableRange()) {

                    if (checkObjectDownloadOver()) {

                        //文件下载完成，删除缓存数据
                        clearDownloadCacheWhenOver();
                        // A stop that came in after the last chunk was read ends auto-download
                        // here; the flag is then set to true again.
                        boolean stopRequested = !isContinueDownloading();
                        setContinueDownloading(true);

                        if (mDownloadStateListener != null) {
                            mDownloadStateListener.onDownloadSuccess(mObjectName);
                        }

                        if (mAutoDownloadNext && !stopRequested) {
                            mObjectName = gainNextObjectName();
                            if (mObjectName != null) {
                                // Each following object, and each retry, runs downloading() on a
                                // new background task.
                                downloadingOnNewTask();
                            } else {
                                invokeDownloadOver();
                                DanaLog.d(TAG, "invokeDownloadOver");
                            }
                        } else {
                            invokeDownloadOver();
                            DanaLog.d(TAG, "invokeDownloadOver");
                        }
                    } else {
                        // Object not yet done and no stop requested, so another task continues
                        // from mOffset.
                        if (isContinueDownloading()) {
                            downloadingOnNewTask();
                        } else {
                            invokeDownloadOver();
                            DanaLog.d(TAG, "invokeDownloadOver");
                        }
                    }
                } else {
                    // The refresh query failed after data was read; this ends the download without
                    // a retry.
                    invokeDownloadOver();
                    DanaLog.d(TAG, "invokeDownloadOver");
                }
            } else {
                DanaLog.d("CloudRecordObtainFramesUtil", "******download ret false*****");
                // A false return also covers a stop request; retryDownload then ends the download
                // because the flag is cleared.
                retryDownload();
            }
        } else {
            retryDownload();
        }
    }

    /**
     * 设置数据接收监听
     */
    public void setOnDownloadDatasListener(OnDownloadDatasListener listener) {
        this.mDownloadDatasListener = listener;
    }

    /**
     * Receives exceptions from the token fetch, from client errors in the head query and from
     * every failure while reading a range; service errors in the head query are only logged.
     */
    public void setOnDownloadErrorCallback(OnDownloadErrorCallback callback) {
        this.mDownloadErrorCallback = callback;
    }

    /**
     * 设置下载状态监听
     */
    public void setOnDownloadStateListener(OnDownloadStateListener listener) {
        this.mDownloadStateListener = listener;
    }

    /**
     * 初始化Oss客户端
     */
    private void initOssClient() {

        // The OSS SDK calls this when it needs credentials; on any failure it reports the error
        // and returns null instead of a token.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {

                try {

                    UserCloudToken userCloudToken = VelravikCloudToken.newInstance().getDeviceCloudToken();

                    DanaLog.d(TAG, "getFederationToken, success");

                    OSSFederationToken token = new OSSFederationToken(userCloudToken.getCloudKeyId(),
                            userCloudToken.getCloudKeySecret(),
                            userCloudToken.getCloudToken(),
                            userCloudToken.getCloudExpireTime());

                    return token;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mDownloadErrorCallback != null) {
                        mDownloadErrorCallback.onDownloadError(e);
                    }
                    DanaLog.d(TAG, "getFederationToken, error");
                }
                return null;
            }
        };

        // Both timeouts are 20 seconds, with at most 5 concurrent requests and 5 SDK-level retries
        // per request, on top of this class's own retries.
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        clientConfiguration.setConnectionTimeout(DEFAULT_CONNECTION_TIME_OUT);
        clientConfiguration.setMaxConcurrentRequest(DEFAULT_MAX_CONCURRENT_REQ);
        clientConfiguration.setMaxErrorRetry(DEFAULT_MAX_ERROR_RETRY_TIMES);
        clientConfiguration.setSocketTimeout(DEFAULT_SOCKET_TIME_OUT);
        clientConfiguration.setIpWithHeader(mHostName);

        String hostAddress = System.getProperty("velravik.oss.scheme", HOST_PROTOCOL) + mHostName;

        mOssClient = new OSSClient(mContext, hostAddress, credentialProvider, clientConfiguration);
    }

    /**
     * 查询对应对象的可获取范围
     */
    private boolean queryObjectUsableRange() {

        // Needs initOssClient to have run and non-empty bucket and object names; otherwise it
        // returns false without a request.
        DanaLog.d(TAG, "queryObjectUsableRange");

        if (mOssClient == null || TextUtils.isEmpty(mBucketName) || TextUtils.isEmpty(mObjectName)) {

            DanaLog.d(TAG, "queryObjectUsableRange, return false : params error");
            return false;
        }

        DanaLog.d(TAG, "queryObjectUsableRange , ObjectName = " + mObjectName);

        HeadObjectRequest head = new HeadObjectRequest(mBucketName, mObjectName);

        try {
            HeadObjectResult result = mOssClient.headObject(head);

            DanaLog.d(TAG, "content size = " + result.getMetadata().getContentLength());

            // The usable range is derived from this content length on every query, so it follows
            // any growth of the object.
            mTotalSize = result.getMetadata().getContentLength();
            mUsableRange = calculateUsableRange();

            if (mUsableRange != null) {
                DanaLog.d(TAG, "queryObjectUsableRange, usableRange: start = " + mUsableRange.getBegin() + "; end = " + mUsableRange.getEnd());
                return true;
            } else {
                DanaLog.d(TAG, "queryObjectUsableRange, usableRange = null");
                return false;
            }

        } catch (ClientException clientException) {
            clientException.printStackTrace();
            if (mDownloadErrorCallback != null) {
                mDownloadErrorCallback.onDownloadError(clientException);
            }
            DanaLog.d(TAG, "queryObjectUsableRange, return false : clientException " + clientException.getMessage());
        } catch (ServiceException serviceException) {
            DanaLog.d(TAG, "queryObjectUsableRange, return false : ServiceException " + serviceException.getMessage());
        }
        return false;
    }

    /**
     * 计算此次可用的获取范围
     */
    private Range calculateUsableRange() {

        DanaLog.d(TAG, "calculateUsableRange");

        // The range always begins at 0; resuming from mOffset is done by the caller.
        Range temp;
        if (mCloudType == CloudRecordStorageType.FILE_STORAGE) {

            if (mTotalSize <= FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE) {
                DanaLog.d(TAG, "calculateUsableRange, totalSize < append tail size");
                return null;
            }
            // For FILE_STORAGE the last 2048 bytes are tail info and are left out. Range ends are
            // inclusive: a 10240-byte object gives 0..8191, while any other type gives 0..10239.
            // Objects of 2048 bytes or less give null, so the query fails and the download goes
            // to retry.
            temp = new Range(0, mTotalSize - FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE - 1);
        } else {
            temp = new Range(0, mTotalSize - 1);
        }
        return temp;
    }

    private boolean isContinueDownloading() {
        return mContinueDownloading;
    }

    private void setContinueDownloading(boolean continueDownloading) {
        mContinueDownloading = continueDownloading;
    }

    /**
     * 检测是否此次获取下载完成
     */
    private boolean checkObjectDownloadOver() {

        // In picture-catch mode reaching 2097152 total bytes counts as done even when the index is
        // short of the range end.
        if (mUsableRange == null) {
            return false;
        } else {
            if (mIsCatchPic) {
                return mDownloadedIndex >= mUsableRange.getEnd() || mTotalDownloadSize >= DEFAULT_CATCH_PICTURE_SIZE;
            } else {
                return mDownloadedIndex >= mUsableRange.getEnd();
            }
        }
    }

    /**
     * 获取下一个objectName
     */
    private String gainNextObjectName() {

        // Increments the numeric last path segment and zero-pads it to eight digits, e.g.
        // "rec/dev/00000041" becomes "rec/dev/00000042". A name without "/" or with a non-numeric
        // last segment gives null, which ends auto-download.
        if (TextUtils.isEmpty(mObjectName)) {
            return null;
        }

        if (mObjectName.contains("/")) {

            String[] nameArray = mObjectName.split("/");
            if (nameArray != null && nameArray.length > 0) {

                String fileName = nameArray[nameArray.length - 1];
                try {

                    int content = Integer.parseInt(fileName);
                    content = content + 1;
                    String newFileName = String.format("%08d", content);
                    // Only the last segment of the full object name is swapped.
                    return mObjectName.substring(0, mObjectName.lastIndexOf('/') + 1) + newFileName;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        return null;
    }

    /**
     * 当此次下载完成进行回调
     */
    private void invokeDownloadOver() {

        // Marks the end for the listener with a one-byte zero buffer and isDownloadOver true. When
        // auto-download found no next name, mObjectName is already null here and the callback
        // carries null.
        DanaLog.d("CloudRecordObtainFramesUtil", "******invoke download over*****");

        // Cancels any pending catch-picture timer so it cannot clear the flag after the download
        // has ended.
        if (mTolerateTimeHandler != null) {
            mTolerateTimeHandler.removeMessages(MSG_CATCH_PIC_TIME_OUT);
        }

        if (mDownloadDatasListener != null) {
            byte[] buffer = new byte[1];
            mDownloadDatasListener.onDownloadDatasCallback(mUuid, mObjectName, mVideoCodec, mAudioCodec, buffer, buffer.length, false, true);
        }
    }

    /**
     * 解析出音视频帧类型
     */
    private boolean parseVideoAndAudioType() {

        // Runs only after a successful head query, so mUsableRange is set when the range below is
        // built.
        if (mOssClient == null || TextUtils.isEmpty(mBucketName) || TextUtils.isEmpty(mObjectName)) {
            return false;
        }

        GetObjectRequest request = new GetObjectRequest(mBucketName, mObjectName);
        // Reads two bytes past the range end: for a 10240-byte FILE_STORAGE object the end is
        // 8191, so bytes 8193 and 8194 are requested, inside the 2048-byte tail.
        Range range = new Range(mUsableRange.getEnd() + 2, mUsableRange.getEnd() + 3);
        request.setRange(range);

        InputStream input = null;

        try {
            input = mOssClient.getObject(request).getObjectContent();

            // The first byte is the audio codec and the second the video codec; an end-of-stream
            // -1 masked with 0xFF becomes 255.
            mAudioCodec = input.read() & 0xFF;
            mVideoCodec = input.read() & 0xFF;

            return true;

        } catch (ClientException clientException) {
            clientException.printStackTrace();
        } catch (ServiceException serviceException) {
            serviceException.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 根据传递的任意范围获取对应的数据
     *
     * @param range 要获取的数据范围
     */
    private boolean downloadObjectWithRange(Range range) {

        // Returns true only when the object counts as done; any stop, early stream end or
        // exception returns false.
        if (mOssClient == null || TextUtils.isEmpty(mBucketName) || TextUtils.isEmpty(mObjectName)) {
            return false;
        }

        GetObjectRequest request = new GetObjectRequest(mBucketName, mObjectName);
        Range tempRange = range;
        // The only caller passes a non-null range; tempRange supplies the begin used for
        // mDownloadedIndex.
        if (range == null) {
            tempRange = new Range(0, -1);
        }

        if (mIsCatchPic) {
            // Armed on every call, so each continuation or retry queues another timer message; all
            // are removed together when the download ends or an object completes.
            mTolerateTimeHandler.sendEmptyMessageDelayed(MSG_CATCH_PIC_TIME_OUT, MAX_CATCH_PIC_TOLERATE_TIME);
        }

        // With begin 49152 the index starts at 49151, and after a 16384-byte chunk it is 65535.
        mDownloadedIndex = tempRange.getBegin() - 1;

        request.setRange(range);

        InputStream input = null;

        try {
            input = mOssClient.getObject(request).getObjectContent();

            byte[] buffer = new byte[16 * 1024];
            int readLength;
            while ((readLength = input.read(buffer)) != -1) {

                mDownloadedIndex = mDownloadedIndex + readLength;
                mOffset = mOffset + readLength;
                mTotalDownloadSize = mTotalDownloadSize + readLength;

                // The done check runs after each chunk so that chunk is delivered with the final
                // flags and the loop stops at once.
                if (checkObjectDownloadOver()) {
                    //全部文件下载完成才需要去掉尾部信息
                    if (mDownloadDatasListener != null) {
                        mDownloadDatasListener.onDownloadDatasCallback(mUuid, mObjectName, mVideoCodec, mAudioCodec, buffer, readLength, mCloudType == CloudRecordStorageType.FILE_STORAGE, false);
                    }
                    return true;
                } else {
                    if (mDownloadDatasListener != null) {
                        mDownloadDatasListener.onDownloadDatasCallback(mUuid, mObjectName, mVideoCodec, mAudioCodec, buffer, readLength, false, false);
                    }
                }

                // The stop flag is checked only after the chunk has been delivered, so bytes
                // already read are passed on before the loop exits.
                if (!isContinueDownloading()) {

                    return false;
                }
            }

            // The stream ended before the range end; returning false sends the pass to retry,
            // which resumes from the advanced mOffset.
            if (checkObjectDownloadOver()) {//完全下载完毕

                return true;
            } else {//异常情况中断

                return false;
            }

        } catch (ClientException clientException) {
            clientException.printStackTrace();

            if (mDownloadErrorCallback != null) {
                mDownloadErrorCallback.onDownloadError(clientException);
            }
            DanaLog.d(TAG, "downloadObjectWithRange, return false : ClientException :" + clientException.getMessage());

        } catch (ServiceException serviceException) {
            serviceException.printStackTrace();

            if (mDownloadErrorCallback != null) {
                mDownloadErrorCallback.onDownloadError(serviceException);
            }
            DanaLog.d(TAG, "downloadObjectWithRange, return false : ServiceException :" + serviceException.getMessage());

        } catch (IOException e) {
            e.printStackTrace();
            if (mDownloadErrorCallback != null) {
                mDownloadErrorCallback.onDownloadError(e);
            }
            DanaLog.d(TAG, "downloadObjectWithRange, return false : IOException :" + e.getMessage());
        } finally {

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Sleeps 500 ms on the current background thread before queuing the next pass; the counter is
     * reset only on giving up or when an object completes.
     */
    private void retryDownload() {

        if (isContinueDownloading()) {
            if (mRetryDownloadTimes > MAX_RETRY_DOWNLOAD_TIMES) {
                mRetryDownloadTimes = 0;
                setContinueDownloading(false);
                invokeDownloadOver();
                DanaLog.d(TAG, "invokeDownloadOver");
            } else {
                DanaLog.d(TAG, "**************retry download sleep times*****************");
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mRetryDownloadTimes++;
                downloadingOnNewTask();
            }
        } else {
            invokeDownloadOver();
            DanaLog.d(TAG, "invokeDownloadOver");
        }
    }

    /**
     * Reuses the client built by startDownload; only startDownload calls initOssClient.
     */
    private void downloadingOnNewTask() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                downloading();
            }
        });
    }

    /**
     * Resets per-object progress so the next object starts at byte 0 with a fresh retry count,
     * even if the constructor gave a non-zero offset.
     */
    private void clearDownloadCacheWhenOver() {

        mRetryDownloadTimes = 0;
        mTolerateTimeHandler.removeMessages(MSG_CATCH_PIC_TIME_OUT);
        mOffset = 0;
        mDownloadedIndex = -1;
        mTotalDownloadSize = 0;
    }


    public interface OnDownloadStateListener {

        void onDownloadSuccess(String objectName);
    }

    public interface OnDownloadDatasListener {

        /**
         * isClipData is true only for the final chunk of a FILE_STORAGE object; isDownloadOver is
         * true only for the one-byte end marker.
         */
        void onDownloadDatasCallback(String uuid, String objectName, int codecID, int audioCodec, byte[] datas, int length, boolean isClipData, boolean isDownloadOver);
    }

    public interface OnDownloadErrorCallback {

        void onDownloadError(Exception e);
    }

    /**
     * OSS client settings used by initOssClient; timeouts are in milliseconds.
     */
    private static final int DEFAULT_CONNECTION_TIME_OUT = 20 * 1000;

    private static final int DEFAULT_MAX_CONCURRENT_REQ = 5;

    private static final int DEFAULT_MAX_ERROR_RETRY_TIMES = 5;

    private static final int DEFAULT_SOCKET_TIME_OUT = 20 * 1000;

    /**
     * Runs on the main looper, so the catch-picture timeout only clears the flag; the background
     * read loop notices it after its next chunk.
     */
    Handler mTolerateTimeHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == MSG_CATCH_PIC_TIME_OUT) {

                DanaLog.d(TAG, "***tolerate time out***");
                setContinueDownloading(false);
            }
        }
    };
}
