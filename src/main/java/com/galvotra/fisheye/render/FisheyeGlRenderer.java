/*
 * Drives the fisheye GL view. It owns a SceneManager and three installers: dome YUV, ball YUV and
 * media player. currentInstaller and currentSink point at one of them, chosen by render mode or by
 * source type. The GL callbacks run under Constant.LOCK: surface creation and resize go to every
 * installer and then set up the scene manager, and each frame pushes the manager's projection and
 * the current scene's matrix into the current installer and takes any pending screenshot. YUV
 * frames arrive through onYuvFrame and go to the current sink, while file playback draws into a
 * Surface built from the media-player installer's texture. Text of the form
 * offsetX_offsetY_camera_scene is parsed into a ViewConfig and applied through setSourceType.
 */
package com.galvotra.fisheye.render;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;

import com.galvotra.fisheye.api.FrameCallback;
import com.galvotra.fisheye.install.BallYuvInstaller;
import com.galvotra.fisheye.install.DomeMediaPlayerInstaller;
import com.galvotra.fisheye.install.DomeYuvInstaller;
import com.galvotra.fisheye.manager.SceneManager;
import com.galvotra.fisheye.scene.Scene;
import com.galvotra.fisheye.touch.GestureHandler;
import com.galvotra.fisheye.util.Constant;
import com.galvotra.fisheye.util.Logger;
import com.galvotra.fisheye.util.ViewUtil;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class FisheyeGlRenderer extends FisheyeRenderer {
    private static final DisplayScene DEFAULT_SCENE = DisplayScene.DOME_VERTICAL;
    private final Object lock = new Object();
    /**
     * Last scene applied by setDisplayScene; onSurfaceChanged selects it again after the scene
     * manager is re-initialised for the new size.
     */
    private DisplayScene displayScene = DEFAULT_SCENE;
    private CameraType cameraType = CameraType.TYPE_AUTO;
    private SourceType sourceType = SourceType.REAL_TIME;
    private int zoomLevel = 0;
    /**
     * Holds the installers in the order yuv, media player, ball; surface creation and resize are
     * forwarded to each entry.
     */
    private ArrayList<com.galvotra.fisheye.api.Renderer> installers = new ArrayList<com.galvotra.fisheye.api.Renderer>();
    private RenderMode renderMode = RenderMode.DOME;
    /**
     * Size of the last YUV frame passed to onYuvFrame; it stays 0 until a frame arrives, and
     * captureFrame then falls back to the view size.
     */
    private int lastWidth;
    private int lastHeight;
    private SceneManager sceneManager;
    private DomeYuvInstaller yuvInstaller;
    private BallYuvInstaller ballInstaller;
    /**
     * currentSink and currentInstaller are always assigned together, to the same installer, by
     * setRenderMode and setSourceType; the sink receives YUV frames, the installer receives
     * projection, matrix and settings.
     */
    private FrameCallback currentSink;
    private com.galvotra.fisheye.api.Renderer currentInstaller;
    private DomeMediaPlayerInstaller mediaPlayerInstaller;

    /**
     * initInstallers runs after the scene manager exists because the dome YUV installer is built
     * with it; it ends with setRenderMode(DOME), so currentInstaller is non-null from construction
     * on.
     */
    public FisheyeGlRenderer(GLSurfaceView glSurfaceView) {
        super(glSurfaceView);
        this.sceneManager = SceneManager.create();
        initInstallers();
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        synchronized (Constant.LOCK) {
            super.onSurfaceCreated(gl10, eglConfig);
            Log.d("surfaceView", "fisheye onSurfaceCreated");
            // Calls release() on every installer each time a GL surface is created.
            notifyObjectsCreated();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        synchronized (Constant.LOCK) {
            super.onSurfaceChanged(gl10, width, height);
            Log.d("surfaceView", "fisheye onSurfaceChanged");
            // Order matters here: installers get the new size first, then the scene manager is
            // re-initialised for it, the remembered scene is selected again, and its display is
            // scheduled 6000 ms later.
            notifyObjectsChanged(width, height);
            sceneManager.init(getAppContext(), width, height);
            setDisplayScene(displayScene);
            sceneManager.showSceneDelayed(6000L, sceneManager.getCurrentScene().getName());
        }
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        synchronized (Constant.LOCK) {
            super.onDrawFrame(gl10);
            if (currentInstaller != null) {
                // Rendering is paused on every frame that has an installer; in this class only
                // setSourceType and setDisplayScene resume it.
                sceneManager.pauseRendering();

                currentInstaller.setProjection(sceneManager.getProjectionMode());
                if (sceneManager.getCurrentScene() != null)
                    currentInstaller.setMatrix(sceneManager.getCurrentScene().createRenderer().getMatrix());

                // A capture armed by setFileName is taken once, after this frame's projection and
                // matrix are set, and clearing the flag makes later frames skip it.
                if (captureRequested) {
                    captureFrame();
                    captureRequested = false;
                }

            } else {
                Logger.log("onDrawFrame mobject null");
            }

        }
    }

    private void captureFrame() {
        int w = (int) viewSize.x;
        int h = (int) viewSize.y;
        // The view size is the first pair and the last frame size the second, falling back to the
        // view size while none has arrived; a 1080x1920 view with a 1280x720 feed gives
        // saveFrame(1080, 1920, 1280, 720, ...).
        ViewUtil.saveFrame(w, h, lastWidth != 0 ? lastWidth : w, lastHeight != 0 ? lastHeight : h, fileName, completeListener);
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Touches go to the current scene's gesture handler; without a scene or handler this
        // returns false, so the event counts as unconsumed.
        Scene currentScene = sceneManager.getCurrentScene();
        if (currentScene == null) return false;
        GestureHandler mesh = currentScene.getMesh();
        if (mesh == null) return false;
        return mesh.onTouchEvent(motionEvent);
    }

    @Override
    public void onYuvFrame(byte[] y, byte[] u, byte[] v, int width, int height) {
        // Frames are dropped while no sink is set; the projection is refreshed before forwarding
        // so the installer uses the manager's current mode.
        if (currentSink != null) {
            if (currentInstaller != null) {
                currentInstaller.setProjection(sceneManager.getProjectionMode());
            }
            currentSink.onYuvFrame(y, u, v, width, height);
            // Recorded for captureFrame; this runs on the caller's thread without Constant.LOCK.
            this.lastWidth = width;
            this.lastHeight = height;

        }
    }

    @Override
    public Surface createSurface() {
        // Frames written to this Surface land in the media-player installer's SurfaceTexture, the
        // path used for the FILE source.
        return new Surface(this.mediaPlayerInstaller.getSurfaceTexture());
    }

    /**
     * Checks format only. The first four '_'-separated fields must be digits, as in "12_34_1_0";
     * extra fields are ignored, and a signed value such as "-5" fails. Camera and scene values are
     * checked in parseConfig.
     */
    public boolean isValidConfig(String configText) {
        if (TextUtils.isEmpty(configText)) return false;
        String[] splits = configText.split("_");
        if (splits.length < 4) return false;
        if (TextUtils.isDigitsOnly(splits[0])
                && TextUtils.isDigitsOnly(splits[1])
                && TextUtils.isDigitsOnly(splits[2])
                && TextUtils.isDigitsOnly(splits[3])
                ) {
            return true;
        }
        return false;
    }

    @Override
    public void setSourceFromText(SourceType sourceType, String configText) {
        try {
            ViewConfig config = parseConfig(configText);
            setSourceType(sourceType, config);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setSourceType(SourceType sourceType, ViewConfig config) {
        // REAL_TIME selects the dome YUV installer and FILE the media-player one, replacing
        // whatever setRenderMode chose.
        this.sourceType = sourceType;
        if (this.sourceType == SourceType.REAL_TIME) {
            this.currentInstaller = this.yuvInstaller;
            this.currentSink = this.yuvInstaller;
        } else if (this.sourceType == SourceType.FILE) {
            this.currentInstaller = this.mediaPlayerInstaller;
            this.currentSink = this.mediaPlayerInstaller;
        }
        // With a null config only the installer switch and the rendering resume happen.
        if (config != null) {

            this.currentInstaller.setOffset(config.getOffsetX(), config.getOffsetY());
            this.currentInstaller.setCameraType(config.getCameraType());
            setDisplayScene(config.getDisplayScene());
        }
        sceneManager.resumeRendering();
    }

    private ViewConfig parseConfig(String configStr) {
        // Turns "12_34_1_0" into offsets 12 and 34, TYPE_100W and DOME_VERTICAL; a scene value of
        // 2 maps to null in DisplayScene.fromValue, so BALL throws here.
        String splits[] = configStr.split("_");

        if (!isValidConfig(configStr))
            throw new IllegalArgumentException("parse fisheye configure text failed , illegal configure string format! @" + configStr);

        int offsetX = parseDigits(splits[0]);
        int offsetY = parseDigits(splits[1]);
        CameraType cameraType = CameraType.fromValue(parseDigits(splits[2]));
        DisplayScene displayScene = DisplayScene.fromValue(parseDigits(splits[3]));
        if (cameraType == null || displayScene == null) {
            throw new IllegalArgumentException("parse fisheye configure text failed , illegal configure string format at CameraType or DisplayScene! @" + configStr);
        }
        return new ViewConfig(offsetX, offsetY, cameraType, displayScene);

    }

    private int parseDigits(String digitStr) {
        if (!TextUtils.isDigitsOnly(digitStr)) {
            throw new IllegalArgumentException("parse fisheye configure text failed , illegal configure string format at text:" + digitStr + " !");
        }
        return Integer.parseInt(digitStr);
    }

    @Override
    public String getPathPrefix() {
        // Cuts the config key at its last '0' and appends the scene value. A key "K10" with
        // DOME_HORIZONTAL gives "K1" + 1 = "K11", and a key without '0' is kept whole.
        String prefix = this.currentInstaller.getConfigKey();
        int index = prefix.lastIndexOf("0");
        if (index != -1)
            prefix = prefix.substring(0, index);
        prefix += getDisplayScene().getValue();
        return prefix;
    }

    @Override
    public void release() {
        sceneManager.reset();
        Constant.nativeFreeCache();
    }

    public void setRenderMode(RenderMode renderMode) {
        this.renderMode = renderMode;
        // Only the current installer and sink change; the display scene and any source config are
        // left as they are.
        switch (renderMode) {
            case BALL:
                this.currentInstaller = this.ballInstaller;
                this.currentSink = this.ballInstaller;
                break;
            case DOME:
                this.currentInstaller = this.yuvInstaller;
                this.currentSink = this.yuvInstaller;
                break;
        }
    }

    @Override
    public DisplayScene getDisplayScene() {
        return this.displayScene;
    }

    @Override
    public void setCameraType(CameraType cameraType) {
        // Null is ignored; otherwise the type is stored and applied to the current installer only.
        if (cameraType == null) return;
        this.cameraType = cameraType;
        this.currentInstaller.setCameraType(this.cameraType);
    }

    @Override
    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        // The zoom level is handed to the installer as its mode value.
        this.currentInstaller.setMode(this.zoomLevel);
    }

    @Override
    public int getZoomLevel() {
        return this.zoomLevel;
    }

    @Override
    public void setDisplayScene(DisplayScene displayScene) {
        // The previous scene is hidden first. DOME_VERTICAL selects "SCENE1" and DOME_HORIZONTAL
        // "DomeSceneHorizontal1", each shown after 6000 ms; BALL matches no case, so no scene is
        // selected, yet the value is still stored.
        if (sceneManager.getCurrentScene() != null) {
            sceneManager.hideScene(sceneManager.getCurrentScene().getName());
        }
        switch (displayScene) {
            case DOME_VERTICAL:
                sceneManager.setCurrentScene("SCENE1");
                sceneManager.showSceneDelayed(6000L, "SCENE1");
                break;
            case DOME_HORIZONTAL:
                sceneManager.setCurrentScene("DomeSceneHorizontal1");
                sceneManager.showSceneDelayed(6000L, "DomeSceneHorizontal1");
                break;
        }
        sceneManager.resumeRendering();
        this.displayScene = displayScene;
    }

    private void initInstallers() {
        this.yuvInstaller = new DomeYuvInstaller(this.sceneManager);
        this.ballInstaller = new BallYuvInstaller();
        this.mediaPlayerInstaller = new DomeMediaPlayerInstaller();

        // Cleared first so the list holds exactly these three, in this order.
        installers.clear();
        installers.add(yuvInstaller);
        installers.add(mediaPlayerInstaller);
        installers.add(ballInstaller);

        setRenderMode(renderMode);
    }

    private void notifyObjectsCreated() {
        // The constructor always fills the list, so this branch only logs.
        if (installers == null || installers.isEmpty()) {
            Logger.log("onObjectsCreated no objects");
            return;
        }
        for (com.galvotra.fisheye.api.Renderer installer : installers) {
            installer.release();
        }
    }

    private void notifyObjectsChanged(int width, int height) {
        if (installers == null || installers.isEmpty()) {
            Logger.log("onObjectsChanged no objects");
            return;
        }
        for (com.galvotra.fisheye.api.Renderer installer : installers) {
            installer.setSize(width, height);
        }
    }

}
