package com.garvolio.doctor.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.garvolio.doctor.R;

import java.io.File;

/**
 * Builds the intents that pick an image from the gallery or take one with the camera, and turns
 * their result into the image's Uri.
 */
public class PhotoChooseHelper {

    /**
     * The file the last camera intent writes to; its file Uri is returned when the camera answers.
     */
    private static File cameraImageFile;

    /**
     * A chooser between the gallery and the camera.
     */
    public static Intent openImageIntent(Context context) {
        Intent chooser = Intent.createChooser(createImagePickIntent(), context.getString(R.string.photo_choose_title));
        // Building the camera intent also makes a new target file, replacing the one before it.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{createCameraIntent(context)});
        return chooser;
    }

    public static Intent createImagePickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    /**
     * The camera writes the photo through the app's FileProvider into a new file in the cache.
     */
    public static Intent createCameraIntent(Context context) {
        File directory = new File(context.getCacheDir(), "photos");
        // Creates the photos folder on first use; an existing folder is left as it is.
        directory.mkdirs();
        cameraImageFile = new File(directory, "photo_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared for the package, and the file must lie
        // in its paths, or this throws.
        Uri outputUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", cameraImageFile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // Lets the camera app write the photo to the content Uri and read it back.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Returns the gallery's Uri, or the camera photo's file Uri when the answer carries none;
     * null for a cancelled or foreign result.
     */
    public static Uri handleResult(int requestCode, int expectedRequestCode, int resultCode, Intent data) {
        if (requestCode != expectedRequestCode || resultCode != Activity.RESULT_OK) {
            return null;
        }
        // A gallery pick returns its Uri in the data.
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        // Static, so only the file from the latest createCameraIntent call is known.
        return cameraImageFile != null ? Uri.fromFile(cameraImageFile) : null;
    }
}
