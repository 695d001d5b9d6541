/*
 * Captures microphone audio in 80-sample frames and optionally runs each through Apm, dropping
 * frames without detected voice. Each kept frame becomes 160 little-endian bytes. Four kept frames
 * are gathered into one 640-byte block and sent to the device through the SDK command channel, and
 * each kept frame also goes to the optional callback. setDevice must come before startRecording,
 * because run copies dataCode once at start and uses the device for every send. A short or failed
 * read ends the loop and releases the AudioRecord.
 */
package com.fenvaren.audio;

import android.media.AudioRecord;

import com.velravik.player.content.RecordCallback;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.platform.entity.device.Device;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class AudioRecordThread extends Thread
{
    private AudioRecord audioRecord;
    /**
     * Volatile so the write from stopRecording is seen; the loop also clears it itself on a short
     * read.
     */
    private volatile boolean running;
    private DataCode dataCode = DataCode.PCM;
    private Device device;
    private Apm apm;
    private RecordCallback callback;
    
    public AudioRecordThread(AudioRecord audioRecord)
    {
        this.audioRecord = audioRecord;
    }
    
    public void setCallback(RecordCallback callback)
    {
        this.callback = callback;
    }

    public void setDevice(Device device)
    {
        this.device = device;
        // Only PCM_NOT_CONVERT_G711A overrides the PCM default; a null device keeps PCM.
        if (device != null && (device.getAudioRecordExtendData().getDataCode() == DataCode.PCM_NOT_CONVERT_G711A))
        {
            dataCode = DataCode.PCM_NOT_CONVERT_G711A;    
        }
    }

    public void setApm(Apm apm)
    {
        this.apm = apm;     
    }
    
    public void startRecording()
    {
        running = true;
        start();
    }
    
    public void stopRecording()
    {
        running = false;
        try
        {
            join();
        }
        catch (InterruptedException e)
        {
            // interrupted, just return;
        }
    }

    @Override
    public void run()
    {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        short[] tmpBuf = new short[80];
        // 160 bytes is exactly 80 samples of 16-bit audio.
        byte[] recBuf = new byte[160];
        ByteBuffer writeBuf = ByteBuffer.wrap(recBuf);
        // Holds four 160-byte frames at offsets 0, 160, 320 and 480.
        byte[] intervalBuf = new byte[640];
        AvData avData = new AvData();
        avData.setData_type(DataType.AUDIO_DATA);
        avData.setData_code(dataCode);
        avData.setCh_no(1);
        SendMediaDataRequest sendMediaDataRequest = new SendMediaDataRequest();
        int count = 0;
        
        while(running)
        {
            // Blocks until 80 samples arrive. Any other result, including a negative error code,
            // stops the loop below.
            int retLen = audioRecord.read(tmpBuf, 0, tmpBuf.length);
            System.currentTimeMillis();
            if (retLen == tmpBuf.length)
            {
                if (apm != null && apm.isCreated())
                {
                    apm.setStreamDelayMs(500);
                    apm.processStream(tmpBuf, 0);
                    // Frames the detector rejects are dropped entirely: they are not batched, not
                    // passed to the callback, and count does not advance.
                    if (!apm.hasVoice())
                    {
                        continue;
                    }
                }
                
                // 通过ByteBuffer包装，按小端序写入
                ShortBuffer shortBuffer = writeBuf
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .asShortBuffer();
                // asShortBuffer makes a new view from writeBuf's position, which stays 0, so each
                // frame overwrites recBuf from byte 0. For example, sample 0x1234 becomes the
                // bytes 0x34 then 0x12.
                shortBuffer.put(tmpBuf);
                System.arraycopy(recBuf, 0, intervalBuf, 160*count, 160);
                // count runs from 0 to 3. Frames copied at counts 0, 1 and 2 only advance it. The
                // frame copied at count 3 (offset 480) completes the block, which is sent before
                // count resets to 0.
                if (count < 3)
                {
                    count ++;
                }
                else
                {
                    count = 0;
                    avData.setData(intervalBuf);
                    avData.setSize(intervalBuf.length);
                    sendMediaDataRequest.setData(avData);
                    SdkManager.get().command().sendMediaDataDirect(device.getCmdDeviceInfo(true), sendMediaDataRequest);
                }

                if (null != callback)
                {
                    // The callback gets the single 160-byte frame, not the block. recBuf is
                    // overwritten by the next frame, so a callback that keeps the bytes must copy
                    // them.
                    callback.onRead(recBuf, recBuf.length);
                }
            }
            else
            {
                running = false;
            }
        }
        // Runs on this thread after the loop ends, whether it was stopped or ended by a failed
        // read.
        audioRecord.release();
    }
}
