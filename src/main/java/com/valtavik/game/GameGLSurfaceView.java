package com.valtavik.game;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * A view container where OpenGL ES graphics can be drawn on screen.
 * This view can also be used to capture touch events, such as a user
 * interacting with drawn objects.
 */
public class GameGLSurfaceView extends GLSurfaceView {
    private GameRenderer renderer;

    public GameGLSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        // The color format is 5-6-5 RGB with no alpha, no depth buffer and a 4-bit stencil. Both
        // EGL settings must come before setRenderer.
        setEGLConfigChooser(5, 6, 5, 0, 0, 4);

        SurfaceHolder holder = getHolder();
        holder.addCallback(this);

        renderer = new GameRenderer();
        setRenderer(renderer);
        // Publishes the renderer so GameEvent.send can reach it.
        GameEvent.gameRenderer = renderer;
        holder.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onPause() {
        // super.onPause is not called, so only the native suspend runs on pause.
        renderer.suspend();
    }

    @Override
    public void onResume() {
        renderer.resume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Down and move report pressed, while up and cancel report released. Other actions are
        // still consumed. Coordinates are truncated to int, and the native call runs on the UI
        // thread.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                renderer.onTouch(true, (int) x, (int) y);
                break;
            case MotionEvent.ACTION_DOWN:
                renderer.onTouch(true, (int) x, (int) y);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                renderer.onTouch(false, (int) x, (int) y);
                break;
        }

        return true;
    }
}
