/*
 * A 4x4 float matrix stored column-major in a 16-element array, with row/column accessors and
 * builders for identity, translation, scaling and axis rotation. Arithmetic returns new matrices,
 * except transpose and divideBy, which change this one. Vectors are treated as columns multiplied
 * on the right. determinant uses recursive cofactor expansion through calcSubDeterminant, and
 * inverse divides the adjugate, built with the same routine, by that determinant.
 */
package com.RalviTix;

public class Matrix4x4 {
    /**
     * Element (row, column) sits at column*4 + row, the column-major layout OpenGL reads without
     * transposition.
     */
    private float[] mElements = new float[16];

    public Matrix4x4() {
    }

    /**
     * Arguments are read in row order, eRC being row R and column C, and setElements stores them
     * column-major.
     */
    public Matrix4x4(float e00, float e01, float e02, float e03,
                     float e10, float e11, float e12, float e13,
                     float e20, float e21, float e22, float e23,
                     float e30, float e31, float e32, float e33) {
        setElements(e00, e01, e02, e03, e10, e11, e12, e13, e20, e21, e22, e23, e30, e31, e32, e33);
    }

    public static Matrix4x4 identity() {
        return new Matrix4x4( 1,0,0,0, 0,1,0,0, 0,0,1,0, 0,0,0,1 );
    }

    public static Matrix4x4 zero() {
        return new Matrix4x4( 0,0,0,0, 0,0,0,0, 0,0,0,0, 0,0,0,0 );
    }

    /**
     * The translation fills column 3, which is indices 12 to 14 of the backing array.
     */
    public static Matrix4x4 BuildTranslation(Vector3 translation) {
        return new Matrix4x4(1, 0, 0, translation.X,
                0, 1, 0, translation.Y,
                0, 0, 1, translation.Z,
                0, 0, 0, 1);
    }

    /**
     * Builds I + (scale - 1)·axis·axisᵀ, scaling along a unit axis and leaving perpendicular
     * directions unchanged; for example, axis (1,0,0) with scale 2 gives the diagonal 2, 1, 1. A
     * non-unit axis also changes the amount of scaling.
     */
    public static Matrix4x4 buildScaleInAxis(Vector3 axis, float scale) {
        float scaleDelta = scale - 1;
        return new Matrix4x4(1+axis.X*axis.X*scaleDelta, axis.X*axis.Y*scaleDelta, axis.X*axis.Z*scaleDelta, 0,
                axis.Y*axis.X*scaleDelta, 1+axis.Y*axis.Y*scaleDelta, axis.Y*axis.Z*scaleDelta, 0,
                axis.Z*axis.X*scaleDelta, axis.Z*axis.Y*scaleDelta, 1+axis.Z*axis.Z*scaleDelta, 0,
                0, 0, 0, 1);
    }

    public static Matrix4x4 BuildScale(float scale) {
        return new Matrix4x4(scale, 0,     0,     0,
                             0,     scale, 0,     0,
                             0,     0,     scale, 0,
                             0,     0,     0,     1);
    }

    public static Matrix4x4 BuildScale(Vector3 scale) {
        return new Matrix4x4(scale.X, 0,     0,     0,
                             0,     scale.Y, 0,     0,
                             0,     0,     scale.Z, 0,
                             0,     0,     0,     1);
    }

    /**
     * Axis-angle rotation with the angle in radians and the axis assumed unit length. Example:
     * axis (0,0,1) and angle π/2 give c=0 and s=1, so row 0 is (0, -1, 0) and row 1 is (1, 0, 0),
     * turning (1,0,0) into (0,1,0).
     */
    public static Matrix4x4 buildRotation(Vector3 axis, float angle) {
        Vector3 axisCopy = axis;

        float s = (float)Math.sin(angle);
        float c = (float)Math.cos(angle);

        return new Matrix4x4(axisCopy.X*axisCopy.X + (1-(axisCopy.X*axisCopy.X))*c,       axisCopy.X*axisCopy.Y*(1-c) - axisCopy.Z*s,             axisCopy.X*axisCopy.Z*(1-c) + axisCopy.Y*s,            0,
                             axisCopy.X*axisCopy.Y*(1-c) + axisCopy.Z*s,                 axisCopy.Y*axisCopy.Y + (1-(axisCopy.Y*axisCopy.Y))*c, axisCopy.Y*axisCopy.Z*(1-c) - axisCopy.X*s,            0,
                             axisCopy.X*axisCopy.Z*(1-c) - axisCopy.Y*s,                 axisCopy.Y*axisCopy.Z*(1-c) + axisCopy.X*s,             axisCopy.Z*axisCopy.Z + (1-(axisCopy.Z*axisCopy.Z))*c, 0,
                             0,                                                          0,                                                      0,                                                     1);
    }

