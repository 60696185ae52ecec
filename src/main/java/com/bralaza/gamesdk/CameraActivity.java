/*
 * Full-screen camera screen that shows a live preview on a SurfaceView, takes a still, and returns
 * a saved file's path under the extra "path" with RESULT_OK. Preview and capture events go to
 * helper callbacks built with this activity. Package-visible fields such as camera, photoBitmap,
 * pictureTaken and savedPath carry state between those steps. The needCut intent extra enables the
 * preview's touch listener and, on confirm, returns a 220-pixel square cut from the screen centre
 * in place of the photo.
 */
package com.bralaza.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralaza.gamesdk.net.Request;
import com.bralaza.gamesdk.utils.ImageMatrixTouchListener;
import com.bralaza.gamesdk.utils.MobileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraActivity extends ILoginActivity implements View.OnClickListener {

	RelativeLayout cameraLayout;
	Camera camera;
	Camera.Parameters cameraParameters = null;
	ImageView previewImage;
	Button takePictureButton;

	Bitmap photoBitmap;
	SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	Bundle savedState = null;
	private boolean pictureTaken = false;
	private Button cancelButton;
	Button confirmButton;
	boolean isBackCamera = true;
	private View buttonLayout;
	private boolean ready = true;
	Button changeCameraButton;
	private boolean hasMultipleCameras = false;
	String savedPath;
	boolean needCut;
	static int displayRotation;
	private Bitmap previewBitmap;

	/**
	 * Re-encodes the bitmap as JPEG, lowering quality from 100 in steps of 10 while the output
	 * stays over the limit, then decodes the bytes into a new bitmap and recycles the input, so
	 * callers must not reuse the bitmap they passed in. The limit is checked in whole kilobytes:
	 * 103424 bytes (101 KB) keeps looping, while 103423 bytes stops. The first retry repeats
	 * quality 100 before 90, 80 and so on.
	 */
	private static Bitmap compressBitmap(Bitmap bitmap) {
		int quality = 100;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		while (true) {
			if (os.toByteArray().length / 1024 > 100) {
				os.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
				quality -= 10;
			} else {
				break;
			}
		}
		if (bitmap != null && !(bitmap.isRecycled())) {
			bitmap.recycle();
		}
		ByteArrayInputStream bis = new ByteArrayInputStream(os.toByteArray());
		bitmap = BitmapFactory.decodeStream(bis, null, null);
		return bitmap;
	}

	/**
	 * Only on devices with more than one camera, releases the current camera and opens the first
	 * one facing the requested way; with one camera nothing changes. isBackCamera is set before
	 * computeRotation is called because the result depends on it. Only the back camera gets
	 * continuous-video focus. An IOException from attaching the preview is printed and the search
	 * goes on.
	 */
	private void openCamera(boolean front) {

		Camera.CameraInfo info = new Camera.CameraInfo();
		int numCameras = Camera.getNumberOfCameras();
		if (numCameras > 1) {
			if (camera != null) {
				camera.release();
			}
			camera = null;
			for (int i = 0; i < numCameras; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && front) {
					isBackCamera = false;
					camera = Camera.open(i); // attempt to get a Camera
												// instance
					try {
						camera.setPreviewDisplay(surfaceHolder);
						camera.setDisplayOrientation(computeRotation(CameraActivity.this));
						camera.startPreview();
						return;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && !front) {
					isBackCamera = true;
					camera = Camera.open(i); // attempt to get a Camera
												// instance
					try {
						camera.setPreviewDisplay(surfaceHolder);
						camera.setDisplayOrientation(computeRotation(CameraActivity.this));
						Camera.Parameters parameters = camera.getParameters();
						parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
						camera.setParameters(parameters);
						camera.startPreview();
						return;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * Turns the display rotation into preview degrees, choosing by isBackCamera except when
	 * upright, and stores the result in the static displayRotation for use by cancel. For example,
	 * ROTATION_90 gives 0 for the back camera and 180 for the front, while ROTATION_0 gives 90 for
	 * both.
	 */
	public final int computeRotation(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int degrees = 0;
		switch (display.getRotation()) {
		case Surface.ROTATION_0:
			degrees = 90;
			break;
		case Surface.ROTATION_90:
			if (isBackCamera) {
				degrees = 0;
			} else {
				degrees = 180;
			}
			break;
		case Surface.ROTATION_180:
			if (isBackCamera) {
				degrees = 270;
			} else {
				degrees = 90;
			}
			break;
		case Surface.ROTATION_270:
			if (isBackCamera) {
				degrees = 180;
			} else {
				degrees = 0;
			}
			break;
		}
		displayRotation = degrees;
		return degrees;
	}

	/**
	 * Rotates the image at path, and mirrors it horizontally for the front camera, then rewrites
	 * the file in place and returns the rotated bitmap.
	 */
	public final Bitmap processPhoto(int degrees, String path) {

		Matrix matrix = new Matrix();
		// 判断 是前置摄像头照的照片，还是后置摄像头的照片
		if (isBackCamera) {
			matrix.postRotate(degrees);
		} else {
			matrix.postRotate(degrees);
			matrix.postScale(-1.0F, 1.0F); // 前置摄像头，需要水平镜像
		}

		int maxW = 600;
		int maxH = 800;

		// A bounds-only decode gives the size before any pixels load. The sample size is the
		// truncated ratio of the longer side to 600 wide or 800 tall: 1600x1200 gives 2.67, so 2,
		// and 1200x1600 gives 2. A square image matches neither branch and stays at 1.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		options.inJustDecodeBounds = false;
		int w = options.outWidth;
		int h = options.outHeight;
		int sampleSize = 1;
		if (w > h && w > maxW) {
			sampleSize = (int) ((float) options.outWidth / (float) maxW);
		} else if (w < h && h > maxH) {
			sampleSize = (int) ((float) options.outHeight / (float) maxH);
		}
		if (sampleSize <= 0)
			sampleSize = 1;
		options.inSampleSize = sampleSize;

		// compressBitmap recycles the full decode and returns its own bitmap. That intermediate is
		// recycled at the end, and the separate rotated copy is what gets returned.
		Bitmap compressed = compressBitmap(BitmapFactory.decodeFile(path, options));

		Bitmap rotated = Bitmap.createBitmap(compressed, 0, 0, compressed.getWidth(), compressed.getHeight(), matrix, true);

		// If the file cannot be opened, the error is printed and the rotated bitmap is still
		// returned, with the file unchanged.
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}

		if (out != null) {
			rotated.compress(Bitmap.CompressFormat.PNG, 60, out);
			try {
				out.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}

		if (compressed != null && !(compressed.isRecycled())) {
			compressed.recycle();
		}
		return rotated;
	}

	/**
	 * Writes the raw capture bytes to a timestamped .jpg under gamesdk/cam, on external storage
	 * when it is mounted and otherwise in the directory from MobileUtil.getCacheDirectory, and
	 * records the full path in savedPath. Names are only unique to the second, so two captures
	 * within one second share a file name and the later one overwrites the earlier.
	 */
	public final void savePicture(byte[] data) throws IOException {
		String fileName = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date());
		fileName = fileName + ".jpg";

		String dir = null;
		boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (mounted) {
			dir = Environment.getExternalStorageDirectory().getPath();
		}
		if (TextUtils.isEmpty(dir)) {
			dir = MobileUtil.getCacheDirectory(this, true).getPath();
		}
		FileOutputStream out = null;
		if (!TextUtils.isEmpty(dir)) {
			File file = new File(dir + File.separator + "gamesdk/cam");
			savedPath = dir + File.separator + "gamesdk/cam" + File.separator + fileName;
			if (!file.exists()) {
				file.mkdirs();
			}
			out = new FileOutputStream(savedPath);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		}

		if (out != null) {
			out.close();
		}

	}

	@Override
	public void onClick(View v) {
		// View ids are resolved by resource name on each click: 1 is cancel, 2 confirm, 3 switch
		// and 4 take. Any other view leaves 0 and matches no case.
		int action = 0;
		if (v.getId() == getViewId("cancelbtn"))
			action = 1;
		else if (v.getId() == getViewId("confirmbtn"))
			action = 2;
		else if (v.getId() == getViewId("changebtn"))
			action = 3;
		else if (v.getId() == getViewId("takepicture"))
			action = 4;
		switch (action) {
		// 取消事件
		case 1:
			// After a shot, cancel returns to live preview: the result views hide, the take button
			// and (with more than one camera) the switch button come back, the held photo is
			// recycled and preview restarts. With no shot taken, it closes the screen without
			// calling setResult.
			if (pictureTaken) {
				previewImage.setVisibility(View.GONE);
				cameraLayout.setVisibility(View.GONE);
				confirmButton.setVisibility(View.GONE);
				takePictureButton.setVisibility(View.VISIBLE);
				// The scale and rotation setters need API 11. The rotation is derived from
				// displayRotation: negated for the front camera and 360 minus it for the back.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					if (!isBackCamera) {
						previewImage.setScaleX(1);
						previewImage.setRotation(-displayRotation);
					} else {
						previewImage.setRotation(360 - displayRotation);
					}
				}
				previewImage.setImageBitmap(null);
				surfaceView.setVisibility(View.VISIBLE);
				pictureTaken = false;
				if (hasMultipleCameras) {
					changeCameraButton.setVisibility(View.VISIBLE);
				}
				if (photoBitmap != null && !(photoBitmap.isRecycled())) {
					photoBitmap.recycle();
					photoBitmap = null;
				}
				camera.startPreview();
			} else {
				CameraActivity.this.finish();
			}

			break;
		// 确定事件
		case 2:
			// In cut mode the result comes from the screen, not the photo file. The window's
			// drawing cache is taken and a 220x220 square is cut around the centre; on a 1080x1920
			// screen it starts at x = 540 - 110 = 430 and y = 960 - 110 = 850.
			if (needCut) {
				View decorView = CameraActivity.this.getWindow().getDecorView();
				decorView.setDrawingCacheEnabled(true);
				decorView.buildDrawingCache();
				Bitmap drawingCache = decorView.getDrawingCache();
				int screenWidth = CameraActivity.this.getResources().getDisplayMetrics().widthPixels;
				int screenHeight = CameraActivity.this.getResources().getDisplayMetrics().heightPixels;
				// 屏幕中央正方形裁剪区域的边长
				int cropSize = 220;
				Bitmap bitmap = Bitmap.createBitmap(drawingCache, screenWidth / 2 - cropSize / 2, screenHeight / 2 - cropSize / 2, cropSize, cropSize);

				// 保存图片

				Date date = new Date();// 获取当前时间
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				String filename = "avatar" + format.format(date) + ".png";
				// This path always uses external storage, and any file of the same name is deleted
				// and recreated before writing.
				savedPath = Environment.getExternalStorageDirectory().getPath() // 获得文件储存路径
						+ File.separator + "gamesdk/cam" + File.separator + filename;

				// 文件已存在则删除，然后重新创建
				File file = new File(savedPath);
				try {
					if (file.exists()) {
						file.delete();
					}
					file.getParentFile().mkdirs();
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}

				FileOutputStream out = null;
				try {
					// 打开指定文件对应的输出流
					out = new FileOutputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				// 写入数据
				try {
					// 压缩图片并输出到指定文件中
					if (out != null) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.flush();
						out.close();
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
				if (bitmap != null && !(bitmap.isRecycled())) {
					bitmap.recycle();
				}
				if (bitmap != null && !(bitmap.isRecycled())) {
					bitmap.recycle();
				}
				if (drawingCache != null && !(drawingCache.isRecycled())) {
					drawingCache.recycle();
				}
			}

			// Without cutting, the result carries savedPath as savePicture last set it, or null if
			// nothing was saved.
			Intent data = new Intent();

			data.putExtra("path", savedPath);
			setResult(Activity.RESULT_OK, data);
			finish();
			break;
		// 切换事件
		case 3:

			// openCamera takes true to mean front, so passing isBackCamera asks for the opposite
			// camera. The held photo and the preview image are cleared first.
			Animation anim = AnimationUtils.loadAnimation(CameraActivity.this, getResources().getIdentifier("hz_overturn", "anim",
					getPackageName()));
			changeCameraButton.startAnimation(anim);
			if (photoBitmap != null && !(photoBitmap.isRecycled())) {
				photoBitmap.recycle();
				photoBitmap = null;
			}
			previewImage.setImageBitmap(null);
			openCamera(isBackCamera);
			break;
		// 拍照事件
		case 4:
			// pictureTaken is set before the asynchronous takePicture, so cancel sees a shot as
			// taken even before the capture callback runs.
			if (camera != null && v.getId() == getViewId("takepicture")) {
				pictureTaken = true;
				camera.takePicture(null, null, new CameraPictureCallback(this, (byte) 0));
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去状态栏
		setContentView(getLayoutId("hz_camera_activity"));
		// 是否需要裁剪
		needCut = this.getIntent().getBooleanExtra("needCut", false);

		buttonLayout = findViewById(getViewId("buttonLayout"));
		cancelButton = (Button) findViewById(getViewId("cancelbtn"));
		confirmButton = (Button) findViewById(getViewId("confirmbtn"));
		takePictureButton = (Button) findViewById(getViewId("takepicture"));
		changeCameraButton = (Button) findViewById(getViewId("changebtn"));

		takePictureButton.setOnClickListener(this);
		changeCameraButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		cameraLayout = (RelativeLayout) findViewById(getViewId("camera_layout"));
		previewImage = (ImageView) findViewById(getViewId("scalePic"));
		ImageMatrixTouchListener matrixListener = new ImageMatrixTouchListener(previewImage);
		previewImage.setOnTouchListener(matrixListener);

		// The touch listener attached above is enabled only in cut mode, where the image is fitted
		// inside the view; otherwise the image is stretched to fill it.
		if (needCut) {
			matrixListener.enable();
			previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		} else {
			previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		surfaceView = (SurfaceView) findViewById(getViewId("surfaceView"));
		surfaceHolder = surfaceView.getHolder();
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The surface is fixed at 176x144 and keeps the screen on while shown;
		// CameraSurfaceCallback, built with this activity, receives its surface events.
		surfaceView.getHolder().setFixedSize(176, 144);
		surfaceView.getHolder().setKeepScreenOn(true);
		surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this, (byte) 0));

		changeCameraButton.setVisibility(View.GONE);
		// Camera.getNumberOfCameras exists only from API 9, so the switch button stays hidden on
		// older systems and on single-camera devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			if (Camera.getNumberOfCameras() > 1) {
				hasMultipleCameras = true;
				changeCameraButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (previewBitmap != null && !(previewBitmap.isRecycled())) {
			previewBitmap.recycle();
			previewBitmap = null;
			System.gc();
		}

		// Each bitmap field is nulled after recycling, so a later release skips it.
		if (photoBitmap != null && !(photoBitmap.isRecycled())) {
			photoBitmap.recycle();
			photoBitmap = null;
		}
	}

	@Override
	public void urlRequestStart(Request request) {

	}

	@Override
	public void urlRequestException(Request request) {

	}

	@Override
	public void urlRequestEnd(Request request) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches no view consumed arrive here. A press brings the button bar back, and
		// returning true consumes the gesture.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			buttonLayout.setVisibility(View.VISIBLE);
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_CAMERA:
			// Repeat count 0 keeps a held hardware camera key from firing repeatedly; a shot taken or
			// being taken stops it as it hides the take-picture button.
			if (camera != null && !pictureTaken && event.getRepeatCount() == 0) {
				pictureTaken = true;
				camera.takePicture(null, null, new CameraPictureCallback(this, (byte) 0));
			}
			break;
		}
		// Every key, the camera key included, still goes on to default handling.
		return super.onKeyDown(keyCode, event);
	}

}
