/*
 * Tests that MatrixComposer combines a model Rotation, a view Camera and a Projection into one
 * matrix that matches applying them in turn. It also checks that the composer keeps its own copy
 * taken at setMatrices, and that Rotation and Camera interpolate each field linearly.
 */
package com.galvotra.fisheye.matrix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.opengl.Matrix;

import com.galvotra.fisheye.transform.Camera;
import com.galvotra.fisheye.transform.Projection;
import com.galvotra.fisheye.transform.Rotation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MatrixComposerTest {

    /**
     * Matrix.multiplyMV treats m as a column-major 4×4 and returns m·v.
     */
    private static float[] times(float[] m, float[] v) {
        float[] r = new float[4];
        Matrix.multiplyMV(r, 0, m, 0, v, 0);
        return r;
    }

    @Test
    public void modelAppliesFirstThenViewThenProjection() {
        Rotation model = new Rotation();
        model.scaleX = model.scaleY = model.scaleZ = 2;
        model.rotationY = 90;
        Camera view = new Camera(0, 0, 0, 0, 0, 4.1f, 0, -1, 0);
        Projection projection = new Projection(-1, 1, -1, 1, 1, 1000);
        MatrixComposer composer = new MatrixComposer();
        composer.setMatrices(model, projection, view);

        float[] vertex = {1, 0, 0, 1};
        // The expected value is P·(V·(M·v)), so the composed matrix must equal P·V·M.
        float[] expected = times(projection.getMatrix(), times(view.getMatrix(), times(model.getMatrix(), vertex)));
        assertArrayEquals(expected, times(composer.getMatrix(), vertex), 1e-4f);
        // the model turns (1,0,0) a quarter about y and doubles it: it ends 2 in front of the eye
        assertArrayEquals(new float[]{0, 0, -2, 1}, times(model.getMatrix(), vertex), 1e-4f);
    }

    @Test
    public void composerKeepsCopiesAndScenesBlendLinearly() {
        Rotation model = new Rotation();
        Camera view = new Camera(0, 1, 0, 0, 0, 0, 0, 0, -1);
        Projection projection = new Projection(-1, 1, -1, 1, 1, 1000);
        MatrixComposer composer = new MatrixComposer();
        composer.setMatrices(model, projection, view);
        // The model and camera are changed afterwards, and the composed matrix stays the same, so
        // setMatrices must have stored copies.
        float[] before = composer.getMatrix();
        model.rotationY = 45;
        view.yaw = 1;
        assertArrayEquals(before, composer.getMatrix(), 0);

        Rotation to = new Rotation();
        to.rotationY = 90;
        to.scaleX = 3;
        // At t = 0.5, rotationY goes from 45 to 90 and gives 67.5; scaleX goes from the default 1
        // to 3 and gives 2.
        Rotation half = Rotation.interpolate(model, to, 0.5f);
        assertEquals(67.5f, half.rotationY, 1e-4f);
        assertEquals(2f, half.scaleX, 1e-4f);
        // eyeY goes from 1 to 0 and gives 0.5, and centerZ goes from 0 to 4 and gives 2, which
        // fixes those argument positions in the constructor.
        Camera viewHalf = Camera.interpolate(view, new Camera(0, 0, 0, 0, 0, 4, 0, -1, 0), 0.5f);
        assertEquals(0.5f, viewHalf.eyeY, 1e-4f);
        assertEquals(2f, viewHalf.centerZ, 1e-4f);
    }
}
