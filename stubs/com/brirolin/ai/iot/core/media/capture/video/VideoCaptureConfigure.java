// Stand-in for the vendor camera/media SDK (not the real library): phone camera capture settings (camera, size).
package com.brirolin.ai.iot.core.media.capture.video;

public class VideoCaptureConfigure {
    private final CameraId cameraId;
    private int width = 320;
    private int height = 240;

    public VideoCaptureConfigure(CameraId cameraId) { this.cameraId = cameraId; }

    public VideoCaptureConfigure(CameraId cameraId, int width, int height) {
        this(cameraId);
        this.width = width;
        this.height = height;
    }

    public CameraId getCameraId() { return cameraId; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
