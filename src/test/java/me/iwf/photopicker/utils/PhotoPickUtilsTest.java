/*
 * Runs the photo picker end to end under Robolectric: a fake media-store provider serves three
 * images, PhotoPickUtils.startPick launches PhotoPickerActivity for a result, the test taps grid
 * cells and the done button, and the returned extra is read back. Starting with b preselected and
 * a limit of two, it checks the limit toast, that tapping a ticked cell unticks it, and that the
 * result holds a and c.
 */
package me.iwf.photopicker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickerActivity;
import me.iwf.photopicker.entity.Photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickUtilsTest {

    /**
     * The device's image store, holding three pictures.
     */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Columns follow the caller's projection, while uri, selection, arguments and sort
            // order are ignored, so every query on the authority yields rows a, b and c in that
            // order.
            MatrixCursor cursor = new MatrixCursor(projection);
            addRow(cursor, projection, 11, "/sdcard/DCIM/Camera/a.jpg");
            addRow(cursor, projection, 12, "/sdcard/DCIM/Camera/b.jpg");
            addRow(cursor, projection, 13, "/sdcard/Pictures/c.png");
            return cursor;
        }

        /**
         * Only _ID and DATA get values; any other requested column is null, so a projection of
         * _ID, DATA and one more column gives id, path, null.
         */
        private void addRow(MatrixCursor cursor, String[] projection, int id, String path) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : projection) {
                if (MediaStore.Images.Media._ID.equals(column)) {
                    row.add(id);
                } else if (MediaStore.Images.Media.DATA.equals(column)) {
                    row.add(path);
                } else {
                    row.add(null);
                }
            }
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void pickReturnsTheTickedPhotos() {
        // Registered under MediaStore.AUTHORITY before the picker starts, so its image query
        // reaches this provider.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // Granted before launch so the app holds read permission on storage when the picker loads
        // images.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        ArrayList<Photo> selected = new ArrayList<>();
        // Matches row b's id and path, so b counts as already chosen in the picker.
        selected.add(new Photo(12, "/sdcard/DCIM/Camera/b.jpg"));
        PhotoPickUtils.startPick(host, selected, 2);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(233, started.requestCode);
        assertEquals(PhotoPickerActivity.class.getName(), started.intent.getComponent().getClassName());

        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();
        // Runs queued main-looper work so the grid is filled before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        View content = picker.findViewById(android.R.id.content);
        GridView grid = find(content, GridView.class, null);
        assertEquals(3, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);   // a: now a and b (already chosen)
        grid.performItemClick(null, 2, 2);   // c: over the limit of 2
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 1, 1);   // b: unticked
        grid.performItemClick(null, 2, 2);   // c
        // Matched by text prefix, so a label with more text after 完成 still matches.
        find(content, TextView.class, "完成").performClick();

        ShadowActivity shadowPicker = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadowPicker.getResultCode());
        ArrayList<Photo> result = shadowPicker.getResultIntent().getParcelableArrayListExtra("SELECTED_PHOTOS");
        // b was unticked, so only a and c remain, a first.
        assertEquals(2, result.size());
        assertEquals(11, result.get(0).getId());
        assertEquals("/sdcard/DCIM/Camera/a.jpg", result.get(0).getPath());
        assertEquals(13, result.get(1).getId());
        assertEquals("/sdcard/Pictures/c.png", result.get(1).getPath());
    }

    /**
     * Depth-first pre-order search from view, returning the first view of the type whose text
     * starts with textPrefix, or null when none matches; with a null prefix the type alone
     * decides. A non-null prefix casts the candidate to TextView, so it must only be given with
     * TextView types.
     */
    private static <T extends View> T find(View view, Class<T> type, String textPrefix) {
        if (type.isInstance(view) && (textPrefix == null || ((TextView) view).getText().toString().startsWith(textPrefix))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, textPrefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
