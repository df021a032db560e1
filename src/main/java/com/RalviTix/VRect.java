/*
 * Holds an axis-aligned rectangle as two corner vectors and derives its width, height, other
 * corners and centre. Y grows from topLeft to bottomRight.
 */
package com.RalviTix;

public class VRect {
    public Vector2 topLeft;
    public Vector2 bottomRight;
    /**
     * Stores the first argument as topLeft and the second as bottomRight, exactly as passed,
     * without copying them.
     */
    public VRect(Vector2 inBottomLeft, Vector2 inTopRight)
    {
        topLeft = inBottomLeft;
        bottomRight = inTopRight;
    }
    /**
     * For example, (10, 20, 30, 40) gives corners (10, 20) and (40, 60).
     */
    public VRect(float x, float y, float width, float height)
    {
        topLeft = new Vector2(x,y);
        bottomRight = new Vector2(x + width,y + height);
    }
    /**
     * Leaves both corners null, so they must be set before any other method is called.
     */
    public VRect()
    {
        
    }
    public float width()
    {
        return bottomRight.X - topLeft.X;
    }
    public float height()
    {
        return bottomRight.Y - topLeft.Y;
    }
    public Vector2 bottomLeft()
    {
        return new Vector2(topLeft.X, bottomRight.Y);
    }
    public Vector2 topRight()
    {
        return new Vector2(bottomRight.X, topLeft.Y);
    }
    public Vector2 centre()
    {
        // Averages the two corners: (10, 20) and (40, 60) give (25, 40).
        return topLeft.plus(bottomRight).times(0.5f);
    }
    public Vector2 dimentions()
    {
        return bottomRight.minus(topLeft);
    }

}
