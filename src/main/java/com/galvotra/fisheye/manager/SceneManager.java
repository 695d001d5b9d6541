/*
 * Keeps a set of scenes keyed by name, one of which is current, and a Renderer whose viewport it
 * zooms. init builds the renderer and four scenes and saves each scene's state. The animators
 * blend one scene's rotation, camera and projection toward a copy of another scene, and for the
 * fixed pairs they switch the current scene when they end. A Handler turns auto travel of the
 * current scene on or off after a delay. Yaw and pitch limits come from the lens mode, the aspect
 * ratio and the current zoom.
 */
package com.galvotra.fisheye.manager;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.galvotra.fisheye.transform.Camera;
import com.galvotra.fisheye.transform.Projection;
import com.galvotra.fisheye.core.Renderer;
import com.galvotra.fisheye.transform.Rotation;
import com.galvotra.fisheye.render.FisheyeRenderer.CameraType;
import com.galvotra.fisheye.scene.AnimatedScene;
import com.galvotra.fisheye.scene.DomeHorizontalScene1;
import com.galvotra.fisheye.scene.DomeHorizontalScene2;
import com.galvotra.fisheye.scene.Scene;
import com.galvotra.fisheye.scene.SceneType;
import com.galvotra.fisheye.scene.TimedScene;
import com.galvotra.fisheye.util.AnimatorEndListener;

import java.util.Timer;

public class SceneManager {

	private String currentSceneId;
	/**
	 * Keyed by each scene's getName(); setCurrentScene and the animators look scenes up by these
	 * keys.
	 */
	private android.support.v4.util.ArrayMap<String, Scene> scenes = new android.support.v4.util.ArrayMap<String, Scene>();
	private volatile boolean running = true;

	private Timer timer = new Timer();
	private Renderer renderer;

	/**
	 * Set at the end of init and cleared by reset; it gates resumeRendering and decides whether
	 * setCurrentScene checks and maps the id.
	 */
	private boolean ready = false;
	
	/**
	 * Base size passed to initRenderer; setViewport scales from it, so renderer.width / width is
	 * the current zoom factor.
	 */
	public float width = 0;
	public float height = 0;
	
	private int lastWidth = 0;
	private int lastHeight = 0;
	
	private SceneType projectionMode = SceneType.DOME1;
	/**
	 * Chooses which formulas the yaw and pitch limit getters use.
	 */
	private com.galvotra.fisheye.render.FisheyeRenderer.CameraType lensMode = CameraType.TYPE_AUTO;
	
	protected SceneManager() {

	}

	public static SceneManager create() {
		return new SceneManager();
	}

