/*
 * Serves one picture file, held in a static field, to code that queries or opens a content uri. A
 * query returns a one-row cursor whose single column is chosen by the uri's last segment. openFile
 * opens the same file, and the write methods change nothing.
 */
package com.ralrivia.app.ongineers.dashboard;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A gallery's provider as the image chooser returns it: one picture, with its file path in DATA; a documents
 * provider's uri, ending in "document", has no DATA column.
 */
public class PickedImageProvider extends ContentProvider {
    /**
     * Must be set before any query or open; while it is null, both throw.
     */
    static File picture;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Example: a uri ending in "document" gets a DISPLAY_NAME column with the bare file name,
        // and any other uri gets DATA with the full path.
        boolean document = "document".equals(uri.getLastPathSegment());
        MatrixCursor cursor = new MatrixCursor(new String[]{document ? MediaStore.Images.Media.DISPLAY_NAME : MediaStore.Images.Media.DATA});
        cursor.addRow(new Object[]{document ? picture.getName() : picture.getPath()});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored, and the file is always opened read-only.
        return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