    /**
     * Example: e(1, 2) reads index 2*4 + 1 = 9. Indices outside 0..3 either throw or alias another
     * element.
     */
    public float e(int row, int column) {
        return mElements[(column << 2) + row];
    }

    public void setElement(int row, int column, float value) {
        mElements[(column << 2) + row] = value;
    }

    /**
     * Entry i of the result is the dot product of row i with vec, so vec acts as a column vector.
     */
    public Vector4 times(Vector4 vec) {
        Vector4 result = new Vector4();

        for (int i = 0; i < 4; ++i) {
            float dp = 0.0f;

            for (int j = 0; j < 4; ++j) {
                dp += e(i, j) * vec.element(j);
            }

            result.setElement(i, dp);
        }

        return result;
    }

    /**
     * Treats the point as having w = 1: applies the upper 3x3 block, adds column 3, and ignores
     * row 3.
     */
    public Vector3 affineTransformOfPoint(Vector3 vec) {
        return new Vector3((vec.X * e(0, 0) + vec.Y * e(0, 1) + vec.Z * e(0, 2)) + e(0, 3),
                (vec.X * e(1, 0) + vec.Y * e(1, 1) + vec.Z * e(1, 2)) + e(1, 3),
                (vec.X * e(2, 0) + vec.Y * e(2, 1) + vec.Z * e(2, 2)) + e(2, 3));
    }

    public Vector3 perspectiveTransformOfPoint(Vector3 vec) {
        Vector3 affine = affineTransformOfPoint(vec);
        // w comes from row 3, and the affine result is divided by it, as for a projection.
        float w = (vec.X * e(3, 0) + vec.Y * e(3, 1) + vec.Z * e(3, 2)) + e(3, 3);

        return affine.dividedBy(w);
    }

    /**
     * Leaves out column 3, so translation does not move directions.
     */
    public Vector3 linearTransformOfVector(Vector3 vec) {
        return new Vector3((vec.X * e(0, 0) + vec.Y * e(0, 1) + vec.Z * e(0, 2)),
                (vec.X * e(1, 0) + vec.Y * e(1, 1) + vec.Z * e(1, 2)),
                (vec.X * e(2, 0) + vec.Y * e(2, 1) + vec.Z * e(2, 2)));
    }

