/*
 * Base state for a displayed image: the rotation, camera and projection that subclasses set up,
 * plus the scene manager and gesture handler they were built with. Subclasses provide copy,
 * auto-travel and a name, and clone goes through copy. saveState keeps a copy as a snapshot, and
 * restoreState puts fresh copies of the snapshot's transforms back on this scene, so one snapshot
 * can be restored more than once.
 */
package com.galvotra.fisheye.scene;

import android.os.HandlerThread;

import com.galvotra.fisheye.manager.SceneManager;
import com.galvotra.fisheye.touch.GestureHandler;
import com.galvotra.fisheye.matrix.MatrixComposer;
import com.galvotra.fisheye.matrix.MatrixSource;
import com.galvotra.fisheye.transform.Camera;
import com.galvotra.fisheye.transform.Projection;
import com.galvotra.fisheye.transform.Rotation;

/**
 * Represents the state of the image being displayed.
 */
public abstract class Scene {
    protected final SceneManager view;
    protected Rotation rotation;
    protected Camera camera;
    protected Projection projection;
    protected float scale = 1.0f;
    protected GestureHandler mesh;
    /**
     * Only quit in stopThread; subclasses that set it get it shut down there.
     */
    protected HandlerThread renderThread;
    /**
     * Null until saveState runs, and while it is null restoreState does nothing.
     */
    private Scene savedScene;

    public Scene(final SceneManager view,
                 final Rotation rotation,
                 final Camera camera,
                 final Projection projection,
                 final GestureHandler mesh) {
        this.view = view;
        this.rotation = rotation;
        this.camera = camera;
        this.projection = projection;
        this.mesh = mesh;
    }

    public Rotation getRotation() {
        return this.rotation;
    }

    public void setRotation(Rotation rotation){
        this.rotation = rotation;
    }

    public Camera getCamera() {
        return this.camera;
    }

    public void setCamera(Camera camera){
        this.camera = camera;
    }

    public Projection getProjection() {
        return this.projection;
    }

    public void setProjection(Projection projection){
        this.projection = projection;
    }

    public GestureHandler getMesh() {
        return this.mesh;
    }

    /**
     * Builds a matrix source from the current rotation, projection and camera.
     */
    public MatrixSource createRenderer() {
        final MatrixSource renderer = new MatrixComposer();
        renderer.setMatrices(this.rotation, this.projection, this.camera);
        return renderer;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public abstract Scene copy();

    public abstract void setAutoTravel(boolean autoTravel);

    public void saveState() {
        // Uses the subclass's copy, so the snapshot has the subclass's own type and constructor
        // setup.
        this.savedScene = copy();
    }

    public void restoreState() {
        if (this.savedScene == null) {
            return;
        }
        // Takes copy() results rather than the snapshot's own objects, so later edits to this
        // scene's transforms do not reach into the snapshot.
        this.rotation = this.savedScene.rotation.copy();
        this.camera = this.savedScene.camera.copy();
        this.projection = this.savedScene.projection.copy();
    }

    public float getScale() {
        return scale;
    }

    public abstract String getName();

    public void stopThread() {
        if (this.renderThread != null) {
            // HandlerThread.quit stops its looper; without a thread the call does nothing.
            renderThread.quit();
        }
    }
}
