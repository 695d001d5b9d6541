/*
 * Renderer contract: release, setters for mode, size, offset, camera type, projection scene type
 * and matrix, and a configuration-key getter.
 */
package com.galvotra.fisheye.api;

import com.galvotra.fisheye.render.FisheyeRenderer;
import com.galvotra.fisheye.scene.SceneType;

public interface Renderer {

    void release();

    void setMode(int mode);

    void setSize(int width, int height);

    void setCameraType(FisheyeRenderer.CameraType type);

    void setProjection(SceneType projection);

    void setMatrix(float[] matrix);

    String getConfigKey();

    void setOffset(int x, int y);
}
