package com.galvotra.fisheye.matrix;

import android.opengl.Matrix;

import com.galvotra.fisheye.core.Transform;

public class MatrixComposer implements MatrixSource {

  private Transform model;
  private Transform projection;
  private Transform view;

  // m0 m4 m8  m12
  // m1 m5 m9  m13
  // m2 m6 m10 m14
  // m3 m7 m11 m15

  @Override
  public float[] getMatrix() {
	  // Needs setMatrices first; the fields start null.
	  float [] temp = new float[16];
	  Matrix.setIdentityM(temp, 0);
	  // Result is projection × view × model: the model transform applies to a vertex first,
	  // projection last.
	  float [] viewModel = new float[16];
	  Matrix.multiplyMM(viewModel, 0, view.getMatrix(), 0, model.getMatrix(), 0);
	  Matrix.multiplyMM(temp, 0, projection.getMatrix(), 0, viewModel, 0);
	  
	  return temp;
  }

  @Override
  public void setMatrices(Transform m, Transform p, Transform v) {
    this.model = m.copy();
    this.projection = p.copy();
    this.view = v.copy();
  }
}
