/*
 * Draws a weight line graph from a list of segments. onDraw strokes each segment in its own line
 * colour, then fills the region between the joined segments and the bottom edge with the first
 * segment's point colour. When the LineGraph asks for it, the fill goes through the gradient built
 * in the constructor. The list must not be empty: both the constructor and onDraw read element 0,
 * and an empty list throws IndexOutOfBoundsException.
 */
package com.hp.pregnancy.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

import com.hp.pregnancy.model.Coordiantes;
import com.hp.pregnancy.model.LineGraph;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class MyWeightLineGraph extends View {
    Paint paint = new Paint();
    Context mContext;
    ArrayList<Coordiantes> modelArrayList = new ArrayList<>();
    LineGraph lineGraph;
    Path mPath = new Path();
    private final LinearGradient mLinear;

    public MyWeightLineGraph(Context context, ArrayList<Coordiantes> modelArrayList, LineGraph lineGraph) {
        super(context);
        this.mContext = context;
        this.modelArrayList = modelArrayList;
        this.lineGraph = lineGraph;

        // The stroke width from the LineGraph settings applies to every segment line drawn in
        // onDraw.
        paint.setStrokeWidth(lineGraph.getStrokeWidth());
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        mLinear = new LinearGradient(0, 0, 0, getHeight(), modelArrayList.get(0).getPointColor(), modelArrayList.get(0).getPointColor(),
                Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is cleared on each draw so it does not grow across frames.
        mPath.reset();
        // Each segment is stroked in its own line colour and also appended to mPath. The path
        // starts and ends at the bottom edge, so closing it encloses the area under the line.
        for (int i = 0; i < modelArrayList.size(); i++) {
            Coordiantes model = modelArrayList.get(i);
            paint.setColor(model.getLineColor());
            if (i == 0) {
                mPath.moveTo(model.getX1(), getHeight());
            }
            mPath.lineTo(model.getX1(), model.getY1());
            mPath.lineTo(model.getX2(), model.getY2());
            if (i == modelArrayList.size() - 1) {
                mPath.lineTo(model.getX2(), getHeight());
            }
            canvas.drawLine(model.getX1(), model.getY1(), model.getX2(), model.getY2(), paint);
        }
        // For example, segments from x 0 to 50 and from 50 to 100 give the outline (0,h), (0,y),
        // (50,y), (50,y), (100,y), (100,h). Closing it draws the bottom edge back to (0,h).
        mPath.close();

        paint.setColor(modelArrayList.get(0).getPointColor());
        paint.setStyle(Paint.Style.FILL);
        if (lineGraph.isGradientShade()) {
            paint.setShader(mLinear);
        }
        canvas.drawPath(mPath, paint);
        // Clearing the shader keeps the next frame's segment lines in solid colour.
        paint.setShader(null);
    }
}
