/*
 * Ties the camera's lifetime to the preview surface of CameraActivity. surfaceCreated opens the
 * camera, stores it in the activity's camera field and starts the preview. surfaceDestroyed stops
 * and releases it and clears the field. A null field therefore means no camera is open.
 */
package com.bralaza.gamesdk;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera on the preview surface when it appears and releases it when it goes.
 */
final class CameraSurfaceCallback implements SurfaceHolder.Callback {

	/**
	 * The byte argument only selects this constructor, as CameraActivity passes it.
	 */
	CameraSurfaceCallback(CameraActivity cameraActivity, byte unused) {
		
		activity=cameraActivity;
	}

	public final void surfaceCreated(SurfaceHolder holder) {
		// Camera.open throws when the camera is busy or missing and returns null without a back
		// camera; either way camera stays null and taking a picture does nothing.
		Camera camera = null;
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		activity.camera = camera;
		if (camera == null) {
			return;
		}
		// isBackCamera is set before computeRotation, which reads it.
		activity.isBackCamera = true;
		try {
			camera.setPreviewDisplay(holder);
			camera.setDisplayOrientation(activity.computeRotation(activity));
			camera.startPreview();
		} catch (IOException e) {
			// If the preview cannot attach, the camera stays open and stored, and surfaceDestroyed
			// still releases it later.
			e.printStackTrace();
		}
	}

	/**
	 * Size and format changes need no action because the preview keeps running.
	 */
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public final void surfaceDestroyed(SurfaceHolder holder) {
		if (activity.camera != null) {
			activity.camera.stopPreview();
			activity.camera.release();
			// Clearing the field lets the next surfaceCreated open a fresh camera and keeps later
			// code away from a released instance.
			activity.camera = null;
		}
	}

	final CameraActivity activity;
}
