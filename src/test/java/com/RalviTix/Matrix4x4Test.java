/*
 * Checks the Matrix4x4 operations and SplineUtils' cubic curve against values worked out by hand,
 * within a tolerance of 1e-4. Each test builds its own inputs and shares no state with the others.
 */
package com.RalviTix;

import static org.junit.Assert.assertEquals;

import com.hp.pregnancy.Effects.SplineUtils;

import org.junit.Test;

public class Matrix4x4Test {

    private static final float EPS = 1e-4f;

    @Test
    public void inverseUndoesATranslateScaleRotate() {
        Matrix4x4 m = Matrix4x4.BuildTranslation(new Vector3(1, 2, 3))
                .times(Matrix4x4.BuildScale(new Vector3(2, 3, 4)))
                .times(Matrix4x4.buildRotation(new Vector3(0, 0, 1), 0.7f));

        // Translation and rotation have determinant 1 and the scale gives 2 × 3 × 4 = 24, so the
        // product's determinant is 24.
        assertEquals(24f, m.determinant(), EPS);
        // inverse times m must equal the identity to within EPS in all sixteen elements.
        Matrix4x4 product = m.inverse().times(m);
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                assertEquals(row == column ? 1f : 0f, product.e(row, column), EPS);
            }
        }
        // The inverse takes the translated point back to the origin.
        Vector3 origin = m.inverse().affineTransformOfPoint(new Vector3(1, 2, 3));
        assertEquals(0f, origin.X, EPS);
        assertEquals(0f, origin.Y, EPS);
        assertEquals(0f, origin.Z, EPS);
    }

    @Test
    public void perspectiveProjectionDividesByDepth() {
        // The viewer's projection for a 1080 x 1920 frame at zoom 1, near plane 10 and far plane 1010.
        float fit = 1920f;
        Matrix4x4 projection = new Matrix4x4(
                fit / 1080f, 0, 0, 0,
                0, fit / 1920f, 0, 0,
                0, 0, 10f / 1000f, -1010f * 10f / 1000f,
                0, 0, 1, 0);

        // The third row gives z' = 0.01·z − 10.1 and the fourth gives w = z; at z = 10 that is
        // −10/10 = −1 and at z = 1010 it is 0/1010 = 0, so near maps to −1 and far to 0.
        Vector3 nearPoint = projection.perspectiveTransformOfPoint(new Vector3(0, 0, 10));
        Vector3 farPoint = projection.perspectiveTransformOfPoint(new Vector3(0, 0, 1010));
        assertEquals(-1f, nearPoint.Z, EPS);
        assertEquals(0f, farPoint.Z, EPS);
        // 100 world units to the side at depth 200 land half way to the edge of clip space.
        Vector3 side = projection.perspectiveTransformOfPoint(new Vector3(100, 200, 200));
        // x: (1920/1080)·100 / 200 ≈ 0.889; y: 1·200 / 200 = 1.
        assertEquals(fit / 1080f * 0.5f, side.X, EPS);
        assertEquals(1f, side.Y, EPS);
    }

    @Test
    public void viewTransformBringsTheCameraToTheOrigin() {
        Vector3 camera = new Vector3(12, -7, 0);
        // Translating by the camera's negative moves its position (12, −7, 0) to the origin, so a
        // point at the camera's x and y keeps only its depth.
        Matrix4x4 view = Matrix4x4.BuildTranslation(camera.negative());

        Vector4 seen = view.times(new Vector4(12, -7, 150, 1));
        assertEquals(0f, seen.X, EPS);
        assertEquals(0f, seen.Y, EPS);
        assertEquals(150f, seen.Z, EPS);
        // W stays 1 because a translation leaves the homogeneous coordinate unchanged.
        assertEquals(1f, seen.W, EPS);
    }

    @Test
    public void transposeInPlaceMatchesTheTransposedCopy() {
        Matrix4x4 m = new Matrix4x4(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16);
        Matrix4x4 copy = m.transposed();
        m.transpose();
        for (int i = 0; i < 16; i++) {
            assertEquals(copy.elementData()[i], m.elementData()[i], 0f);
        }
        // With the constructor's arguments read row by row, 2 sits at row 0, column 1 before the
        // transpose and at row 1, column 0 after it.
        assertEquals(2f, m.e(1, 0), 0f);
    }

    @Test
    public void splineRunsFromTheStartToTheEndPoint() {
        Vector4 xCoef = new Vector4();
        Vector4 yCoef = new Vector4();
        // The arguments, as the numbers show, are start point, end point, start tangent and end
        // tangent: x runs 0→10 with tangents 20 and 5, and y runs 5→−5 with zero tangents.
        SplineUtils.CalcSplineCoefs(new Vector2(0, 5), new Vector2(10, -5),
                new Vector2(20, 0), new Vector2(5, 0), xCoef, yCoef);

        // Hermite coefficients for t^3, t^2, t and 1.
        assertEquals(5f, xCoef.X, EPS);
        // From the Hermite basis, x's t³ term is 2·0 + 20 − 2·10 + 5 = 5 and its t² term is −3·0 −
        // 2·20 + 3·10 − 5 = −15.
        assertEquals(-15f, xCoef.Y, EPS);
        assertEquals(20f, xCoef.Z, EPS);
        assertEquals(0f, xCoef.W, EPS);
        Vector2 start = SplineUtils.GetSplinePos(xCoef, yCoef, 0f);
        Vector2 end = SplineUtils.GetSplinePos(xCoef, yCoef, 1f);
        assertEquals(0f, start.X, EPS);
        assertEquals(5f, start.Y, EPS);
        // At t = 1 the curve is the sum of its four coefficients: 5 − 15 + 20 + 0 = 10 for x, and
        // 20 − 30 + 0 + 5 = −5 for y.
        assertEquals(10f, end.X, EPS);
        assertEquals(-5f, end.Y, EPS);
    }
}
