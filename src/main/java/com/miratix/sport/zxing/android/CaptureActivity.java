/*
 * Scans a QR code with the old Camera API. Once the preview surface exists, the camera is opened
 * and started, and a one-shot preview callback hands one frame to onPreviewFrame. A frame without
 * a code re-arms the callback, so frames are decoded one at a time until a code is found or the
 * surface goes away. The camera field is shared by the surface callbacks and releaseCamera, which
 * sets it to null so that a second release does nothing.
 */
package com.miratix.sport.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.miratix.sport.R;
import com.miratix.sport.util.ToastUtil;

/**
 * QR scan: shows the camera preview and decodes frames until one holds a code. The text goes back
 * under "SCAN_RESULT" with RESULT_OK; leaving without a code returns RESULT_CANCELED.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    /**
     * Reused for every frame and reset after each attempt, so no state from one frame carries into
     * the next.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    /**
     * The result is delivered to the fragment's onActivityResult with requestCode.
     */
    public static void startForResult(Activity activity, Fragment fragment, int requestCode) {
        // The activity serves only as the Intent's context.
        fragment.startActivityForResult(new Intent(activity, CaptureActivity.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        // The camera opens only in surfaceCreated, because setPreviewDisplay needs a surface that
        // already exists.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // This rotates only the shown preview for portrait; the frame bytes given to
            // onPreviewFrame keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Armed after startPreview: each registration delivers exactly one frame, and then the
            // camera stops calling back.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // No camera, or it is taken by another app.
            releaseCamera();
            ToastUtil.showToastResId(this, R.string.scan_remind);
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Decodes the luminance plane of one NV21 preview frame; without a code, asks for the next.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Reads the first width*height bytes, which are the Y plane of NV21, across the whole
        // frame without cropping or mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        } catch (NotFoundException e) {
            // There is no code in this frame, so ask for exactly one more.
            camera.setOneShotPreviewCallback(this);
        } finally {
            reader.reset();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Cleared before stopPreview and release so that no frame is delivered to a released
            // camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
