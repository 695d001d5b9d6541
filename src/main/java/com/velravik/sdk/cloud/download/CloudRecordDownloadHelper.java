/*
 * Streams one cloud recording object from Alibaba Cloud OSS to a data listener, and can then go on
 * to the next numbered object. startDownload starts a background thread that builds an OSSClient
 * and calls downloading(). The client uses either a device token fetched through
 * VelravikCloudToken or the static test credentials. downloading() heads the object to find its
 * usable byte range and reads two codec bytes past that range. It then streams the range from
 * mOffset, heads the object again, and either finishes, runs another pass on a new thread or
 * retries. Progress fields are shared by these steps and reset between objects, and stopDownload
 * or the picture timeout end the work by clearing mContinueDownloading.
 */
package com.velravik.sdk.cloud.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.Range;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ClientException;
import com.velravik.sdk.cloud.token.VelravikCloudToken;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.cloud.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 下载助手
 */
public class CloudRecordDownloadHelper {

    private static final String TAG = CloudRecordDownloadHelper.class.getSimpleName();

    /**
     * When true, startDownload builds the client from testUserCloudToken with a plain key id and
     * secret instead of fetching a device token; being static, it applies to every helper
     * instance.
     */
    static boolean tested;
    /**
     * Default scheme joined directly to mHostName unless the system property velravik.oss.scheme
     * is set.
     */
    private static final String HOST_PROTOCOL = "https://";

    /**
     * Read only by initTestOssClient, so it must be set through setTestUserCloudToken before
     * startDownload whenever tested is true, or that method throws NullPointerException.
     */
    public static UserCloudToken testUserCloudToken;

    //下载图片的容忍时间
    private static final int MAX_CATCH_PIC_TOLERATE_TIME = 30 * 1000;

    /**
     * What-code of the delayed message mTolerateTimeHandler posts when a picture download starts;
     * handling it clears mContinueDownloading.
     */
    private static final int MSG_CATCH_PIC_TIME_OUT = 1;

    //下载图片的缓存大小
    private static final int DEFAULT_CATCH_PICTURE_SIZE = 2 * 1024 * 1024;

    //最多重试下载次数
    private static final int MAX_RETRY_DOWNLOAD_TIMES = 3;

    //连接OSS的超时时间--该处为server读超时
    private static final int DEFAULT_SOCKET_TIME_OUT = 1000 * 20;

    //从连接池获取连接的超时时间
    private static final int DEFAULT_CONNECTION_TIME_OUT = 1000 * 20;

    //最大下载并发数
    private static final int DEFAULT_MAX_CONCURRENT_REQ = 5;

    //最大下载错误重试次数
    private static final int DEFAULT_MAX_ERROR_RETRY_TIMES = 5;

    //云端追加在文件尾部的信息
    private static final int FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE = 2048;

    /**
     * Context
     */
    private Context mContext;

    /**
     * Passed back unchanged as the first argument of every data callback.
     */
    private String mUuid;

    /**
     * 下载的objectName
     */
    private String mObjectName;
    /**
     * 阿里云OSS的服务器域名
     */
    private String mHostName;
    /**
     * 阿里云OSS的Bucket
     */
    private String mBucketName;
    /**
     * 从哪个位置开始下载
     */
    private int mOffset;
    /**
     * 总共的大小
     */
    private long mTotalSize;

    /**
     * FILE_STORAGE objects lose their trailing tail info from the usable range, and their final
     * data chunk is flagged as needing loop download.
     */
    private CloudRecordStorageType mCloudType;

    /**
     * 云存储可用的下载范围 mUsableRange.getEnd() 即为最后的字节
     */
    private Range mUsableRange;

    /**
     * 对已下载的数据进行计数
     */
    private int mTotalDownloadSize = 0;

    /**
     * 已下载的最后一个字节的下标
     */
    private long mDownloadedIndex = -1L;

    /**
     * 是否自动下载下一个
     */
    private boolean mAutoDownloadNext = false;

    /**
     * 下载是否继续
     */
    private volatile boolean mContinueDownloading = true;

    /**
     * When true, a download also counts as over after DEFAULT_CATCH_PICTURE_SIZE bytes or when the
     * 30-second timeout fires, not only at the end of the usable range.
     */
    private boolean mIsCatchPic = false;

