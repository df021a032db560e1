/*
 * A mutable three-float vector with public fields, built from three floats or from a Vector2 plus
 * a Z, and turned back into a Vector2 by dropping Z.
 */
package com.RalviTix;

/**
 * times, dividedBy and negative return new vectors, while Add, subtract, multiplyBy and divideBy
 * change this one in place.
 */
public class Vector3 {

    public Vector3(float x, float y, float z){
        X = x;
        Y = y;
        Z = z;
    }

    public Vector3(Vector2 xy, float z){
        X = xy.X;
        Y = xy.Y;
        Z = z;
    }

    public float X;
    public float Y;
    public float Z;

    public static Vector3 zero(){
        return new Vector3(0,0,0);
    }

    public Vector3 times(float v){
        return new Vector3(X*v, Y*v, Z*v);
    }

    /**
     * Float division by zero gives infinities or NaN rather than throwing an exception.
     */
    public Vector3 dividedBy(float v){
        return new Vector3(X/v, Y/v, Z/v);
    }

    public Vector3 negative(){
        return new Vector3(-X, -Y, -Z);
    }

    public void Add(Vector3 rhs){
        X += rhs.X;
        Y += rhs.Y;
        Z += rhs.Z;
    }

    public void subtract(Vector3 rhs){
        X -= rhs.X;
        Y -= rhs.Y;
        Z -= rhs.Z;
    }

    /**
     * The double factor goes through compound assignment, so each product is narrowed back to
     * float.
     */
    public void multiplyBy(double v){
        X *= v;
        Y *= v;
        Z *= v;
    }

    public void divideBy(float v){
        X /= v;
        Y /= v;
        Z /= v;
    }

    public Vector2 toVector2(){
        return new Vector2(X, Y);
    }
}
