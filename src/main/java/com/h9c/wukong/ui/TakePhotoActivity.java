/*
 * Takes one photo with the legacy Camera API and writes the JPEG bytes to the path given in the
 * FILEPATH extra. The camera is opened, oriented, previewed and focused when the preview surface
 * is created, and released when it is destroyed. The camera field is therefore non-null only while
 * the surface exists, and every capture path checks it first. A shutter button or the hardware
 * camera key requests a capture, guarded by isTake so a second request is ignored while one is
 * pending. The picture callback writes the file, sets RESULT_OK and finishes.
 */
package com.h9c.wukong.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePhotoActivity extends BaseActivity {

	private Camera.Parameters parameters = null;
	/**
	 * Static, so it holds the value read by whichever instance ran onCreate last.
	 */
	static String filePath;
	Bundle bundle = null;
	/**
	 * Set when a capture is requested and cleared only when saving fails, so after a successful
	 * capture no further shot can be taken before the activity finishes.
	 */
	private Boolean isTake = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takephoto);

		// A missing extra leaves this null, which makes the File constructor in saveToSDCard
		// throw; the picture callback catches that and re-enables capture.
		filePath = this.getIntent().getStringExtra("FILEPATH");

		mAutoFocusCallback = new Camera.AutoFocusCallback() {

			@Override
			public void onAutoFocus(boolean success, Camera camera) {
				if (success) {
					// Only a successful focus clears the one-shot preview callback; a failed focus
					// leaves it unchanged.
					camera.setOneShotPreviewCallback(null);
				}
			}

		};

		SurfaceView surfaceView = (SurfaceView) this
				.findViewById(R.id.surfaceView);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// Older platform versions need this type for a camera preview surface; newer ones set it
		// automatically and ignore the call.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.setKeepScreenOn(true);
		surfaceHolder.addCallback(new SurfaceCallback());

	}

	private final class SurfaceCallback implements SurfaceHolder.Callback {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				// Opens the default back-facing camera. If opening or any later step throws, the
				// exception is only printed, and camera may be null or opened without a running
				// preview.
				camera = Camera.open();

				camera.setPreviewDisplay(holder);
				camera.setDisplayOrientation(getPreviewDegree(TakePhotoActivity.this));
				camera.startPreview();
				// An initial focus as soon as the preview starts.
				camera.autoFocus(mAutoFocusCallback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {

			if (camera != null) {
				// Releasing frees the camera for other apps; nulling it turns later clicks and
				// camera-key presses into no-ops.
				camera.release();
				camera = null;
			}

		}
	}

	private Camera camera;

	/**
	 * Takes a View so it can serve as a click handler; all three actions, going back included,
	 * need a non-null camera.
	 */
	public void btnOnclick(View v) {

		if (camera != null) {
			switch (v.getId()) {
			case R.id.takeBgImageView:

				camera.autoFocus(mAutoFocusCallback);
				break;

			case R.id.backButton:
				finish();
				break;

			case R.id.takepicture:

				if (!isTake) {
					// Raw and shutter callbacks are null, so only the JPEG callback runs.
					camera.takePicture(null, null, new MyPictureCallback());
					isTake = true;
				}

				break;

			default:
				break;
			}

		}
	}

	private final class MyPictureCallback implements Camera.PictureCallback {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				bundle = new Bundle();
				bundle.putByteArray("bytes", data); // 将图片字节数据保存在bundle当中
				saveToSDCard(data); // 保存图片到sd卡中
				// Reached only if the write succeeded; preview stops after takePicture, so it is
				// restarted here, although saveToSDCard has already called finish.
				camera.startPreview(); // 拍完照后，重新开始预览
			} catch (Exception e) {
				// A failed write re-enables capture so another shot can be taken.
				isTake = false;
				e.printStackTrace();
			}
		}
	}	

	/**
	 * Overwrites any file already at filePath. The stream is closed even if write throws, and the
	 * IOException then reaches the picture callback, which resets isTake; on success the result is
	 * set and the activity finishes.
	 */
	public void saveToSDCard(byte[] data) throws IOException {

		File jpgFile = new File(filePath);
		FileOutputStream outStream;
		outStream = new FileOutputStream(jpgFile); // 文件输出流
		try {
			outStream.write(data); // 写入sd卡中
		} finally {
			outStream.close(); // 关闭输出流
		}

		Intent i = new Intent();
		// The intent carries no data: the caller learns only that the file was written to the path
		// it supplied.
		setResult(RESULT_OK, i);
		finish();
	}

	private Camera.AutoFocusCallback mAutoFocusCallback;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_CAMERA:
			// A repeat count of 0 ignores the auto-repeat events of a held key; this case then
			// falls through to default, which only breaks.
			if (camera != null && event.getRepeatCount() == 0 && !isTake) {
				camera.takePicture(null, null, new MyPictureCallback());
				isTake = true;
			}

		default:
			break;
		}
		// Every key, the camera key included, still goes on to the superclass's handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Maps display rotation to a preview angle: ROTATION_0 gives 90, ROTATION_90 gives 0,
	 * ROTATION_180 gives 270 and ROTATION_270 gives 180. A value outside these four returns 0.
	 */
	public static int getPreviewDegree(Activity activity) {
		// 获得手机的方向
		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		int degree = 0;
		// 根据手机的方向计算相机预览画面应该选择的角度
		switch (rotation) {
		case Surface.ROTATION_0:
			degree = 90;
			break;
		case Surface.ROTATION_90:
			degree = 0;
			break;
		case Surface.ROTATION_180:
			degree = 270;
			break;
		case Surface.ROTATION_270:
			degree = 180;
			break;
		}
		return degree;

	}

}
