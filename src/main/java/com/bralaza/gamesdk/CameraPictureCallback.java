/*
 * Picture callback of CameraActivity: it writes the captured bytes through savePicture, reloads
 * the saved file rotated for the display, and switches the screen from shooting mode to confirm
 * mode. It works on CameraActivity's shared fields: processPhoto is given savedPath after
 * savePicture has run, and its bitmap is kept in photoBitmap.
 */
package com.bralaza.gamesdk;

import android.hardware.Camera;
import android.view.View;

import java.io.IOException;

/**
 * Saves the shot, rotates it into the saved file and shows it with the confirm button; the
 * activity's cancel branch undoes these views.
 */
final class CameraPictureCallback implements Camera.PictureCallback {

	/**
	 * The byte argument only selects this constructor, as CameraActivity passes it.
	 */
	CameraPictureCallback(CameraActivity cameraActivity, byte unused) {
		
		activity=cameraActivity;
	}

	public final void onPictureTaken(byte[] data, Camera camera) {
		try {
			activity.savePicture(data);
			// displayRotation is static and is read when the shot arrives, not when the camera
			// opened.
			activity.photoBitmap = activity.processPhoto(CameraActivity.displayRotation, activity.savedPath);
			activity.previewImage.setImageBitmap(activity.photoBitmap);
			// The surface stays visible under the picture: hiding it would destroy the surface and
			// release the camera that cancel restarts.
			activity.previewImage.setVisibility(View.VISIBLE);
			activity.cameraLayout.setVisibility(View.VISIBLE);
			activity.confirmButton.setVisibility(View.VISIBLE);
			activity.takePictureButton.setVisibility(View.GONE);
			activity.changeCameraButton.setVisibility(View.GONE);
		} catch (IOException e) {
			// Both calls that throw come before any view change, so a failed save or reload leaves
			// the screen in shooting mode.
			e.printStackTrace();
		}
	}

	final CameraActivity activity;
}
