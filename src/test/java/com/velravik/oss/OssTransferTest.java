/*
 * Runs the storage upload and download tasks and the cloud record download helper against
 * StorageServer, whose static objects map the tests seed and read directly. PlatformServer is also
 * started, for the log-in test. Upload and download runnables override getCloudToken to return a
 * fixed token. The recorder turns each runnable's callbacks into strings that the tests compare as
 * a list. Record downloads use CloudRecordDownloadHelper in its test mode, and a latch that its
 * listener releases at the end of the stream. The objects map is shared by every test, so tests
 * that seed it clear or remove their entries afterwards.
 */
package com.velravik.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.app.owon.widget.AppManager;
import com.velravik.cloud.utils.UploadUtils;
import com.velravik.oss.task.DownloadRunnable;
import com.velravik.sdk.cloud.download.CloudRecordDownloadHelper;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.oss.task.UploadRunnable;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.video.account.model.LoginModelImpl;
import com.velravik.video.sdk.cloud.storage.entity.DownLoadObjectInfo;
import com.velravik.video.sdk.cloud.storage.entity.FileObjectInfo;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudToken;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.platform.PlatformServer;
import standin.storage.StorageServer;

/** A file goes up to the storage stand-in and comes back down through the upload and download tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OssTransferTest {
    private static int port;

    @BeforeClass
    public static void startStorage() throws Exception {
        // Port 0 asks for any free port; the returned one is kept because every host name needs
        // it.
        port = StorageServer.start(0);
        PlatformServer.start(0);
    }

    @AfterClass
    public static void stopStorage() {
        StorageServer.stop();
        PlatformServer.stop();
    }

    private static UserCloudToken token() {
        UserCloudToken t = new UserCloudToken();
        t.cloudKeyId = "STS.id";
        t.cloudKeySecret = "secret";
        t.cloudToken = "token";
        // Expiry is in seconds, one hour ahead: current millis divided by 1000, plus 3600.
        t.cloudExpireTime = System.currentTimeMillis() / 1000 + 3600;
        return t;
    }

    /** Records what the task reported: "start", "success" or "failure: message". */
    private static OssHttpClient.RequestCallBack recorder(final List<String> events) {
        return new OssHttpClient.RequestCallBack() {
            public void onFailure(String objectKey, Exception exception, String msg) { events.add("failure: " + msg); }
            public void onProgress(String objectKey, long currentSize, long totalSize) { }
            public void onStart(String objectKey) { events.add("start"); }
            public void onSuccess(String objectKey) { events.add("success"); }
        };
    }

    /**
     * Builds a download of object under bucket cloud and site path /user1/, written as name in
     * dir. range picks the ranged request (false is covered by wholeObjectDownloadIsWritten), and
     * events receives the recorder's strings.
     */
    private static DownloadRunnable download(String dir, String name, String object, boolean range, List<String> events) {
        DownLoadObjectInfo down = new DownLoadObjectInfo();
        down.hostName = "127.0.0.1:" + port;
        down.bucket = "cloud";
        down.sitePath = "/user1/";
        down.cloudObjectName = object;
        return new DownloadRunnable(OssHttpClient.TokenType.CLOUD_TOKEN, dir, name, down, range, recorder(events)) {
            @Override
            public UserCloudToken getCloudToken() { return token(); }
        };
    }

    @Test
    public void uploadedFileIsStoredAndDownloadedBack() throws Exception {
        ContextUtil.get().setContext(RuntimeEnvironment.application);
        File dir = Files.createTempDirectory("oss").toFile();
        File src = new File(dir, "clip.mp4");
        byte[] content = new byte[5000];
        // Each byte is i*7 cut to a byte, so the pattern wraps (index 37 gives 259, stored as 3)
        // and a shifted or cut copy would not match.
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 7);
        Files.write(src.toPath(), content);

        FileObjectInfo up = new FileObjectInfo();
        up.hostName = "127.0.0.1:" + port;
        up.bucket = "cloud";
        up.sitePath = "/user1/";
        up.cloudFileName = "clip.mp4";
        List<String> events = new ArrayList<>();
        // run is called on the test thread, so events is complete when it returns.
        new UploadRunnable(OssHttpClient.TokenType.CLOUD_TOKEN, src.getPath(), up, recorder(events), false) {
            @Override
            public UserCloudToken getCloudToken() { return token(); }
        }.run();
        assertEquals("[start, success]", events.toString());
        // The stored key is the site path without its leading slash, followed by the file name.
        assertEquals("[user1/clip.mp4]", StorageServer.objects.keySet().toString());

        events.clear();
        // Fetches back the object the upload stored, with range on, as copy.mp4 in the same
        // directory.
        download(dir.getPath(), "copy.mp4", "clip.mp4", true, events).run();
        assertEquals("[start, success]", events.toString());
        assertArrayEquals(content, Files.readAllBytes(new File(dir, "copy.mp4").toPath()));
    }

    /** A cloud record the storage holds comes down through the record download helper: its bytes (less the tail), then its end. */
    @Test
    public void cloudRecordComesDownToItsEnd() throws Exception {
        // The 2048 extra bytes are the tail; the listener must receive exactly the first 3000.
        byte[] record = new byte[3000 + 2048];
        for (int i = 0; i < record.length; i++) record[i] = (byte) (i * 3);
        // The key is the name handed to downloadRecord as it stands, with no user1/ prefix.
        StorageServer.objects.put("rec/00000001", record);
        assertArrayEquals(Arrays.copyOf(record, 3000), downloadRecord("rec/00000001", false));
    }

    /** With auto-download on, the record after "00000001/00000001" is "00000001/00000002": only the last path part counts up. */
    @Test
    public void nextCloudRecordCountsUpTheLastPathPart() throws Exception {
        byte[] first = new byte[3000 + 2048], second = new byte[3000 + 2048];
        Arrays.fill(first, (byte) 1);
        Arrays.fill(second, (byte) 2);
        StorageServer.objects.put("00000001/00000001", first);
        StorageServer.objects.put("00000001/00000002", second);
        // Expected: the first record's 3000 bytes (all 1), then the second's 3000 (all 2), 6000 in
        // all, with neither 2048-byte tail.
        byte[] want = Arrays.copyOf(first, 6000);
        Arrays.fill(want, 3000, 6000, (byte) 2);
        assertArrayEquals(want, downloadRecord("00000001/00000001", true));
    }

    /** A file-storage record of the tail's size holds no stream data: none comes down before its end. */
    @Test
    public void recordOfTheTailSizeGivesNoData() throws Exception {
        // An object of only the tail's size: the listener's first call is the end, so got stays
        // empty.
        StorageServer.objects.put("rec/00000002", new byte[2048]);
        assertEquals(0, downloadRecord("rec/00000002", false).length);
    }

    /** The bytes of the file-storage record NAME that the record download helper hands on up to its end; the storage is emptied after. */
    private byte[] downloadRecord(String name, boolean auto) throws Exception {
        try {
            // This is the platform entity's UserCloudToken, not the one imported above, hence the
            // full name.
            com.velravik.sdk.platform.entity.cloud.UserCloudToken t = new com.velravik.sdk.platform.entity.cloud.UserCloudToken();
            t.cloudKeyId = "id";
            t.cloudKeySecret = "secret";
            // Both are set on the class before the helper is built; nothing here resets them
            // afterwards.
            CloudRecordDownloadHelper.setTest(true);
            CloudRecordDownloadHelper.setTestUserCloudToken(t);
            // The arguments are device cam1, FILE_STORAGE, 0 and the storage host, then bucket,
            // record name and auto; auto moves on to the next record when one ends.
            CloudRecordDownloadHelper helper = new CloudRecordDownloadHelper(RuntimeEnvironment.application, "cam1", false,
                    CloudRecordStorageType.FILE_STORAGE, 0, "127.0.0.1:" + port, "cloud", name, auto);
            final ByteArrayOutputStream got = new ByteArrayOutputStream();
            final CountDownLatch end = new CountDownLatch(1);
            // Only the call with over set releases the latch; every other call appends length
            // bytes of data.
            helper.setOnDownloadDatasListener((uuid, n, video, audio, data, length, clip, over) -> {
                if (over) end.countDown(); else got.write(data, 0, length);
            });
            helper.startDownload();
            // Fails instead of hanging if the end does not arrive within 20 seconds.
            assertTrue(end.await(20, TimeUnit.SECONDS));
            return got.toByteArray();
        } finally {
            // Runs even when the await fails, so no seeded record stays in the shared map for
            // another test.
            StorageServer.objects.clear();
        }
    }

    @Test
    public void missingObjectReportsFailure() throws Exception {
        ContextUtil.get().setContext(RuntimeEnvironment.application);
        List<String> events = new ArrayList<>();
        File dir = Files.createTempDirectory("oss").toFile();
        // Nothing is seeded for none.mp4. The test expects two events, start then a failure, and
        // no file left behind.
        download(dir.getPath(), "none.mp4", "none.mp4", true, events).run();
        assertEquals(2, events.size());
        assertEquals(true, events.get(1).startsWith("failure"));
        assertEquals(false, new File(dir, "none.mp4").exists());
    }

    /** With the range option off the storage answers the whole object (200), and it is written. */
    @Test
    public void wholeObjectDownloadIsWritten() throws Exception {
        ContextUtil.get().setContext(RuntimeEnvironment.application);
        byte[] content = {1, 2, 3, 4, 5};
        // The key has the user1/ prefix because the download helper sets site path /user1/.
        StorageServer.objects.put("user1/whole.mp4", content);
        try {
            List<String> events = new ArrayList<>();
            File dir = Files.createTempDirectory("oss").toFile();
            download(dir.getPath(), "whole.mp4", "whole.mp4", false, events).run();
            assertEquals("[start, success]", events.toString());
            assertArrayEquals(content, Files.readAllBytes(new File(dir, "whole.mp4").toPath()));
        } finally {
            StorageServer.objects.remove("user1/whole.mp4");
        }
    }

    /** An upload of a file that is not there is answered with a failure, not left waiting. */
    @Test
    public void missingFileUploadIsAnswered() {
        final List<String> heard = new ArrayList<>();
        // The file path does not exist, and 7 is the id that onFailure must be called back with.
        new UploadUtils().resumableUploadFromVelravik(new FileObjectInfo(), null, null, null, "/no/such/clip.mp4",
                RuntimeEnvironment.application, "/", 7, false, new UploadUtils.LoadCallback() {
                    public void onSuccess(long uniId) { heard.add("success"); }
                    public void onFailure(long uniId, String msg) { heard.add(uniId + ": failure"); }
                    public void onTaskHandler(OssHttpClient.Handler handler) { }
                    public void onProgress(long uniId, int rate, int byteCount, int size) { }
                });
        // No wait precedes this, so the failure must arrive before resumableUploadFromVelravik
        // returns.
        assertEquals("[7: failure]", heard.toString());
    }

    /** After the platform log-in an upload asks the platform for the user's cloud token; the unpaid account gets none, and the caller hears it. */
    @Test
    @Config(application = AppManager.class)
    public void uploadAfterLogInHearsTheTokenRefusal() throws Exception {
        // The upload below asks the platform for a token, so the platform login must come first.
        new LoginModelImpl().login(PlatformServer.USER, PlatformServer.PASSWORD).toBlocking().first();
        final List<String> heard = new ArrayList<>();
        final CountDownLatch answered = new CountDownLatch(1);
        // A real temporary file, unlike in missingFileUploadIsAnswered, so the refusal expected
        // here is not about the file.
        new UploadUtils().resumableUploadFromVelravik(new FileObjectInfo(), null, null, null, File.createTempFile("clip", ".mp4").getPath(),
                RuntimeEnvironment.application, "/", 7, false, new UploadUtils.LoadCallback() {
                    public void onSuccess(long uniId) { heard.add("success"); answered.countDown(); }
                    public void onFailure(long uniId, String msg) { heard.add(uniId + ": " + msg); answered.countDown(); }
                    public void onTaskHandler(OssHttpClient.Handler handler) { }
                    public void onProgress(long uniId, int rate, int byteCount, int size) { }
                });
        // The answer arrives asynchronously here, so the test waits on the latch for up to 20
        // seconds.
        assertTrue(answered.await(20, TimeUnit.SECONDS));
        // The whole refusal message must be passed back unchanged, after the id 7.
        assertEquals("[7: 没有下载文件权限,请检查是否拥有文件下载权限!]", heard.toString());
    }
}