	// 8888 turns auto travel of the named current scene on, 6666 turns it off
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Each branch acts only if the named scene is still current when the message is
			// handled, so a queued message for a scene that was switched away from does nothing.
			if (msg.what == 8888) {
				if (msg.obj != null && msg.obj instanceof String) {
					String sceneName = (String) msg.obj;
					if (getCurrentScene() != null
							&& getCurrentScene().getName().equals(sceneName)) {
						getCurrentScene().setAutoTravel(true);
					}
				}
			} else if (msg.what == 6666) {

				if (msg.obj != null && msg.obj instanceof String) {
					String sceneName = (String) msg.obj;
					if (getCurrentScene() != null
							&& getCurrentScene().getName().equals(sceneName)) {
						getCurrentScene().setAutoTravel(false);
					}

				}
			}
			super.handleMessage(msg);
		}

	};

	public void showScene(String sceneName) {
		showSceneDelayed(0, sceneName);
	}

	public void hideScene(String sceneName) {
		hideSceneDelayed(0, sceneName);
	}

	public void showSceneDelayed(long delay, String sceneName) {

		// A queued hide is dropped so the latest request wins; even with delay 0 the change runs
		// on a later pass of the message queue, not inline.
		handler.removeMessages(6666);
		Message message = handler.obtainMessage(8888, sceneName);
		handler.sendMessageDelayed(message, delay);
	}

	public void hideSceneDelayed(long delay, String sceneName) {
		// Likewise drops any queued show before queuing the hide.
		handler.removeMessages(8888);
		Message message = handler.obtainMessage(6666, sceneName);
		handler.sendMessageDelayed(message, delay);
	}

	public void pauseRendering() {

		if (renderer != null) {
			renderer.pause();
		}
	}

	public void initRenderer(int offsetX, int offsetY, int width, int height) {
		renderer = new Renderer(offsetX, offsetY, width, height);
		this.width = width;
		this.height = height;
	}

	public void resumeRendering() {
		// Does nothing before init or after reset, since ready is false then; pauseRendering has
		// no such check.
		if (renderer != null && ready) {
			renderer.resume();
		}
	}

	/**
	 * @return the renderer
	 */
	public Renderer getRenderer() {
		return renderer;
	}

	public void init(Context context, int width, int height) {
		// Stops the threads of scenes from any earlier init before the map is refilled.
		releaseScenes();

		initRenderer(0, 0, width, height);

		AnimatedScene scene1 = AnimatedScene.create(this, context, width, height);
		// This saved state is what restoreState returns to when a switch animation ends.
		scene1.saveState();
		scenes.put(scene1.getName(), scene1);
		
		TimedScene scene2 = TimedScene.create(this, context, width, height);
		scene2.saveState();
		scenes.put(scene2.getName(), scene2);
				
		DomeHorizontalScene1 scene3 = DomeHorizontalScene1.create(this, context, width, height);
		scene3.saveState();
		scenes.put(scene3.getName(), scene3);
		
		
		DomeHorizontalScene2 scene4 = DomeHorizontalScene2.create(this, context, width, height);
		scene4.saveState();
		scenes.put(scene4.getName(), scene4);

		
		// An id stored through setCurrentScene before init is kept only if it names one of the
		// scenes just built; otherwise the AnimatedScene becomes current.
		if(TextUtils.isEmpty(currentSceneId) || !scenes.containsKey(currentSceneId)) {
			currentSceneId = scene1.getName();
		}
		// Set last, so a setCurrentScene call made before this point only stores the id.
		ready = true;

	}

	/**
	 * Returns an unstarted one-second animator, or null if either name is unknown; the caller must
	 * start it.
	 */
	public ValueAnimator animateBetween(final String scene1, final String scene2) {
		
		
		final Scene scene1Orig = getScene(scene1);
		final Scene scene2Orig = getScene(scene2);

		if(scene1Orig == null || scene2Orig == null) {
			return null;
		}
		
		
		// The copies are fixed endpoints, because the live scene1 object is overwritten on every
		// frame and its own values cannot serve as the start point.
		final Scene d1 = getScene(scene1).copy();
		final Scene d2 = getScene(scene2).copy();
		
		//keep rotation side effect between different scenes
		d2.getRotation().angle = d1.getRotation().angle;

		
		if(d1 == null || d2 == null) {
			return null;
		}

		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(1000);

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// val runs from 0 to 1; at 0.5, rotation, camera and projection sit halfway
				// between the two copies, and the viewport scale is the mean of their scales.
				float val = (Float) animation.getAnimatedValue();
				
				final Scene currentScene = getScene(scene1);
						
				if(currentScene != null) {
					
					blendScene(currentScene , d1, d2, val);
					setViewport(d1.getScale(), d2.getScale(), val);
					scenes.put(scene1, currentScene);
				}
			}
		});
		return animator;

	}
	
	

	/**
	 * Same blend as animateBetween for the fixed SCENE1 to SCENE2 pair, without viewport scaling,
	 * plus an end step that hands over to SCENE2.
	 */
	public ValueAnimator animateScene1To2() {
		
		final Scene scene1Orig = getScene("SCENE1");
		final Scene scene2Orig = getScene("SCENE2");

		if(scene1Orig == null || scene2Orig == null) {
			return null;
		}
		
		
		final Scene d1 = getScene("SCENE1").copy();
		final Scene d2 = getScene("SCENE2").copy();
		
		//keep rotation side effect between different scenes
		d2.getRotation().angle = d1.getRotation().angle;

		
		if(d1 == null || d2 == null) {
			return null;
		}

		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(1000);

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float val = (Float) animation.getAnimatedValue();
				
				final Scene scene1 = getScene("SCENE1");
						
				if(scene1 != null) {
					
					blendScene(scene1, d1, d2, val);
					scenes.put(d1.getName(), scene1);
				}
			}
		});

		animator.addListener(new AnimatorEndListener() {

			@Override
			public void onAnimationEnd(Animator animation) {
				
				super.onAnimationEnd(animation);
				// Once ready, this also sets projection mode DOME2.
				setCurrentScene("SCENE2");
				
				final Scene scene2 = getScene("SCENE2");
				final Scene scene1 = getScene("SCENE1");
				
				if(scene1 != null && scene2 != null) {
					// SCENE1 goes back to the state saved in init but keeps the angle it reached,
					// and SCENE2 takes the same angle, so the view does not jump.
					float angleFrom = scene1.getRotation().angle; 
					scene1.restoreState();
					scene1.getRotation().angle = angleFrom;
					
					scene2.getRotation().angle = angleFrom;
					
					// Turns on auto travel of SCENE2, now current, through the handler message.
					showScene("SCENE2");
				}
				

			}
		});
		return animator;

	}
	
	
