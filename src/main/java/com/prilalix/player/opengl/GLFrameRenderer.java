/*
 * update(w, h) sizes three plane buffers, update(ys, us, vs) copies each frame into them, and
 * onDrawFrame on the GL thread uploads the planes as textures and draws one quad through the
 * shader. All three share the planes under this object's lock. The gesture methods write the zoom,
 * pan and turn fields, which onDrawFrame reads without the lock. Frames that arrive before
 * update(w, h), or after destroy, are dropped.
 */
package com.prilalix.player.opengl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the player's latest YUV 4:2:0 frame on its GLSurfaceView (three luminance textures turned
 * into RGB by a shader), zoomed by scaleX/scaleY and moved by xAngle/yAngle (and mAngleX/mAngleY,
 * the fish-eye view's turn, in degrees). It keeps the latest frame, which getYUVByteBuffer hands out
 * for screenshots.
 */
public class GLFrameRenderer implements GLSurfaceView.Renderer {

    /**
     * Scales the quad by uView.xy and shifts it by uView.zw in clip space; with scale 2 and no
     * shift, the quad is twice the size of the view, so the central half of the picture fills the
     * screen.
     */
    private static final String VERTEX = "attribute vec4 aPos; attribute vec2 aTex; varying vec2 vTex;"
            + " uniform vec4 uView;"
            + " void main() { gl_Position = vec4(aPos.x * uView.x + uView.z, aPos.y * uView.y + uView.w, 0.0, 1.0);"
            + " vTex = aTex; }";
    /**
     * U and V are centred by subtracting 0.5, then full-range BT.601 coefficients give RGB; with y
     * = 0.5 and u = v = 0.5 the chroma terms vanish and the pixel is mid-grey.
     */
    private static final String FRAGMENT = "precision mediump float; varying vec2 vTex;"
            + " uniform sampler2D tY; uniform sampler2D tU; uniform sampler2D tV;"
            + " void main() { float y = texture2D(tY, vTex).r; float u = texture2D(tU, vTex).r - 0.5;"
            + " float v = texture2D(tV, vTex).r - 0.5;"
            + " gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0); }";
    /**
     * Holds four vertices of x, y, s, t for a triangle strip. t is 1 at the bottom and 0 at the
     * top, so the buffer's first row lands at the top of the screen.
     */
    private static final float[] QUAD = {-1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f};

    /** fish-eye turn (degrees) and pan (screen halves) */
    public float mAngleX, mAngleY, xAngle, yAngle;
    public float scaleX = 1f, scaleY = 1f, scaleInitX = 1f, scaleInitY = 1f;
    /** 1 while a fish-eye camera's picture is shown flat (180 degrees) */
    public int _is180Open;

    private int width, height, viewWidth = 1, viewHeight = 1;
    private ByteBuffer y, u, v;
    private int program;
    private final int[] textures = new int[3];
    private FloatBuffer quad;

    /** The size of the frames that follow. */
    public synchronized void update(int w, int h) {
        // Buffers are reallocated only on a size change; 640 x 480 gives a Y plane of 307,200
        // bytes and U and V planes of 76,800 bytes each.
        if (w != width || h != height) {
            width = w;
            height = h;
            y = ByteBuffer.allocate(w * h);
            u = ByteBuffer.allocate(w * h / 4);
            v = ByteBuffer.allocate(w * h / 4);
        }
    }

    /** The next frame's planes (copied). */
    public synchronized void update(ByteBuffer ys, ByteBuffer us, ByteBuffer vs) {
        if (y == null) {
            return;
        }
        copy(ys, y);
        copy(us, u);
        copy(vs, v);
    }

    private static void copy(ByteBuffer from, ByteBuffer to) {
        // duplicate leaves the caller's position and limit alone, and rewind reads from the
        // plane's start. Cutting the limit to capacity keeps an oversized plane from overflowing;
        // a shorter plane leaves the tail of the previous frame in place.
        ByteBuffer src = from.duplicate();
        src.rewind();
        to.clear();
        src.limit(Math.min(src.limit(), to.capacity()));
        to.put(src);
        to.rewind();
    }

    /** The last frame as one YUV420P buffer (w[0] x h[0]), or null before the first frame. */
    public synchronized ByteBuffer getYUVByteBuffer(int[] w, int[] h) {
        if (y == null) {
            return null;
        }
        w[0] = width;
        h[0] = height;
        // Planes go back to back as Y, U, V; 640 x 480 needs 460,800 bytes.
        ByteBuffer all = ByteBuffer.allocate(width * height * 3 / 2);
        all.put(y.duplicate()).put(u.duplicate()).put(v.duplicate());
        all.rewind();
        return all;
    }

    /** Moves the zoomed picture by a finger's move (pixels). */
    public void drag(float dx, float dy) {
        // The view spans 2 clip units, so a 540-pixel drag on a 1080-pixel-wide view shifts by
        // 1.0, which is half the screen; y is negated because screen y grows downward and clip y
        // grows upward.
        xAngle += 2f * dx / viewWidth;
        yAngle -= 2f * dy / viewHeight;
    }

    /** Zooms out by step, not below the starting size. */
    public void narrow(float step) {
        // For example, scaleX 1.5 with step 0.2 gives 1.3, while from 1.1 it stops at scaleInitX.
        scaleX = Math.max(scaleInitX, scaleX - step);
        scaleY = Math.max(scaleInitY, scaleY - step);
    }

    /** The fish-eye view's zoom. */
    public void wheelEvent(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    /** Back to the whole picture after switching the fish-eye view flat or round. */
    public void changeMatrix() {
        xAngle = 0;
        yAngle = 0;
        mAngleX = 0;
        mAngleY = 0;
    }

    public synchronized void destroy() {
        // Zeroing width and height also makes the next update(w, h) reallocate, even for the same
        // size.
        y = u = v = null;
        width = height = 0;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs whenever a new EGL context appears, rebuilding the program and textures that the
        // old context lost.
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        GLES20.glGenTextures(3, textures, 0);
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    private static int shader(int type, String source) {
        int s = GLES20.glCreateShader(type);
        GLES20.glShaderSource(s, source);
        GLES20.glCompileShader(s);
        return s;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        viewWidth = Math.max(1, w);
        viewHeight = Math.max(1, h);
        GLES20.glViewport(0, 0, w, h);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        synchronized (this) {
            if (y == null) {
                return;
            }
            GLES20.glUseProgram(program);
            texture(0, "tY", y, width, height);
            // Chroma is uploaded at half width and half height: 4:2:0 stores one sample per 2 x 2
            // pixels.
            texture(1, "tU", u, width / 2, height / 2);
            texture(2, "tV", v, width / 2, height / 2);
        }
        // Turn in degrees adds to the pan; mAngleX 45 shifts by 0.5 clip units, a quarter of the
        // view's width.
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "uView"), scaleX, scaleY,
                xAngle + mAngleX / 90f, yAngle + mAngleY / 90f);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int tex = GLES20.glGetAttribLocation(program, "aTex");
        quad.position(0);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        quad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private void texture(int unit, String name, ByteBuffer plane, int w, int h) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[unit]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Alignment 1 is needed because plane rows are tightly packed bytes whose width need not
        // be a multiple of 4, such as a 90-pixel chroma row.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        plane.position(0);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0, GLES20.GL_LUMINANCE,
                GLES20.GL_UNSIGNED_BYTE, plane);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, name), unit);
    }
}
