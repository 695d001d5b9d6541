/*
 * Decoded frames reach render, which converts each one into a reused pixel array and bitmap and
 * draws that bitmap into the rectangle chosen by the render orientation. setVideoSize must be
 * called first, because render does nothing while no bitmap exists. The synchronized methods share
 * the frame size, the buffers and the zoom bound under the object lock, while stop flips a
 * volatile flag that render reads. The listener hears each size change, and hears once that
 * playing began.
 */
package com.velravik.video.sdk.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.TextureView;

import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.constant.RenderOrientation;

import java.nio.ByteBuffer;

/**
 * Draws one channel's decoded frames (YUV 4:2:0 planar) on the player's texture view: on the whole
 * view, or on its quarter in four-split mode, zoomed in on the bound set by drag and scale.
 */
public class NormalRenderHelper {
    private final TextureView mTextureView;
    /** Whether several helpers share the view (four-split): then the view is not cleared per frame. */
    private final boolean mSplit;
    private OnPlayerStateChangeListener mListener;
    private int mChannel;
    private RenderOrientation mRenderOrientation = RenderOrientation.FULL;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * The bitmap and the ARGB array hold exactly width*height pixels and are rebuilt only when the
     * size changes; both are null while either dimension is zero or negative.
     */
    private Bitmap mBitmap;
    private int[] mPixels;
    /**
     * Set when the first frame is posted, so onVideoPlaying fires once per helper; nothing resets
     * it, not even a new video size.
     */
    private boolean mFirstFrameRendered;
    /**
     * Volatile, so a stop() from another thread is seen by the next render; nothing here clears it
     * once it is set.
     */
    private volatile boolean mStopped;
    /**
     * Zoom window as fractions of the frame, from 0 to 1; null means the whole frame is drawn.
     */
    private RectF mZoomBound;

    public NormalRenderHelper(TextureView textureView, boolean split) {
        this.mTextureView = textureView;
        this.mSplit = split;
    }

    /**
     * Blocks frames that arrive later. A render already past its check finishes, and drawBlack
     * still works afterwards.
     */
    public void stop() {
        mStopped = true;
    }

