package com.galvotra.fisheye.matrix;

import com.galvotra.fisheye.core.Camera2;

public interface MatrixSource {

  public float[] getMatrix();

  /**
   * Parameter order is model, projection, view, unlike the multiplication order.
   */
  public void setMatrices(Camera2 model, Camera2 projection, Camera2 view);
}
