package com.garvolio.doctor.helpers;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files for the chat: finds a picked image's file, sends it as a base64 data URI with the
 * prefix the chat reads back, and saves a received data URI to a file.
 */
public class FileHelper {

    /**
     * The space after the comma is part of the prefix; convertBase64ToImageFile trims it back off.
     */
    public static final String BASE64_IMAGE_PREFIX = "data:image/jpeg;base64, ";

    /**
     * Longest side of a sent image, in pixels.
     */
    private static final int DEFAULT_IMAGE_SIZE = 1024;
    /**
     * JPEG quality on the 0 to 100 scale.
     */
    private static final int JPEG_QUALITY = 80;

    /**
     * A file URI gives its path; a content URI gives the file path the media store holds for it.
     */
    public static String getRealFilePathFromURI(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // A null cursor or one with no row gives null; a missing DATA column throws.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Scales the image down so its longest side is at most DEFAULT_IMAGE_SIZE, compresses it to
     * JPEG and returns it as a data URI.
     */
    public static String compressWithDefaultSizeAndConvertImageToBase64(String path) {
        // The path must name a decodable image; otherwise the bitmap is null.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int longestSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longestSide > DEFAULT_IMAGE_SIZE) {
            // Keeps the aspect ratio with integer division: 3000x2000 becomes 1024x682.
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    bitmap.getWidth() * DEFAULT_IMAGE_SIZE / longestSide,
                    bitmap.getHeight() * DEFAULT_IMAGE_SIZE / longestSide, true);
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream);
        // NO_WRAP keeps the base64 on one line, with no line breaks.
        return BASE64_IMAGE_PREFIX + Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Writes the image of a data URI to a file in the app's cache folder and returns the file,
     * or null if it cannot be written.
     */
    public static File convertBase64ToImageFile(Context context, String dataUri) {
        // The payload is everything after the first comma; with no comma the whole string is
        // decoded.
        byte[] imageBytes = Base64.decode(dataUri.substring(dataUri.indexOf(',') + 1).trim(), Base64.DEFAULT);
        // Named by the URI's hash, so the same image overwrites the same file.
        File imageFile = new File(context.getCacheDir(), "chat_image_" + dataUri.hashCode() + ".jpg");
        try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
            outputStream.write(imageBytes);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return imageFile;
    }
}
