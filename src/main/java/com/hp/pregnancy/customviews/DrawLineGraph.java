/*
 * View that draws a line graph from a list of segments: each segment is stroked in its own color,
 * the area traced through all segment endpoints is filled (with a vertical gradient when LineGraph
 * asks for one, white otherwise), and endpoint dots are drawn last so they sit on top. The segment
 * list and the LineGraph style come in through the constructor, and onDraw only reads them.
 */
package com.hp.pregnancy.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

import com.hp.pregnancy.model.Coordiantes;
import com.hp.pregnancy.model.LineGraph;

import java.util.ArrayList;

public class DrawLineGraph extends View {
    Paint paint = new Paint();
    ArrayList<Coordiantes> modelArrayList = new ArrayList<>();
    Context mContext;
    LineGraph lineGraph;

    /**
     * lineGraph must not be null, since its stroke width is read here.
     */
    public DrawLineGraph(
            Context context, ArrayList<Coordiantes> modelArrayList, LineGraph lineGraph) {
        super(context);
        mContext = context;
        this.modelArrayList = modelArrayList;
        this.lineGraph = lineGraph;
        paint.setStrokeWidth(lineGraph.getStrokeWidth());
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path has no moveTo, so it starts at (0,0); close() later joins the last endpoint
        // back to that origin, and the filled shape includes the corner.
        Path mPath = new Path();

        /*Draw Main Lines*/
        for (int i = 0; i < modelArrayList.size(); i++) {
            Coordiantes model = modelArrayList.get(i);
            paint.setColor(model.getLineColor());
            //Path Creation for Graph Gradient
            mPath.lineTo(model.getX1(), model.getY1());
            mPath.lineTo(model.getX2(), model.getY2());
            //Main Lines
            canvas.drawLine(model.getX1(), model.getY1(), model.getX2(), model.getY2(), paint);
        }

        mPath.close();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        if (lineGraph.isGradientShade()) {
            // The gradient runs top to bottom over the view height from the start color to the end
            // color, clamped outside that range.
            paint.setShader(new LinearGradient(
                    0, 0, 0, getHeight(), lineGraph.getStartColor(), lineGraph.getEndColor(),
                    Shader.TileMode.CLAMP));
        }

        canvas.drawPath(mPath, paint);

        // The shader is cleared so the dots use their plain colors instead of the gradient.
        paint.setShader(null);

        /*Draw Points*/
        for (int i = 0; i < modelArrayList.size(); i++) {
            Coordiantes model = modelArrayList.get(i);
            // A point color of 0 skips the dots for that segment.
            if (model.getPointColor() != 0) {
                paint.setColor(model.getPointColor());
                canvas.drawCircle(model.getX1(), model.getY1(), lineGraph.getPointRadius(), paint);
                canvas.drawCircle(model.getX2(), model.getY2(), lineGraph.getPointRadius(), paint);
            }
        }
    }
}