    public Matrix4x4 transposed() {
        Matrix4x4 result = new Matrix4x4();

        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 4; ++j) {
                result.setElement(j, i, e(i, j));
            }
        }

        return result;
    }

    /**
     * j runs only below the diagonal, so each off-diagonal pair is swapped once; visiting every j
     * would swap each pair twice and undo it.
     */
    public void transpose() {
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < i; ++j) {
                float t = e(i, j);
                setElement(i, j, e(j, i));
                setElement(j, i, t);
            }
        }
    }

    /**
     * Returns this·mat, where result (i, j) is row i of this dotted with column j of mat; for
     * points, the product applies mat first and then this.
     */
    public Matrix4x4 times(Matrix4x4 mat) {
        Matrix4x4 result = new Matrix4x4();

        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 4; ++j) {
                float dp = 0.0f;

                for (int k = 0; k < 4; ++k) {
                    dp += e(i, k) * mat.e(k, j);
                }

                result.setElement(i, j, dp);
            }
        }

        return result;
    }

    public Matrix4x4 plus(Matrix4x4 mat) {
        Matrix4x4 result = new Matrix4x4();

        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 4; ++j) {
                result.setElement(i, j, e(i, j) + mat.e(i, j));
            }
        }

        return result;
    }

    public Matrix4x4 minus(Matrix4x4 mat) {
        Matrix4x4 result = new Matrix4x4();

        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 4; ++j) {
                result.setElement(i, j, e(i, j) - mat.e(i, j));
            }
        }

        return result;
    }

    public Matrix4x4 times(float scale) {
        Matrix4x4 result = new Matrix4x4();

        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 4; ++j) {
                result.setElement(i, j, e(i, j) * scale);
            }
        }

        return result;
    }

    public Matrix4x4 dividedBy(float scale) {
        return times(1.0f / scale);
    }

    /**
     * Works in place, unlike dividedBy; a scale of 0 gives infinite or NaN elements.
     */
    public void divideBy(float scale) {
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 4; ++j) {
                setElement(i, j, e(i, j) / scale);
            }
        }
    }

    /**
     * Computes the determinant of the submatrix formed by the first size entries of
     * valid_x_elements (rows) and valid_y_elements (columns), by Laplace expansion down the first
     * listed column. For each listed row i it recurses on the other rows and the remaining
     * columns, with signs alternating by position in the list. A 4x4 call makes 4 calls of size 3,
     * each of those makes 3 of size 2, and so on down to 24 single-element calls.
     */
    public float calcSubDeterminant(int[] valid_x_elements, int[] valid_y_elements, int size) {
        float result;

        if (size == 1) {
            result = e(valid_x_elements[0], valid_y_elements[0]);
        } else {
            result = 0;
            // A length of 4 suffices because size never exceeds 4; each call allocates its own
            // arrays, so recursion cannot overwrite the caller's lists.
            int[] sub_valid_y_elements = new int[4];

            for (int y = 0; y < size - 1; ++y) {
                    sub_valid_y_elements[y] = valid_y_elements[y + 1];
            }

            int[] sub_valid_x_elements = new int[4];

            for (int i = 0; i < size; ++i) {
                int ii_dest = 0;

                for (int ii_src = 0; ii_src < size; ++ii_src) {
                    if (ii_src != i) {
                        sub_valid_x_elements[ii_dest++] = valid_x_elements[ii_src];
                    }
                }

                float sub_det = calcSubDeterminant(sub_valid_x_elements, sub_valid_y_elements, size - 1);

                float sign;

                if ((i & 1) == 1)
                    sign = -1;
                else
                    sign = 1;

                result += e(valid_x_elements[i], valid_y_elements[0]) * sign * sub_det;
            }
        }

        return result;
    }

    public float determinant() {
        int[] valid_x_elements = new int[4];
        int[] valid_y_elements = new int[4];

        for (int i = 0; i < 4; ++i) {
            valid_x_elements[i] = i;
            valid_y_elements[i] = i;
        }

        return calcSubDeterminant(valid_x_elements, valid_y_elements, 4);
    }

    /**
     * Forms the adjugate over the determinant. For each (i, j) the minor drops row i and column j,
     * takes the sign (-1)^(i+j), and is written at (j, i), which transposes the cofactors into the
     * adjugate. With a determinant of 0, divideBy produces infinite or NaN elements.
     */
    public Matrix4x4 inverse() {
        float det = determinant();

        Matrix4x4 result = new Matrix4x4();

        int[] valid_x_elements = new int[4];
        int[] valid_y_elements = new int[4];

        for (int i = 0; i < 4; ++i) {
            int ii_dest = 0;

            for (int ii_src = 0; ii_src < 4; ++ii_src) {
                if (ii_src != i) {
                    valid_x_elements[ii_dest++] = ii_src;
                }
            }

            for (int j = 0; j < 4; ++j) {
                int jj_dest = 0;

                for (int ii_src = 0; ii_src < 4; ++ii_src) {
                    if (ii_src != j) {
                        valid_y_elements[jj_dest++] = ii_src;
                    }
                }

                float sub_det;

                sub_det = calcSubDeterminant(valid_x_elements, valid_y_elements, 3);

                float sign;

                if (((j + i) & 1) == 1)
                    sign = -1;
                else
                    sign = 1;

                result.setElement(j, i, sign * sub_det);
            }
        }

        result.divideBy(det);

        return result;
    }

    /**
     * Returns the backing array itself in column-major order, so writes through it change this
     * matrix.
     */
    public float[] elementData() {
        return mElements;
    }

    /**
     * Parameters follow row order while storage is column-major; for example, e03 lands at index
     * 12, the same slot BuildTranslation uses for X.
     */
    void setElements(float e00, float e01, float e02, float e03,
                     float e10, float e11, float e12, float e13,
                     float e20, float e21, float e22, float e23,
                     float e30, float e31, float e32, float e33) {
        setElement(0, 0, e00);
        setElement(0, 1, e01);
        setElement(0, 2, e02);
        setElement(0, 3, e03);

        setElement(1, 0, e10);
        setElement(1, 1, e11);
        setElement(1, 2, e12);
        setElement(1, 3, e13);

        setElement(2, 0, e20);
        setElement(2, 1, e21);
        setElement(2, 2, e22);
        setElement(2, 3, e23);

        setElement(3, 0, e30);
        setElement(3, 1, e31);
        setElement(3, 2, e32);
        setElement(3, 3, e33);
    }
}