    /**
     * 下载后的回调
     */
    private OnDownloadDatasListener mDownloadDatasListener;
    /**
     * 下载失败的回调
     */
    private OnDownloadErrorCallback mDownloadErrorCallback;
    /**
     * 下载状态回调
     */
    private OnDownloadStateListener mDownloadStateListener;

    /**
     * 视频编码格式
     */
    private int mVideoCodec;
    /**
     * 音频编码格式
     */
    private int mAudioCodec;


    /**
     * OSS Client
     */
    private OSS mOssClient;

    /**
     * Counts consecutive retries; retryDownload retries while the count is at most
     * MAX_RETRY_DOWNLOAD_TIMES, so four retries run (counts 0 to 3) before it gives up, and a
     * finished object resets it to zero.
     */
    private int mRetryDownloadTimes = 0;

    /**
     * Only stores settings; nothing connects until startDownload. offset is where the first
     * object's stream begins, while later objects start at byte 0 because
     * clearDownloadCacheWhenOver resets mOffset.
     */
    public CloudRecordDownloadHelper(Context context, String uuid, boolean isCatchPic, CloudRecordStorageType cloudType, int offset,
                                     String hostName, String bucketName, String objectName, boolean autoDownloadNext) {
        mContext = context;
        mHostName = hostName;
        mBucketName = bucketName;
        mObjectName = objectName;
        mOffset = offset;
        mAutoDownloadNext = autoDownloadNext;
        mCloudType = cloudType;
        mIsCatchPic = isCatchPic;
        mUuid = uuid;
        LogUtil.e("CloudInfo", "host:" + mHostName +
                "\nbucket:" + mBucketName +
                "\nobject:" + mObjectName +
                "\noffset:" + mOffset);
        setContinueDownloading(true);
    }

    /**
     * Static switch read by the next startDownload of every helper.
     */
    public static void setTest(boolean isTesting) {
        tested = isTesting;
    }

    /**
     * Each call starts a new background-priority thread and builds a fresh OSS client;
     * downloading() calls it again for the next object.
     */
    public void startDownload() {
        Thread localThread = new Thread() {
            @Override
            public void run() {
                //设置线程的优先级
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // The test path builds the client synchronously on this thread, while
                // initOssClient waits for the token and goes on in the subscriber, observed on an
                // RxJava io thread.
                if (tested) {
                    initTestOssClient();
                } else {
                    initOssClient();
                }
            }
        };
        localThread.start();
    }

    /**
     * Only clears the flag: the stream loop sees it after its current chunk, and retries and
     * next-object starts then stop, each ending with the download-over callback.
     */
    public void stopDownload() {
        setContinueDownloading(false);
    }

    /**
     * A failed head request or failed stream goes to retryDownload; a stream that reached the
     * usable end is checked again against a fresh head request before the object counts as done.
     */
    private void downloading() {
        boolean blQuery = queryObjectUsableRange();
        if (blQuery) {
            boolean blParse = parseVideoAndAudioType();
            if (!blParse) {
                // Fallback codec values, used when the two codec bytes could not be read.
                mVideoCodec = 1;
                mAudioCodec = 101;
            }
            // mOffset advances as bytes arrive, so a repeat pass resumes where the last one
            // stopped instead of starting over.
            boolean blDownload = downloadObjectWithRange(new Range(mOffset, mUsableRange.getEnd()));
            if (blDownload) {
                // If the object grew while it was streamed, mUsableRange moves here and the check
                // below fails, which starts another pass for the new bytes.
                blQuery = queryObjectUsableRange();
                if (blQuery) {
                    blDownload = checkObjectDownloadOver();
                    if (blDownload) {
                        //清除当前的下载缓存数据
                        clearDownloadCacheWhenOver();

                        if (mDownloadStateListener != null) {
                            mDownloadStateListener.onDownloadSuccess(mObjectName);
                        }
                        if (mAutoDownloadNext) {
                            // For example, an object ending in /00000007 moves on to /00000008; a
                            // null name ends the chain with the over callback.
                            mObjectName = gainNextObjectName();
                            //判断这个对象的下标文件是否能下载
                            boolean isNextDownload = mObjectName != null && isContinueDownloading();
                            if (isNextDownload) {
                                startDownload();
                            } else {
                                invokeDownloadOver();
                            }
                        } else {
                            invokeDownloadOver();
                        }
                    } else {
                        // Another pass runs on a fresh thread, resuming from mOffset.
                        if (isContinueDownloading()) {
                            new Thread() {
                                @Override
                                public void run() {
                                    downloading();
                                }
                            }.start();
                        } else {
                            invokeDownloadOver();
                        }
                    }
                } else {
                    // The stream already reached the usable end, so a failed second head request
                    // ends the download without a retry.
                    invokeDownloadOver();
                }
            } else {
                retryDownload();
            }
        } else {
            retryDownload();
        }
    }

