/*
 * Computes the corners of a quad in OpenGL's -1 to 1 coordinate range so an image is letterboxed
 * inside a view, and writes them as x,y pairs into a float buffer. setViewSize stores the view
 * size and recomputes at once; nothing is written while the buffer is null.
 */
package com.velnevio.customframing.opengl;

import java.nio.FloatBuffer;

public class AspectVertexBuffer {

    private int viewWidth;
    private int viewHeight;
    private int imageWidth;
    private int imageHeight;
    private FloatBuffer vertexBuffer;

    public void setViewSize(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        updateVertices();
    }

    // Shrinks the quad along one axis so the image keeps its aspect ratio inside the view
    private void updateVertices() {
        if (vertexBuffer != null) {
            float imageAspectRatio = (float) imageWidth / imageHeight;
            float viewAspectRatio = (float) viewWidth / viewHeight;
            // Example: a 1000x500 view with a 500x500 image gives 2/1 = 2, so x spans -0.5 to 0.5
            // and y stays -1 to 1; a 500x1000 view gives 0.5, so y spans -0.5 to 0.5.
            float ratioDifference = viewAspectRatio / imageAspectRatio;

            float left, right, bottom, top;
            if (ratioDifference > 1) {
                left = -1 / ratioDifference;
                right = 1 / ratioDifference;
                bottom = -1;
                top = 1;
            } else {
                left = -1;
                right = 1;
                bottom = -ratioDifference;
                top = ratioDifference;
            }

            float[] vertices = {
                    left, bottom,  // 左下角
                    right, bottom, // 右下角
                    left, top,     // 左上角
                    right, top     // 右上角
            };
            // Writes eight floats at the buffer's current position, then rewinds to 0 so readers
            // start at the first vertex.
            vertexBuffer.put(vertices).position(0);
        }
    }

}
