/*
 * Adapts a fisheye renderer from the com.galvotra library to the VelravikRenderer interface. init
 * creates that renderer for the view, passes the view's touch events to it, and registers this
 * object to hear when it completes. The GL callbacks and frame updates are forwarded to it. A
 * packed I420 buffer is first split into Y, U and V arrays that are reused while the frame size
 * stays the same. A screenshot starts when screenShot hands the path to the library, and ends when
 * the library calls onComplete, which passes the file name to the callback set earlier. The
 * fisheye settings and getters go straight to the wrapped renderer.
 */
package com.velravik.video.view.opengl;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.sdk.player.ShowMode;
import com.galvotra.fisheye.render.FisheyeRenderer.CameraType;
import com.galvotra.fisheye.render.FisheyeRenderer.DisplayScene;
import com.galvotra.fisheye.render.FisheyeRenderer.OnCompleteListener;
import com.galvotra.fisheye.render.FisheyeRenderer.SourceType;
import com.galvotra.fisheye.render.FisheyeRenderer.ViewConfig;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 鱼眼的渲染类
 */
public class FisheyeRenderer implements VelravikRenderer, OnCompleteListener
{

	private GLSurfaceView mGlView;
	private com.galvotra.fisheye.render.FisheyeRenderer mRenderer;
	private ScreenShotHelper.OnScreenshotCallback mScreenShotCallback;
	private String mScreenShotPath;

	public FisheyeRenderer(GLSurfaceView glView)
	{
		mGlView = glView;
		init(glView);
	}

	/**
	 * Called from the constructor, so an override in a subclass runs before that subclass's own
	 * field initializers.
	 */
	protected void init(GLSurfaceView glView)
	{
		mRenderer = com.galvotra.fisheye.render.FisheyeRenderer.create(glView);
		glView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// The library's return value decides whether the view consumes the touch.
				return mRenderer.onTouchEvent(event);
			}
		});
		mRenderer.setCompleteListener(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// The GL callbacks skip forwarding while no renderer exists.
		if (mRenderer != null)
			mRenderer.onSurfaceCreated(gl, config);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		if (mRenderer != null)
			mRenderer.onSurfaceChanged(gl, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		if (mRenderer != null)
			mRenderer.onDrawFrame(gl);
	}

	@Override
	public void update(int w, int h)
	{

	}

	@Override
	public Surface getSurface()
	{
		// Returns whatever createSurface gives on each call. Nothing is cached here.
		return mRenderer.createSurface();
	}

	@Override
	public void update(ByteBuffer buffer, int w, int h)
	{
		if (mRenderer != null)
		{
			// split the I420 frame into its Y, U and V planes
			int nSize = w * h;
			// For 640x480, nSize is 307200, so Y gets 307200 bytes and U and V get 76800 each. The
			// buffer must then hold 460800 bytes from its current position. Arrays are reallocated
			// only when the frame size changes.
			if (y == null || y.length != nSize)
				y = new byte[nSize];

			if (u == null || u.length != nSize / 4)
				u = new byte[nSize / 4];

			if (v == null || v.length != nSize / 4)
				v = new byte[nSize / 4];

			// Each get advances the buffer's position, so the planes must be read in this order:
			// Y, then U, then V. If fewer bytes remain than requested, ByteBuffer.get throws.
			buffer.get(y, 0, y.length);
			buffer.get(u, 0, u.length);
			buffer.get(v, 0, v.length);
			mRenderer.onYuvFrame(y, u, v, w, h);
		}
	}

	@Override
	public void update(byte[] y, byte[] u, byte[] v, int yStride, int uvStride, int width, int height)
	{
		if (mRenderer != null)
		{
			// Only the planes, width and height are passed on.
			mRenderer.onYuvFrame(y, u, v, width, height);
		}
	}

	@Override
	public void changeRenderSize(float scale, float midX, float midY,
								 float offX)
	{

	}

	@Override
	public void changeRenderBoundBy(float offsetX, float offsetY)
	{

	}

	@Override
	public void changeRenderRoundTo(float vertValue, float horiValue)
	{

	}

	@Override
	public void clearGlCache(boolean clear)
	{
	}

	@Override
	public void destory()
	{
		mRenderer.release();
	}

	@Override
	public void stopDisplay(boolean stop)
	{
	}

	@Override
	public void setShowMode(ShowMode mode)
	{
	}

	@Override
	public void stopRenderData(boolean stop)
	{
	}

	@Override
	public void forceRender()
	{
	}

	@Override
	public int getTransX()
	{
		return 0;
	}

	@Override
	public int getTransY()
	{
		return 0;
	}

	@Override
	public float getBoundX()
	{
		return 0;
	}

	@Override
	public float getBoundY()
	{
		return 0;
	}

	@Override
	public void setDeviceType(DeviceType type)
	{
	}

	/**
	 * The plane arrays reused by update(ByteBuffer, int, int). In the other update overload,
	 * parameters with the same names hide these fields.
	 */
	byte[] y = null;
	byte[] u = null;
	byte[] v = null;

	@Override
	public void screenShot(String picPath, boolean needThumb, boolean snapMode)
	{
		if (mRenderer != null)
		{
			mScreenShotPath = picPath;
			// The finished capture is reported later through onComplete, not returned from here.
			mRenderer.setFileName(picPath);
		}
	}

	@Override
	public void setFishEyeOrientation(DisplayScene scene)
	{
		mRenderer.setDisplayScene(scene);
	}

	@Override
	public DisplayScene getFishEyeOrientation()
	{
		return mRenderer.getDisplayScene();
	}

	@Override
	public void setCutRadiusPx(int radius)
	{
		// The radius is passed unchanged as the library's zoom level, and getCutRadiusPx reads it
		// back from there.
		mRenderer.setZoomLevel(radius);
	}

	@Override
	public int getCutRadiusPx()
	{
		return mRenderer.getZoomLevel();
	}

	@Override
	public void setFishConfigure(SourceType sourceType, ViewConfig viewConfig)
	{
		mRenderer.setSourceType(sourceType, viewConfig);
	}

	@Override
	public void setFishConfigure(SourceType sourceType, String config)
	{
		mRenderer.setSourceFromText(sourceType, config);
	}

	@Override
	public String getCurrConfigText()
	{
		// Reports the library's path prefix as the current configuration text.
		return mRenderer.getPathPrefix();
	}

	@Override
	public void setCameraType(CameraType cameraType)
	{
		mRenderer.setCameraType(cameraType);
	}

	@Override
	public void setScreenShotCallback(ScreenShotHelper.OnScreenshotCallback call)
	{
		mScreenShotCallback = call;
	}

	@Override
	public void onComplete(String filename)
	{
		if (mScreenShotCallback != null)
			mScreenShotCallback.onScreenShot(filename);
	}
}
