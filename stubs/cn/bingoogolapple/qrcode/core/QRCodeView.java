// Stand-in for bga-qrcode (not the real library): camera preview scanner view; codes decoded (zxing) from preview frames, images or deliverScanResult go to the Delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import com.google.zxing.PlanarYUVLuminanceSource;
import java.util.List;

@SuppressWarnings("deprecation") // android.hardware.Camera keeps the stand-in small
public class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public interface Delegate {
        /** The decoded text; null when an image given to decodeQRCode holds no code. */
        void onScanQRCodeSuccess(String result);
        /**
         * This stub never calls this, unlike bga-qrcode, which reports ambient brightness worked
         * out from preview frames.
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);
        void onScanQRCodeOpenCameraError();
    }

    private final SurfaceView preview;
    private final Paint rectPaint = new Paint();
    private Delegate delegate;
    private Camera camera;
    private boolean spotting, showRect, surfaceReady;
    private long lastFrameDecode;

    public QRCodeView(Context context) { this(context, null); }
    public QRCodeView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    /**
     * Reads none of the layout attributes, so scan-box styling that bga-qrcode takes from qrcv
     * attributes has no effect here; the box is always a white square 60% of the shorter side.
     */
    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setDelegate(Delegate delegate) { this.delegate = delegate; }

    public boolean isSpotting() { return spotting; }
    public boolean isCameraOpen() { return camera != null; }

    public void startCamera() {
        if (camera != null) return;
        try {
            camera = Camera.open();
            if (camera == null) throw new IllegalStateException("no back camera");
            camera.setDisplayOrientation(90);
            if (surfaceReady) startPreview();
        } catch (Exception e) {
            camera = null;
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        if (camera == null) return;
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        } catch (Exception ignored) {
        }
        camera.release();
        camera = null;
    }

    public void startSpot() { spotting = true; }
    public void stopSpot() { spotting = false; }
    public void startSpotAndShowRect() { startSpot(); showScanRect(); }
    public void stopSpotAndHiddenRect() { stopSpot(); hiddenScanRect(); }
    public void showScanRect() { showRect = true; invalidate(); }
    public void hiddenScanRect() { showRect = false; invalidate(); }
    public void openFlashlight() { setFlash(Camera.Parameters.FLASH_MODE_TORCH); }
    public void closeFlashlight() { setFlash(Camera.Parameters.FLASH_MODE_OFF); }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Decodes the image file and reports the text (or null) to the delegate. */
    public void decodeQRCode(String picturePath) { report(QRCodeDecoder.syncDecodeQRCode(picturePath)); }
    /**
     * Both decodeQRCode overloads decode and report synchronously on the calling thread here,
     * whereas bga-qrcode decodes in a background task and reports afterwards.
     */
    public void decodeQRCode(Bitmap bitmap) { report(bitmap == null ? null : QRCodeDecoder.syncDecodeQRCode(bitmap)); }

    /** A scanned text, e.g. from a test: reported like a code read from the camera, which stops spotting. */
    public void deliverScanResult(String result) {
        spotting = false;
        report(result);
    }

    private void report(String result) {
        if (delegate != null) delegate.onScanQRCodeSuccess(result);
    }

    private void setFlash(String mode) {
        if (camera == null) return;
        try {
            Camera.Parameters p = camera.getParameters();
            List<String> modes = p.getSupportedFlashModes();
            if (modes != null && modes.contains(mode)) {
                p.setFlashMode(mode);
                camera.setParameters(p);
            }
        } catch (Exception ignored) {
        }
    }

    private void startPreview() {
        try {
            Camera.Parameters p = camera.getParameters();
            List<String> focus = p.getSupportedFocusModes();
            if (focus != null && focus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(p);
            }
            camera.setPreviewDisplay(preview.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
        }
    }

    @Override public void onPreviewFrame(byte[] data, Camera cam) {
        long now = System.currentTimeMillis();
        if (!spotting || data == null || now - lastFrameDecode < 300) return;
        lastFrameDecode = now;
        Camera.Size s = cam.getParameters().getPreviewSize();
        String text = QRCodeDecoder.decode(new PlanarYUVLuminanceSource(data, s.width, s.height, 0, 0, s.width, s.height, false));
        if (text != null) deliverScanResult(text);
    }

    @Override public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) startPreview();
    }

    @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) camera.stopPreview();
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!showRect) return;
        float side = Math.min(getWidth(), getHeight()) * 0.6f;
        float l = (getWidth() - side) / 2f, t = (getHeight() - side) / 2f;
        canvas.drawRect(l, t, l + side, t + side, rectPaint);
    }
}
