/*
 * Wraps a renderer from the com.eapil.lib library, which is built from the view's context and
 * handed out through getEapilRenderer. Drawing happens only after bindGlSurfaceView installs that
 * library's own context factory and frame renderer on the view, so the GL callbacks declared here
 * are not what the view calls. Every other VelravikRenderer method does nothing, and the getters
 * return 0 or null because this class keeps no transform, fisheye or surface state of its own.
 */
package com.velravik.video.view.opengl;

import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.sdk.player.ShowMode;
import com.galvotra.fisheye.render.FisheyeRenderer;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Eapil 的渲染类
 */
public class EapilRenderer implements VelravikRenderer
{
	/**
	 * Created once in the constructor and never replaced. It is the object whose inner
	 * ContextFactory and FrameRenderer actually serve the view.
	 */
	private com.eapil.lib.EapilRenderer mRender;

	public EapilRenderer(GLSurfaceView glView)
	{
		// Only the view's context is taken here. The view is not bound until bindGlSurfaceView
		// runs.
		mRender = new com.eapil.lib.EapilRenderer(glView.getContext());
	}

	public com.eapil.lib.EapilRenderer getEapilRenderer()
	{
		return mRender;
	}

	public void bindGlSurfaceView(GLSurfaceView glView)
	{
		// GLSurfaceView needs the context factory set before setRenderer, so this order must stay.
		// A view accepts setRenderer only once, so binding the same view a second time throws.
		glView.setEGLContextFactory(mRender.new ContextFactory());
		glView.setRenderer(mRender.new FrameRenderer());
	}

	@Override
	public void destory()
	{
	}

	@Override
	public void stopDisplay(boolean stop)
	{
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

	@Override
	public void setShowMode(ShowMode mode)
	{
	}

	@Override
	public FisheyeRenderer.DisplayScene getFishEyeOrientation()
	{
		return null;
	}

	@Override
	public void setFishEyeOrientation(FisheyeRenderer.DisplayScene displayScene)
	{
	}

	@Override
	public void setCutRadiusPx(int radius)
	{
	}

	@Override
	public int getCutRadiusPx()
	{
		return 0;
	}

	@Override
	public void setFishConfigure(FisheyeRenderer.SourceType sourceType, FisheyeRenderer.ViewConfig viewConfig)
	{
	}

	@Override
	public void setFishConfigure(FisheyeRenderer.SourceType sourceType, String config)
	{
	}

	@Override
	public String getCurrConfigText()
	{
		return null;
	}

	@Override
	public void setCameraType(FisheyeRenderer.CameraType cameraType)
	{
	}

	@Override
	public void setScreenShotCallback(ScreenShotHelper.OnScreenshotCallback callback)
	{

	}

	@Override
	public void screenShot(String picPath, boolean needThumb, boolean snapMode)
	{
	}

	@Override
	public void update(int w, int h)
	{

	}

	@Override
	public Surface getSurface()
	{
		return null;
	}

	@Override
	public void update(ByteBuffer buffer, int w, int h)
	{

	}

	@Override
	public void update(byte[] y, byte[] u, byte[] v, int ystride, int uvStride, int w, int h)
	{

	}

	/**
	 * Left empty because frames are drawn by the bound FrameRenderer, not through these callbacks.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{

	}

	@Override
	public void onDrawFrame(GL10 gl)
	{

	}
}
