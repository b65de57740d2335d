/*
 * Bridges GLSurfaceView rendering to native code loaded from the gamejni library. The GL thread
 * calls onSurfaceCreated, onSurfaceChanged and onDrawFrame, which forward to init, resize and
 * render. The view size is cached so that resize only fires on a real change, and the last GL
 * handle is kept for screenShot. Events and touches reach the engine through onEvent and onTouch.
 */
package com.valtavik.game;

import android.graphics.Bitmap;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {

    static {
        System.loadLibrary("gamejni");
    }

    private int viewWidth = 0;
    private int viewHeight = 0;
    private GL10 curGL;

    @Override
    public void onDrawFrame(GL10 gl) {
        curGL = gl;
        render();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Zero or negative sizes are ignored, and a repeated call with the same size does not run
        // resize again.
        if (width <= 0 || height <= 0)
            return;

        if (width != viewWidth || height != viewHeight) {
            viewWidth = width;
            viewHeight = height;
            resize(viewWidth, viewHeight);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // init receives the cached size, which is 0 by 0 on the first creation because
        // onSurfaceChanged has not run yet.
        init(viewWidth, viewHeight);
    }

    /**
     * Reads the framebuffer through the GL handle saved by the last onDrawFrame, so a frame must
     * have been drawn first. Returns null on GLException.
     */
    public Bitmap screenShot() {
        int data[] = new int[viewWidth * viewHeight];
        int newData[] = new int[viewWidth * viewHeight];

        IntBuffer buffBitmap = IntBuffer.wrap(data);
        buffBitmap.position(0);

        try {
            // opengl相关的是只能在opengl环境中使用,否则很容易导致崩溃
            curGL.glReadPixels(0,
                    0,
                    viewWidth,
                    viewHeight,
                    GL10.GL_RGBA,
                    GL10.GL_UNSIGNED_BYTE,
                    buffBitmap);  /////指定透视平面,宽,高,RGBA格式,开拓空间,

            // 然后转换（空间位图 是以左下角为原点,而BMP图像以左上角为原点）
            // OpenGL保存的像素以从左到右，由下到上的顺序，而Android的bitmap在保存像素时采用从左到右，从上到下的顺序。
            // 在构造新的图像时作一个旋转变换
            int offset1, offset2;
            int texturePixel;

            for (int i = 0; i < viewHeight; i++) {
                offset1 = i * viewWidth;
                // Rows are flipped vertically: with a height of 4, row 0 is written to row 3.
                offset2 = (viewHeight - i - 1) * viewWidth;
                for (int j = 0; j < viewWidth; j++) {
                    texturePixel = data[offset1 + j];
                    // Swaps the lowest and third bytes and keeps the other two, so 0x11223344
                    // becomes 0x11443322.
                    int blue = (texturePixel >> 16) & 0xff;
                    int red = (texturePixel << 16) & 0x00ff0000;
                    int pixel = (texturePixel & 0xff00ff00) | red | blue;
                    newData[offset2 + j] = pixel;
                }
            }

        } catch (GLException e) {//写像素异常
            return null;
        }

        return Bitmap.createBitmap(newData, viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
    }

    public native void init(int width, int height);

    public native void render();

    public native void resize(int width, int height);

    public native void suspend();

    public native void resume();

    public native void onEvent(int eventType);

    public native void onTouch(boolean isPressed, int x, int y);
}
