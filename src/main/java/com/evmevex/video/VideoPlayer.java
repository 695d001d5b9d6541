package com.evmevex.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.util.ArrayDeque;

/**
 * Receives the device's video frames (15-byte header, see QYEncodeVideo, then the encoded
 * picture), keeps those of the last cacheTime ms in arrival order and the size of the newest. No
 * decoder stands behind it here, so a capture is a blank picture of that size.
 */
public class VideoPlayer {
	private final ArrayDeque<byte[]> frames = new ArrayDeque<byte[]>();
	private final ArrayDeque<Long> stamps = new ArrayDeque<Long>();
	private SurfaceHolder holder;
	private int cacheTime;
	private int width;
	private int height;

	public static void DrawBitmap(SurfaceHolder holder, Bitmap bitmap) {
		if (holder == null || bitmap == null) return;
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) return;
		canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
		holder.unlockCanvasAndPost(canvas);
	}

	public void SetCacheTime(int ms) {
		cacheTime = ms;
	}

	public void SetSurfaceView(SurfaceHolder holder) {
		this.holder = holder;
	}

	public synchronized void AddVideoData(byte[] buf) {
		if (buf == null || buf.length < 15) return;
		long stamp = 0;
		for (int i = 0; i < 8; i++) stamp = (stamp << 8) | (buf[i] & 0xff);
		width = ((buf[11] & 0xff) << 8) | (buf[12] & 0xff);
		height = ((buf[13] & 0xff) << 8) | (buf[14] & 0xff);
		frames.addLast(buf);
		stamps.addLast(stamp);
		while (!stamps.isEmpty() && stamp - stamps.peekFirst() > cacheTime) {
			stamps.pollFirst();
			frames.pollFirst();
		}
	}

	public synchronized int getCachedFrames() {
		return frames.size();
	}

	public synchronized Bitmap CaptureBitmap() {
		if (width <= 0 || height <= 0) return null;
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public synchronized void Release() {
		frames.clear();
		stamps.clear();
		holder = null;
	}
}
