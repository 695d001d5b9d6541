/*
 * Drains filled buffers from the shared pool into an AudioTrack at urgent-audio priority until
 * stopPlayback clears the running flag. It returns each buffer to the free queue after writing it.
 */
package com.fenvaren.audio;

import android.media.AudioTrack;

public class AudioPlayThread extends Thread
{
    private AudioTrack audioTrack;
    /**
     * Volatile so the loop sees the write made by stopPlayback on another thread.
     */
    private volatile boolean running;
    private BufferQueuePair<short[]> buffers;
    private Apm apm;

    public void setApm(Apm apm)
    {
        this.apm = apm;     
    }
    
    /**
     * AudioPlayThread 构造函数.
     * 
     * @param audioTrack 用于播放的AudioTrack
     * @param buffers    缓冲队列，存放待播放的音频数据
     */
    public AudioPlayThread(AudioTrack audioTrack, BufferQueuePair<short[]> buffers)
    {
        this.audioTrack = audioTrack;
        this.buffers = buffers;
    }
    
    public void startPlayback()
    {
        running = true;
        start();
    }
    
    public void stopPlayback()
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
        while(running)
        {
            // The 50 ms timeout bounds how long stopPlayback waits when nothing is queued.
            short[] tmpBuf = buffers.pollFilled(50);

            if (tmpBuf != null)
            {
                audioTrack.write(tmpBuf, 0, tmpBuf.length);
                buffers.recycle(tmpBuf);
            }
        }
        // The thread owns the track's release, so it happens only after the last write.
        audioTrack.release();
    }
}
