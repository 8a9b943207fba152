/*
 * Serves files from the app's assets by URI path. The path with its leading slash removed is the
 * asset name, which is opened through AssetManager.openFd. query returns a one-row cursor with the
 * display name, an optional size, a fixed JPEG type and the last path segment as data; getType
 * reports the same type. insert returns null and delete and update report zero rows, so writes
 * change nothing.
 */
package com.mivorio.dev660523.app697421;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
  private static String buildErrorMessage(Uri uri) {
    return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
  }

  private AssetManager assetManager;

  @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override public String getType(Uri uri) {
    //NOTE: Every asset is reported as a JPEG image.
    return "image/jpeg";
  }

  @Override public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override public boolean onCreate() {
    // Set here and then used by both open methods and by query; those calls rely on onCreate
    // having run first.
    this.assetManager = getContext().getAssets();
    return true;
  }

  @Override public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
    // For /images/a.jpg the asset name is images/a.jpg.
    String name = uri.getPath().substring(1);
    if (name == null) {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }
    try {
      // openFd works only for assets stored uncompressed. Any IOException is rethrown as
      // FileNotFoundException with a localized message built from the URI.
      return this.assetManager.openFd(name);
    } catch (IOException e) {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }
  }

  @Override public ParcelFileDescriptor openFile(Uri uri, String mode) {
    return null;
  }

  @Override public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
    String name = uri.getPath().substring(1);
    if (name == null) {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }
    try {
      return this.assetManager.openFd(name);
    } catch (IOException e) {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }
  }

  @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // size stays 0 when the asset cannot be opened, and then the size column is left out.
    String name = uri.getPath().substring(1);
    long size = 0;

    if (name != null) {
      try {
        AssetFileDescriptor aFD = this.assetManager.openFd(name);

        if (aFD != null) {
          size = aFD.getLength();
          // The descriptor is opened only to read its length and is closed right away.
          aFD.close();
        }
      } catch (IOException e) {
      }
    }

    String[] DEFAULT_PROJECTION = new String[] {
      OpenableColumns.DISPLAY_NAME,
      MediaStore.MediaColumns.MIME_TYPE,
      MediaStore.MediaColumns.DATA
    };
    // The size column is only included when the size is known
    String[] PROJECTION = (size != 0)
      ? new String[] {
        OpenableColumns.DISPLAY_NAME,
        OpenableColumns.SIZE,
        MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.DATA
      }
      : DEFAULT_PROJECTION;

    MatrixCursor cursor = new MatrixCursor(PROJECTION);
    if (size == 0) {
      // Row values must follow the projection order: name, MIME type, data, with the size second
      // when present.
      cursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
    } else {
      cursor.addRow(new Object[] { uri.getLastPathSegment(), Long.valueOf(size), "image/jpeg", uri.getLastPathSegment() });
    }

    return cursor;
  }

  @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
