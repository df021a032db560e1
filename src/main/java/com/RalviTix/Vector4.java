/*
 * A mutable four-float vector whose components can be read or written by index, copied from
 * another vector, or combined with one by dot product.
 */
package com.RalviTix;

/**
 * Four floats; element(0) to element(3) are X, Y, Z and W.
 */
public class Vector4 {

    public Vector4(){
    }

    public Vector4(float x, float y, float z, float w){
        X = x;
        Y = y;
        Z = z;
        W = w;
    }

    public float X;
    public float Y;
    public float Z;
    public float W;

    /**
     * Any index other than 0, 1 or 2, including negative or out-of-range ones, maps to W, and
     * setElement follows the same rule.
     */
    public float element(int i){
        switch (i) {
            case 0: return X;
            case 1: return Y;
            case 2: return Z;
            default: return W;
        }
    }

    public void setElement(int i, float v){
        switch (i) {
            case 0: X = v; break;
            case 1: Y = v; break;
            case 2: Z = v; break;
            default: W = v; break;
        }
    }

    public void set(Vector4 rhs){
        X = rhs.X;
        Y = rhs.Y;
        Z = rhs.Z;
        W = rhs.W;
    }

    public float dot(Vector4 rhs){
        return X*rhs.X + Y*rhs.Y + Z*rhs.Z + W*rhs.W;
    }
}