/**
 * Like animateScene1To2 but for the two horizontal dome scenes, and it also zooms the viewport
 * between their scales on each frame.
 */
public ValueAnimator animateHorizontalSwitch() {
		
		final Scene scene1Orig = getScene("DomeSceneHorizontal1");
		final Scene scene2Orig = getScene("DomeSceneHorizontal2");

		if(scene1Orig == null || scene2Orig == null) {
			return null;
		}
		
		
		final Scene d1 = getScene("DomeSceneHorizontal1").copy();
		final Scene d2 = getScene("DomeSceneHorizontal2").copy();
		
		//keep rotation side effect between different scenes
		d2.getRotation().angle = d1.getRotation().angle;

		
		if(d1 == null || d2 == null) {
			return null;
		}

		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(1000);

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float val = (Float) animation.getAnimatedValue();
				
				final Scene scene1 = getScene("DomeSceneHorizontal1");
						
				if(scene1 != null) {
					
					blendScene(scene1, d1, d2, val);
					setViewport(d1.getScale(), d2.getScale(), val);
					scenes.put(d1.getName(), scene1);
				}
			}
		});

		animator.addListener(new AnimatorEndListener() {

			@Override
			public void onAnimationEnd(Animator animation) {
				
				super.onAnimationEnd(animation);
				// Once ready, this sets projection mode DOME_HOR_NORMAL.
				setCurrentScene("DomeSceneHorizontal2");
				
				final Scene scene2 = getScene("DomeSceneHorizontal2");
				final Scene scene1 = getScene("DomeSceneHorizontal1");
				
				if(scene1 != null && scene2 != null) {
					float angleFrom = scene1.getRotation().angle; 
					scene1.restoreState();
					scene1.getRotation().angle = angleFrom;
					
					scene2.getRotation().angle = angleFrom;
					
					showScene("DomeSceneHorizontal2");
				}
				

			}
		});
		return animator;

	}
	
	
	
	

	/**
	 * Writes newly interpolated rotation, camera and projection into target and returns that same
	 * object.
	 */
	private Scene blendScene(final Scene target,  final Scene d1, final Scene d2,
			float factor) {

		target.setRotation(interpolate(d1.getRotation(), d2.getRotation(), factor));
		target.setCamera(interpolate(d1.getCamera(), d2.getCamera(), factor));
		target.setProjection(interpolate(d1.getProjection(), d2.getProjection(), factor));
		
		return target;
	}
	
	private Projection interpolate(Projection c1, Projection c2, float f1) {
		return Projection.interpolate(c1, c2, f1);
	}
	
	private Camera interpolate(Camera d1, Camera d2, float f1) {
		return Camera.interpolate(d1, d2, f1);
	}

	
	private Rotation interpolate(Rotation b1, Rotation b2, float f1) {
		return Rotation.interpolate(b1, b2, f1);
		
	}

	/**
	 * Before init, any id is stored unchecked and init validates it later; after init, unknown ids
	 * are ignored.
	 */
	public void setCurrentScene(String sceneId) {
		
		if(!ready) {
			this.currentSceneId = sceneId;
			return;
		}
				
		if(scenes.containsKey(sceneId)) {
			this.currentSceneId = sceneId;
			
			// Only these three ids change the projection mode; any other known id keeps the
			// previous mode.
			if(sceneId.equals("SCENE1")) {
				setProjectionMode(SceneType.DOME1);
			} else if(sceneId.equals("SCENE2")) {
				setProjectionMode(SceneType.DOME2);
			} else if(sceneId.equals("DomeSceneHorizontal2")) {
				setProjectionMode(SceneType.DOME_HOR_NORMAL);
			}
		}
	}
	
	public Scene getCurrentScene() {
		return getScene(currentSceneId);
	}

	public Scene getScene(String sceneId) {
		return scenes.get(sceneId);
	}

	/**
	 * Afterwards init is needed again: the scenes are gone, ready is false and no scene is
	 * current. A cancelled Timer cannot accept new tasks.
	 */
	public void reset() {
		if (timer != null) {
			timer.cancel();
		}

		releaseScenes();

		if (renderer != null) {
			renderer.pause();
		}

		ready = false;
		currentSceneId = null;
	}

	public float getWidth() {
		return width;
	}
	
	public float getHeight() {		
		return height;
	}

	public SceneType getProjectionMode() {
		return projectionMode;
	}

	public void setProjectionMode(SceneType projectionMode) {
		this.projectionMode = projectionMode;
	}
	
	
	public void setLensMode(CameraType type) {
		this.lensMode = type;
	}
	
	
	
	/**
	 * Needs init first, because renderer is dereferenced. The range is 2.2 when either side
	 * exceeds 1.2 times the other, otherwise 3.3, and it scales with zoom: for 1000x600 at
	 * renderer width 1200 the aspect is about 1.67, so the result is 2.2 * 1.2 = 2.64.
	 */
	public float getMaxYaw() {
		if(lensMode == CameraType.TYPE_100W) {
			// The 100W lens adds a zoom term inside the bracket before the outer zoom factor: at
			// zoom 1.2 on 1000x600 this gives (1.8 + 0.18) * 1.2 = 2.376.
			return (width/(height*1.0f)>1.2 ||height/(width*1.0f)>1.2?1.8f + renderer.width/(width*1.0f) * 0.15f : 3.4199998f + renderer.width/(width*1.0f)*0.15f) * renderer.width/(width*1.0f);
		}
		
		return (width/(height*1.0f)>1.2 ||height/(width*1.0f)>1.2?2.2f:3.3f) * renderer.width/(width*1.0f);
	}
	
	public float getMinYaw() {
		if(lensMode == CameraType.TYPE_100W) {
			// Uses the width zoom ratio, like getMaxYaw. setViewport scales both sides by one
			// factor, so the two ratios match up to int truncation.
			return -(width/(height*1.0f)>1.2 ||height/(width*1.0f)>1.2?1.8f + renderer.height/(height*1.0f) * 0.2f : 3.4199998f +renderer.height/(height*1.0f) * 0.15f) * renderer.width/(width*1.0f);
		} else {
			// Negative of the default-lens branch of getMaxYaw.
			return -(width/(height*1.0f)>1.2 ||height/(width*1.0f)>1.2?2.2f:3.3f) * renderer.width/(width*1.0f);
		}
	}
	
	
	/**
	 * Uses the height zoom ratio z: the default lens gives 3.6 * z, and the 100W lens gives (0.3 +
	 * 0.3z) * z, which is 0.6 at zoom 1.
	 */
	public float getMaxPitch() {
		
		if(lensMode == CameraType.TYPE_100W) {
			return (0.3f + renderer.height/(height*1.0f) * 0.3f) * renderer.height/(height*1.0f);
		} else {
			return (3.6f) * renderer.height/(height*1.0f);
		}
	}
	
	
	/**
	 * Negative of getMaxPitch for either lens.
	 */
	public float getMinPitch() {
		if(lensMode == CameraType.TYPE_100W) {
			return -(0.3f + renderer.height/(height*1.0f) * 0.3f) * renderer.height/(height*1.0f);
		} else {
			return -(3.6f) * renderer.height/(height*1.0f);
		}
	}
	
	/**
	 * Centers the zoomed viewport: with width 1000, height 600 and scale 1.2, w = 1200, h = 720,
	 * dx = -100 and dy = -60, so the extra size extends equally past each edge; the casts truncate
	 * toward zero.
	 */
	public void setViewport(float scaleFrom, float scaleTo, float fraction) {
		float scale = scaleFrom + ( scaleTo -scaleFrom ) * fraction;
		int dx = 0;
		int dy = 0;
		int w = (int) (width * scale);
		int h = (int) (height * scale);
		dx =  (int) ((w - width)/2f * -1) ;
		dy =  (int) ((h - height)/2f * -1) ;


		getRenderer().offsetX = dx;
		getRenderer().offsetY = dy;
		getRenderer().width = w;
		getRenderer().height = h;
	
	}

	/**
	 * Calls stopThread on each scene, then empties the map.
	 */
	public void releaseScenes() {
		if (scenes != null) {
			for(int i=0;i<scenes.size();i++) {
				scenes.valueAt(i).stopThread();
			}
			scenes.clear();
		}

	}
}