    /**
     * Clears this helper's region to black. In split mode the lock covers only its quarter.
     * Nothing happens while the view is not available.
     */
    public void drawBlack() {
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.BLACK);
            mTextureView.unlockCanvasAndPost(canvas);
        }
    }

    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener listener) {
        this.mListener = listener;
    }

    public void setChannel(int channel) {
        this.mChannel = channel;
    }

    public int getChannel() {
        return mChannel;
    }

    public void setRenderOrientation(RenderOrientation renderOrientation) {
        this.mRenderOrientation = renderOrientation;
    }

    /**
     * Passing the same size again changes nothing, so the buffers and the listener are left alone.
     * For example, 1280x720 allocates a 921600-int array and reports the new size with this
     * channel.
     */
    public synchronized void setVideoSize(int width, int height) {
        if (width == mVideoWidth && height == mVideoHeight) {
            return;
        }
        mVideoWidth = width;
        mVideoHeight = height;
        // A zero or negative dimension leaves no bitmap, which makes render drop frames until a
        // valid size arrives.
        mBitmap = width > 0 && height > 0 ? Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888) : null;
        mPixels = mBitmap == null ? null : new int[width * height];
        if (mListener != null) {
            mListener.onVideoSizeChange(mChannel, width, height);
        }
    }

    /**
     * Starts (start true) or ends a zoom: the part of the frame between focusLeftUp and
     * focusWithScale, given as fractions of the frame, fills the view; bigScaleRatio is the largest zoom.
     */
    public synchronized void setDragAndScaleBound(boolean start, PointF focusLeftUp, PointF focusWithScale, float bigScaleRatio) {
        // Ending the zoom, or a missing point, clears the bound so the full frame is drawn again.
        if (!start || focusLeftUp == null || focusWithScale == null) {
            mZoomBound = null;
            return;
        }
        // The smallest window side is 1/bigScaleRatio, with ratios below 1 treated as 1. For
        // example, a ratio of 4 gives 0.25, so at most a quarter of the frame per side fills the
        // view.
        float minSize = 1f / Math.max(1f, bigScaleRatio);
        // Right and bottom are pushed out to at least the start plus minSize, then clamped to 1.
        // For example, left 0.9, focus 0.95 and minSize 0.25 give max(0.95, 1.15) = 1.15, clamped
        // to 1.
        float right = Math.max(focusWithScale.x, focusLeftUp.x + minSize);
        float bottom = Math.max(focusWithScale.y, focusLeftUp.y + minSize);
        mZoomBound = new RectF(focusLeftUp.x, focusLeftUp.y, Math.min(1f, right), Math.min(1f, bottom));
    }

    /**
     * A frame needs at least width*height*3/2 bytes: a full Y plane plus quarter-size U and V
     * planes. For example, 640x480 needs 460800 bytes. A shorter or null buffer, a stopped helper
     * or a missing bitmap drops the frame without notice.
     */
    public synchronized void render(ByteBuffer yuv) {
        if (mStopped || mBitmap == null || yuv == null) {
            return;
        }
        // Rewind so that remaining() measures the whole buffer up to its limit; the conversion
        // reads by absolute index, which ignores the position in any case.
        yuv.rewind();
        if (yuv.remaining() < mVideoWidth * mVideoHeight * 3 / 2) {
            return;
        }
        yuvToArgb(yuv, mVideoWidth, mVideoHeight, mPixels);
        // Copies the converted pixels into the reused bitmap, with a row stride equal to the
        // width.
        mBitmap.setPixels(mPixels, 0, mVideoWidth, 0, 0, mVideoWidth, mVideoHeight);
        Canvas canvas = lockCanvas();
        if (canvas == null) {
            return;
        }
        // In split mode the view is shared, so this helper redraws only its locked quarter and
        // does not paint black first.
        if (!mSplit) {
            canvas.drawColor(Color.BLACK);
        }
        Rect src = new Rect(0, 0, mVideoWidth, mVideoHeight);
        if (mZoomBound != null) {
            // Fractions become pixel coordinates by truncation. For example, a bound of 0.25 to
            // 0.75 on a 1280-wide frame gives columns 320 to 960.
            src = new Rect((int) (mZoomBound.left * mVideoWidth), (int) (mZoomBound.top * mVideoHeight),
                    (int) (mZoomBound.right * mVideoWidth), (int) (mZoomBound.bottom * mVideoHeight));
        }
        // The source rectangle is stretched into the target rectangle with no aspect correction.
        canvas.drawBitmap(mBitmap, src, target(canvas.getWidth(), canvas.getHeight()), null);
        mTextureView.unlockCanvasAndPost(canvas);
        if (!mFirstFrameRendered) {
            mFirstFrameRendered = true;
            if (mListener != null) {
                mListener.onVideoPlaying(mChannel);
            }
        }
    }

    /**
     * Returns null while the view is missing or not available. In split mode only this helper's
     * quarter is locked, as the dirty rectangle.
     */
    private Canvas lockCanvas() {
        if (mTextureView == null || !mTextureView.isAvailable()) {
            return null;
        }
        Rect part = target(mTextureView.getWidth(), mTextureView.getHeight());
        return mSplit ? mTextureView.lockCanvas(part) : mTextureView.lockCanvas();
    }

    /** The part of a view of the given size this helper draws on. */
    private Rect target(int width, int height) {
        // The halves round down, so with an odd size the right and bottom quarters get the extra
        // pixel. For example, width 1081 gives a left part of 0 to 540 and a right part of 540 to
        // 1081.
        int w = width / 2;
        int h = height / 2;
        switch (mRenderOrientation) {
            case TOP_LEFT:
                return new Rect(0, 0, w, h);
            case TOP_RIGHT:
                return new Rect(w, 0, width, h);
            case BOTTOM_LEFT:
                return new Rect(0, h, w, height);
            case BOTTOM_RIGHT:
                return new Rect(w, h, width, height);
            // FULL takes the whole area.
            default:
                return new Rect(0, 0, width, height);
        }
    }

    /** YUV 4:2:0 planar (Y, then U, then V) to ARGB, with the BT.601 coefficients. */
    static void yuvToArgb(ByteBuffer yuv, int width, int height, int[] out) {
        // U starts right after the Y plane, at index width*height, and V starts one quarter-frame
        // later; each chroma sample covers a 2x2 block of luma.
        int frame = width * height;
        int quarter = frame / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Index of the shared chroma sample. For example, with width 640, pixel x=5, y=3
                // gives 1*320+2 = 322.
                int c = (y / 2) * (width / 2) + x / 2;
                // Masking with 0xff reads the byte as unsigned, 0 to 255, before the offset is
                // removed: 16 for luma, 128 for chroma.
                int lum = (yuv.get(y * width + x) & 0xff) - 16;
                int u = (yuv.get(frame + c) & 0xff) - 128;
                int v = (yuv.get(frame + quarter + c) & 0xff) - 128;
                // Fixed point with a 10-bit shift: 1192/1024 is about 1.164, and the other
                // constants are the BT.601 factors times 1024. A negative luma is floored at 0.
                int l = 1192 * Math.max(0, lum);
                // Worked example: Y=235 with U=V=128 gives lum 219 and l=261048, so each channel
                // is 261048>>10 = 254, close to white.
                int r = clamp((l + 1634 * v) >> 10);
                int g = clamp((l - 833 * v - 400 * u) >> 10);
                int b = clamp((l + 2066 * u) >> 10);
                // Packs opaque alpha with red, green and blue. clamp keeps each channel in 0 to
                // 255, so no channel spills into its neighbour's bits.
                out[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : value > 255 ? 255 : value;
    }
}
