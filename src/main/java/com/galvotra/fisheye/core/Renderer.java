package com.galvotra.fisheye.core;

/**
 * The viewport the scenes are drawn into. Pinches and the switch animations enlarge it around the
 * view centre (negative offsets); the gesture handlers read the zoom back as width over the view
 * width.
 */
public class Renderer {

    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    private volatile boolean paused;

    public Renderer(int offsetX, int offsetY, int width, int height) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }
}
