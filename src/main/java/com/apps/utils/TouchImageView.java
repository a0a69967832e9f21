package com.apps.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView of the zoom screen: a pinch scales the image about the pinch's centre.
 */
public class TouchImageView extends ImageView {

    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Starts from the matrix the image is drawn with, so the first pinch keeps the fitted view.
                Matrix matrix = new Matrix(getImageMatrix());
                // The factor is the span ratio since the last event. For example, fingers going
                // from 100 to 140 px apart give 1.4, compounded onto the current matrix.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                // Without MATRIX the view keeps drawing with its own scale type and ignores the
                // matrix set below.
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always consumes the event, so the detector also gets the moves that follow ACTION_DOWN.
        // Single-finger touches do nothing else.
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
