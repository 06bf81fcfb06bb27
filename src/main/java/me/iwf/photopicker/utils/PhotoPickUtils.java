package me.iwf.photopicker.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickerActivity;
import me.iwf.photopicker.entity.Photo;

/**
 * 打开相册选图；选好的图片在 onActivityResult（requestCode 233）的 "SELECTED_PHOTOS" 里返回。
 */
public class PhotoPickUtils {

    public static final int REQUEST_CODE = 233;

    /**
     * @param selected 已选的图片，进入后保持选中
     * @param max      最多可选张数（含已选）
     */
    public static void startPick(Activity activity, ArrayList<Photo> selected, int max) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        // max includes the photos passed in, so with 3 selected and max 9 only 6 more can be
        // picked.
        intent.putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, max);
        intent.putParcelableArrayListExtra(PhotoPickerActivity.EXTRA_ORIGINAL_PHOTOS, selected);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
