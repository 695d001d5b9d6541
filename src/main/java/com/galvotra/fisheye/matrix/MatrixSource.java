/*
 * Supplies one combined matrix built from model, projection and view transforms.
 */
package com.galvotra.fisheye.matrix;

import com.galvotra.fisheye.core.Transform;

public interface MatrixSource {

  public float[] getMatrix();

  public void setMatrices(Transform model, Transform projection, Transform view);
}