    public void setOnDownloadDatasListener(OnDownloadDatasListener downloadDatasListener) {
        mDownloadDatasListener = downloadDatasListener;
    }

    public void setOnDownloadErrorCallback(OnDownloadErrorCallback errorCallback) {
        mDownloadErrorCallback = errorCallback;
    }

    public void setOnDownloadStateListener(OnDownloadStateListener stateListener) {
        mDownloadStateListener = stateListener;
    }

    /**
     * Fetches the device cloud token asynchronously and builds a federation-token client whose
     * provider builds its token from the same UserCloudToken each time it is asked. A failed token
     * fetch only reports an error and never calls downloading().
     */
    private void initOssClient() {
        VelravikCloudToken.newInstance().getDeviceCloudToken()
                .observeOn(Schedulers.io()).subscribe(new Action1<UserCloudToken>() {
            @Override
            public void call(final UserCloudToken userCloudToken) {

                OSSFederationCredentialProvider federationTokenProvider = new OSSFederationCredentialProvider() {
                    @Override
                    public OSSFederationToken getFederationToken() {
                        return new OSSFederationToken(userCloudToken.getCloudKeyId(),
                                userCloudToken.getCloudKeySecret(), userCloudToken.getCloudToken(),
                                userCloudToken.getCloudExpireTime());
                    }

                    @Override
                    public String toString() {
                        return "$classname{} " + super.toString();
                    }
                };
                ClientConfiguration conf = new ClientConfiguration();
                //设置连接OSS的超时时间
                conf.setSocketTimeout(DEFAULT_SOCKET_TIME_OUT);
                //设置最大下载并发数
                conf.setMaxConcurrentRequest(DEFAULT_MAX_CONCURRENT_REQ);
                //设置最大下载错误重试次数
                conf.setMaxErrorRetry(DEFAULT_MAX_ERROR_RETRY_TIMES);
                //从连接池获取连接的超时时间
                conf.setConnectionTimeout(DEFAULT_CONNECTION_TIME_OUT);
                conf.setIpWithHeader(mHostName);
                String endPoint = System.getProperty("velravik.oss.scheme", HOST_PROTOCOL) + mHostName;
                mOssClient = new OSSClient(mContext, endPoint, federationTokenProvider, conf);
                downloading();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mDownloadErrorCallback != null) {
                    mDownloadErrorCallback.onDownloadError(new Exception("Get token error"));
                }
            }
        });
    }

    /**
     * Supplies the key id and secret that initTestOssClient reads; the token and expiry fields are
     * not used on that path.
     */
    public static void setTestUserCloudToken(UserCloudToken userCloudToken) {
        testUserCloudToken = userCloudToken;
    }

    /**
     * Builds the client with a plain key id and secret and no security token, using the same
     * client settings as initOssClient.
     */
    private void initTestOssClient() {
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                testUserCloudToken.getCloudKeyId(),
                testUserCloudToken.getCloudKeySecret()
        );
        ClientConfiguration conf = new ClientConfiguration();
        //设置连接OSS的超时时间
        conf.setSocketTimeout(DEFAULT_SOCKET_TIME_OUT);
        //设置最大下载并发数
        conf.setMaxConcurrentRequest(DEFAULT_MAX_CONCURRENT_REQ);
        //设置最大下载错误重试次数
        conf.setMaxErrorRetry(DEFAULT_MAX_ERROR_RETRY_TIMES);
        //从连接池获取连接的超时时间
        conf.setConnectionTimeout(DEFAULT_CONNECTION_TIME_OUT);
        conf.setIpWithHeader(mHostName);
        String endPoint = System.getProperty("velravik.oss.scheme", HOST_PROTOCOL) + mHostName;
        mOssClient = new OSSClient(mContext,
                endPoint, credentialProvider, conf);
        downloading();
    }

    /**
     * 查询当前对象的可用下载范围
     *
     * @return Boolean 是否可用
     */
    private boolean queryObjectUsableRange() {
        // Fails without a request when no client has been built yet or the names are empty.
        if (mOssClient == null || TextUtils.isEmpty(mBucketName)
                || TextUtils.isEmpty(mObjectName)) {
            return false;
        }
        HeadObjectRequest objectMetaDataReq
                = new HeadObjectRequest(mBucketName, mObjectName);

        try {
            // Service errors and client errors are both passed to the error callback. Either way
            // downloading() goes on to retryDownload().
            mTotalSize = mOssClient.headObject(objectMetaDataReq).getMetadata().getContentLength();

            // mTotalSize has to be set first, since calculateUsableRange reads it.
            mUsableRange = calculateUsableRange();
            return mUsableRange != null;
        } catch (ServiceException serviceException) {
            serviceException.printStackTrace();
            if (mDownloadErrorCallback != null) {
                mDownloadErrorCallback.onDownloadError(serviceException);
            }
        } catch (ClientException clientException) {
            clientException.printStackTrace();
            if (mDownloadErrorCallback != null) {
                mDownloadErrorCallback.onDownloadError(clientException);
            }
        }
        return false;
    }

    /**
     * For FILE_STORAGE the cloud appends 2048 bytes of tail info that must not be delivered, so
     * they are cut off. For example, a 10000-byte object gives new Range(0, 7951), while other storage
     * types give new Range(0, 9999). A FILE_STORAGE object of 2048 bytes or less yields null, which
     * queryObjectUsableRange reports as false and which leads downloading() into retryDownload().
     */
    private Range calculateUsableRange() {
        Range usableRange;
        if (mCloudType == CloudRecordStorageType.FILE_STORAGE) {
            if (mTotalSize <= FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE) {
                return null;
            }
            usableRange = new Range(0, mTotalSize - FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE - 1);//服务器那边最后会追加一些信息,这个信息是不能取的
        } else {
            usableRange = new Range(0, mTotalSize - 1);
        }
        return usableRange;
    }

    private boolean isContinueDownloading() {
        return mContinueDownloading;
    }

    private void setContinueDownloading(boolean continueDownloading) {
        mContinueDownloading = continueDownloading;
    }

    /**
     * 检查当前的Object可用范围是否下载完毕
     *
     * @return Boolean 是否下载完毕
     */
    private boolean checkObjectDownloadOver() {
        // Null until a head request has succeeded.
        if (mUsableRange == null) {
            return false;
        }
        if (mIsCatchPic) {
            //当前用户Catch Picture 或者 下载的大小
            return mDownloadedIndex >= mUsableRange.getEnd() || mTotalDownloadSize >= DEFAULT_CATCH_PICTURE_SIZE;
        }
        // mDownloadedIndex is the last delivered byte index; for example, with offset 0 and range
        // end 7951, the check passes once 7952 bytes have arrived.
        return mDownloadedIndex >= mUsableRange.getEnd();
    }

    /**
     * 计算出下一个ObjectName
     */
    private String gainNextObjectName() {
        if (TextUtils.isEmpty(mObjectName)) {
            return null;
        }
        String[] segments;
        // Only names with a slash whose last segment parses as an int advance. The number is
        // padded to eight digits and the prefix up to the last slash is kept, so a/b/00000099
        // becomes a/b/00000100. A name without a slash gives null.
        if (mObjectName.contains("/")) {
            segments = mObjectName.split("/");
            if (segments != null && segments.length > 0) {
                String segmentName = segments[segments.length - 1];
                try {
                    String numberStr = String.format("%08d", Integer.parseInt(segmentName) + 1);
                    return mObjectName.substring(0, mObjectName.lastIndexOf('/') + 1) + numberStr;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * 已下载完毕，调用方法
     */
    private void invokeDownloadOver() {
        // Cancels a pending picture timeout, which would otherwise clear mContinueDownloading
        // after this download has ended.
        if (mTolerateTimeHandler != null) {
            mTolerateTimeHandler.removeMessages(MSG_CATCH_PIC_TIME_OUT);
        }
        if (mDownloadDatasListener != null) {
            // Listeners get the end as a single zero byte with isDownloadOver true and
            // isNeedLoopDownload false.
            byte[] tempBytes = new byte[1];
            mDownloadDatasListener.onDownloadDatasCallback(mUuid, mObjectName, mVideoCodec, mAudioCodec, tempBytes, tempBytes.length, false, true);
        }
    }

    /**
     * 解析视频和音频类型
     */
    private boolean parseVideoAndAudioType() {
        if (mOssClient == null || TextUtils.isEmpty(mBucketName)
                || TextUtils.isEmpty(mObjectName)) {
            return false;
        }
        GetObjectRequest objectReq
                = new GetObjectRequest(mBucketName, mObjectName);
        // Reads the bytes at end+2 and end+3; the first is stored as the audio codec and the
        // second as the video codec. For example, a 10000-byte FILE_STORAGE object has end 7951,
        // so bytes 7953 and 7954 are read from its tail.
        objectReq.setRange(new Range(mUsableRange.getEnd() + 2L, mUsableRange.getEnd() + 3L));
        InputStream objectContent = null;
        try {
            objectContent = mOssClient.getObject(objectReq).getObjectContent();
            int audioType = objectContent.read() & 0xff;//音频编码格式
            int videoType = objectContent.read() & 0xff;//视频编码格式
            mAudioCodec = audioType;
            mVideoCodec = videoType;
            return true;
        } catch (ServiceException serviceException) {
            serviceException.printStackTrace();
        } catch (ClientException clientException) {
            clientException.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objectContent != null) {
                try {
                    objectContent.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any error returns false without calling the error callback; downloading() then uses the
        // fallback codecs and still downloads.
        return false;
    }

    /**
     * 下载指定范围的OSSObject
     *
     * @param range 下载范围，为空时下载整个对象
     * @return 可用范围是否已下载完毕
     */
    private boolean downloadObjectWithRange(Range range) {
        if (mOssClient == null || TextUtils.isEmpty(mBucketName)
                || TextUtils.isEmpty(mObjectName)) {
            return false;
        }
        GetObjectRequest getObjectReq = new GetObjectRequest(mBucketName, mObjectName);
        Range localRange;
        if (range == null) {
            localRange = new Range(0, -1);
        } else {
            localRange = range;
        }
        //长时间没有收到图片，直接停止下载
        if (mIsCatchPic) {
            // Arms the 30-second picture timeout on the main looper; if it fires, the loop below
            // stops after the next chunk returns.
            mTolerateTimeHandler.sendEmptyMessageDelayed(MSG_CATCH_PIC_TIME_OUT, MAX_CATCH_PIC_TOLERATE_TIME);
        }
        //下载开始的下标
        mDownloadedIndex = localRange.getBegin() - 1;
        //设置对应的范围
        getObjectReq.setRange(range);
        InputStream objectContent = null;
        try {
            objectContent = mOssClient.getObject(getObjectReq).getObjectContent();
            byte[] buf = new byte[16 * 1024];
            int len;
            while (true) {
                // Each read fills at most 16384 bytes; -1 marks the end of the stream.
                len = objectContent.read(buf);
                if (len == -1) {
                    break;
                }
                //把当前字节数相加
                mDownloadedIndex += len;
                // For example, after one 16384-byte chunk from offset 0, a later pass would
                // request from byte 16384.
                mOffset += len;
                mTotalDownloadSize += len;
                // buf is reused for the next read, so a listener must consume or copy the bytes
                // before it returns. The chunk that reaches the usable end or the picture cap is
                // the last one, flagged for loop download only for FILE_STORAGE.
                boolean blOverDownload = checkObjectDownloadOver();
                if (blOverDownload) {
                    if (mDownloadDatasListener != null) {
                        mDownloadDatasListener.onDownloadDatasCallback(mUuid, mObjectName, mVideoCodec, mAudioCodec, buf, len, mCloudType == CloudRecordStorageType.FILE_STORAGE, false);
                    }
                    return true;
                } else {
                    if (mDownloadDatasListener != null) {
                        mDownloadDatasListener.onDownloadDatasCallback(mUuid, mObjectName, mVideoCodec, mAudioCodec, buf, len, false, false);
                    }
                }
                if (!isContinueDownloading()) {//中途停止下载
                    return false;
                }
            }
            // A stream that ended before the usable end returns false here, and downloading() then
            // retries from mOffset.
            return checkObjectDownloadOver();
        } catch (ServiceException serviceException) {
            serviceException.printStackTrace();
            if (mDownloadErrorCallback != null) {
                mDownloadErrorCallback.onDownloadError(serviceException);
            }
        } catch (ClientException clientException) {
            clientException.printStackTrace();
            if (mDownloadErrorCallback != null) {
                mDownloadErrorCallback.onDownloadError(clientException);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (mDownloadErrorCallback != null) {
                mDownloadErrorCallback.onDownloadError(e);
            }
        } finally {
            if (objectContent != null) {
                try {
                    objectContent.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached after any caught error, which has already gone to the error callback;
        // downloading() then retries.
        return false;
    }

    /***
     * 将字节数组转换成16进制字符串
     *
     * @param bArray 需要处理的字节数组
     * @param offset 需要转换的字节数
     * @return 16进制字符串
     */
    public static String bytesToHexString(byte[] bArray, int offset) {
        StringBuilder sb = new StringBuilder();
        if (bArray == null || bArray.length <= 0) {
            return null;
        }
        // offset is a count taken from index 0, not a start position: {0x0A, 0xFF} with 2 gives
        // 0aff. A null or empty array gives null, and a count above the length throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < offset; i++) {
            String hex = Integer.toHexString(0xFF & bArray[i]);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 用于下载图片时的超时处理
     */
    Handler mTolerateTimeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread and only clears the flag; the download thread sees it at its
            // next check.
            if (msg.what == MSG_CATCH_PIC_TIME_OUT) {
                setContinueDownloading(false);
            }
        }
    };

    /**
     * 重试下载
     */
    private void retryDownload() {

        // Sleeps 500 ms on the current download thread, then re-enters downloading() on that same
        // thread.
        boolean blValid = isContinueDownloading();
        if (blValid) {
            if (mRetryDownloadTimes <= MAX_RETRY_DOWNLOAD_TIMES) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mRetryDownloadTimes++;
                downloading();
            } else {
                // Giving up also clears mContinueDownloading, so no later pass or next object
                // starts for this helper, and the count resets to zero.
                mRetryDownloadTimes = 0;
                setContinueDownloading(false);
                invokeDownloadOver();
            }
        } else {
            // Stopped by stopDownload or the picture timeout, so only the end is reported.
            invokeDownloadOver();
        }
    }

    /**
     * 当前下载完毕后,清除当前下载缓存
     */
    private void clearDownloadCacheWhenOver() {
        // Prepares the next object: it starts from byte 0 with fresh counters and no pending
        // picture timeout, while mUsableRange is replaced by the next head request.
        mRetryDownloadTimes = 0;
        mTolerateTimeHandler.removeMessages(MSG_CATCH_PIC_TIME_OUT);
        mOffset = 0;
        mDownloadedIndex = -1L;
        mTotalDownloadSize = 0;
    }

    /**
     * Called from the download thread for each chunk, with isNeedLoopDownload true only on the
     * final data chunk of a FILE_STORAGE object. It is called once more with isDownloadOver true
     * and a one-byte placeholder when a download ends.
     */
    public interface OnDownloadDatasListener {
        void onDownloadDatasCallback(String uuid,
                                     String objectName,
                                     int videoCodec,
                                     int audioCodec,
                                     byte[] dataBytes,
                                     int length,
                                     boolean isNeedLoopDownload,
                                     boolean isDownloadOver);
    }

    /**
     * Called once per object after it was fully streamed, before any next object starts.
     */
    public interface OnDownloadStateListener {
        void onDownloadSuccess(String objectName);
    }

    /**
     * Receives head and stream failures, plus a wrapped exception when the device token can't be
     * fetched; it can fire several times for one object, since retries follow.
     */
    public interface OnDownloadErrorCallback {
        void onDownloadError(Exception exception);
    }
}
