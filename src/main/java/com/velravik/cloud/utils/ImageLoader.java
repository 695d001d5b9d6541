/*
 * Shows a frame from a local video file in an ImageView and caches it as a PNG at the video's path
 * plus ".png". On a cache miss, a pool task makes the frame, and only one pending task per path is
 * kept. Each view is tagged with the path it should show, and a result is applied on the main
 * thread only if the tag still matches.
 */
package com.velravik.cloud.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.velravik.cloud.VelravikCloudModule;
import com.velravik.oss.manager.ThreadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {

  public static final String THREAD_POOL_NAME = "IMAGE_THREAD_POOL";
  private static ThreadManager.ThreadPoolProxy mThreadPool = ThreadManager.getSinglePool(THREAD_POOL_NAME);
  /**
   * Pending tasks keyed by video path; a task removes its own entry when it starts running.
   */
  private static ConcurrentHashMap<String, Runnable> mMapRuunable = new ConcurrentHashMap<>();
  public static final int MAX_DRAWABLE_COUNT = 100;

  public static void load(ImageView view, String filePath) {
    if (view == null || StringUtils.isEmpty(filePath)) {
      return;
    }
    String newPngPath = filePath + ".png";
    File newPngFile = new File(newPngPath);
    // 已生成过缩略图则直接使用已有文件
    if (newPngFile.exists()) {
      view.setTag(filePath);
      view.setImageDrawable(Drawable.createFromPath(newPngPath));
      return;
    }
    // The tag is set before loading, so a late result for a path the view showed earlier is
    // rejected in setImageSafe.
    view.setTag(filePath);
    asyncLoad(view, filePath);
  }

  /**
   * 异步加载
   */
  private static void asyncLoad(final ImageView view, final String path) {
    Runnable runnable = new Runnable() {
      @Override public void run() {
        mMapRuunable.remove(path);
        Drawable drawable = loadFromLocal(path);
        /** 设置图片前进行判断是否对应 **/
        if (drawable != null) {
          setImageSafe(view, path, drawable);
        }
      }
    };
    // 如果已经存在,则取消原先的,重新执行
    cancel(path);
    // Any earlier task for this path was cancelled just above, so the map holds one task per path.
    mMapRuunable.put(path, runnable);
    mThreadPool.execute(runnable);
  }

  /**
   * 取消异步任务
   * @param path
   */
  public static void cancel(String path) {
    Runnable runnable = mMapRuunable.remove(path);
    if (runnable != null) {
      mThreadPool.cancel(runnable);
    }
  }

  /**
   * 从本地读取图片
   */
  private static Drawable loadFromLocal(String path) {
    File file = new File(path);
    if (file.isFile() && file.exists()) {
      Bitmap bm = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
      if (bm != null) {
        Drawable drawable = new BitmapDrawable(bm);
        File newPngFile = new File(path + ".png");
        FileOutputStream out = null;
        try {
          out = new FileOutputStream(newPngFile);
          // If the PNG file cannot be opened, the drawable is still returned, and no cache file
          // exists, so the next load makes the frame again.
          bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } finally {
          if (out != null) {
            try {
              out.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
        return drawable;
      }
    }
    return null;
  }

  /**
   * 安全设置图片
   */
  private static void setImageSafe(final ImageView view, final String path, final Drawable drawable) {
    if (drawable == null && view.getTag() == null) return;
    VelravikCloudModule.getInstance().getMainThreadHandler().post(new Runnable() {
      @Override public void run() {
        Object tag = view.getTag();
        // The tag is checked on the main thread right before setting, so a view that was re-tagged
        // in the meantime keeps its newer image.
        if (tag != null && StringUtils.isEquals((String) tag, path)) {
          view.setImageDrawable(drawable);
        }
      }
    });
  }
}
