// Stands in for the phone's hardware composition of a TextureView, which Robolectric's software
// drawing lacks: once laid out the view is available, lockCanvas draws into a bitmap of its size,
// the view shows that bitmap when drawn, and getBitmap copies it.
package standin.phone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

@Implements(TextureView.class)
public class ShadowTextureView extends ShadowView {
    @RealObject
    private TextureView realTextureView;
    private Bitmap content;

    @Implementation
    protected boolean isAvailable() {
        return realTextureView.getWidth() > 0 && realTextureView.getHeight() > 0;
    }

    @Implementation
    protected Canvas lockCanvas() {
        return lockCanvas(null);
    }

    @Implementation
    protected synchronized Canvas lockCanvas(Rect dirty) {
        if (!isAvailable()) {
            return null;
        }
        if (content == null || content.getWidth() != realTextureView.getWidth() || content.getHeight() != realTextureView.getHeight()) {
            content = Bitmap.createBitmap(realTextureView.getWidth(), realTextureView.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(content);
        if (dirty != null) {
            canvas.clipRect(dirty);
        }
        return canvas;
    }

    @Implementation
    protected void unlockCanvasAndPost(Canvas canvas) {
        realTextureView.postInvalidate();
    }

    @Implementation
    protected synchronized Bitmap getBitmap(Bitmap bitmap) {
        if (bitmap != null && content != null) {
            new Canvas(bitmap).drawBitmap(content, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        }
        return bitmap;
    }

    @Implementation
    protected synchronized void draw(Canvas canvas) {
        if (content != null) {
            canvas.drawBitmap(content, 0, 0, null);
        }
    }
}
