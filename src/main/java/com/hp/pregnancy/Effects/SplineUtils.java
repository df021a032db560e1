/*
 * Builds and evaluates cubic Hermite curves: CalcSplineCoefs turns two endpoints and their
 * tangents into per-axis polynomial coefficients, and GetSplinePos evaluates them for t from 0 to
 * 1.
 */
package com.hp.pregnancy.Effects;

import com.RalviTix.Matrix4x4;
import com.RalviTix.Vector2;
import com.RalviTix.Vector4;

public class SplineUtils {
    public static void CalcSplineCoefs(Vector2 p0, Vector2 p1, Vector2 v0, Vector2 v1, Vector4 xCoef, Vector4 yCoef) {
        // transfer into vector 4
        xCoef.set(CalcSplineCoefs(p0.X, p1.X, v0.X, v1.X));
        yCoef.set(CalcSplineCoefs(p0.Y, p1.Y, v0.Y, v1.Y));
    }

    private static Vector4 CalcSplineCoefs(float p0, float p1, float v0, float v1) {
        // Hermite basis: the product gives a, b, c, d of a·t³ + b·t² + c·t + d; e.g. p0 0, p1 1
        // and zero tangents give (−2, 3, 0, 0), which is 0.5 at t = 0.5.
        Matrix4x4 m = new Matrix4x4(+2.0f, -2.0f, +1.0f, +1.0f,
                -3.0f, +3.0f, -2.0f, -1.0f,
                +0.0f, +0.0f, +1.0f, +0.0f,
                +1.0f, +0.0f, +0.0f, +0.0f);
        Vector4 pv = new Vector4(p0, p1, v0, v1);
        return m.times(pv);
    }

    public static Vector2 GetSplinePos(Vector4 XCoef, Vector4 YCoef, float t) {
        // t = 0 gives d = p0 and t = 1 gives a + b + c + d = p1.
        Vector4 tVec = new Vector4(t * t * t, t * t, t, 1.f);
        return new Vector2(XCoef.dot(tVec), YCoef.dot(tVec));
    }
}
