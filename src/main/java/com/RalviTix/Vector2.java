/*
 * Holds a mutable 2D float vector. minus, plus and times return new vectors and leave their
 * operands unchanged, while add, normalise and multiplyBy change this vector in place.
 */
package com.RalviTix;

public class Vector2 {
    
    public Vector2(float x, float y){
        X = x;
        Y = y;
    }
    
    public float X;
    public float Y;
    
    public static Vector2 zero(){
        return new Vector2(0,0);
    }
    
    public Vector2 minus(Vector2 rhs){
        return new Vector2(X - rhs.X, Y - rhs.Y);
    }
    
    public float length(){
        return (float)Math.sqrt(lengthSquared());
    }
    
    /**
     * Computed in float and only then widened to double.
     */
    public double lengthSquared(){
        return X*X + Y*Y; 
    }
    
    public Vector2 times(float v){
        return new Vector2(X*v, Y*v);
    }
    
    public Vector2 plus(Vector2 rhs){
        return new Vector2(X + rhs.X, Y + rhs.Y);
    }
    
    public void add(Vector2 rhs){
        X += rhs.X;
        Y += rhs.Y;
    }
    
    /**
     * For a zero-length vector, 1/0 gives infinity and 0 times infinity gives NaN, so both
     * components become NaN.
     */
    public void normalise(){
        float scale = 1.f / length();
        X *= scale;
        Y *= scale;
    }
    
    public void multiplyBy(float v){
        X *= v;
        Y *= v;
    }
}
