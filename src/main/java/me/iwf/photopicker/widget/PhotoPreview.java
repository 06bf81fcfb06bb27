package me.iwf.photopicker.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.entity.Photo;

/**
 * 大图预览：PhotoPreview.builder().setPhotos(list).setAction(1).setCurrentItem(i).start(activity)。
 * action 1 可删除，返回时改过的列表在 onActivityResult（requestCode 666）的 "SELECTED_PHOTOS" 里。
 */
public class PhotoPreview {

    public static final int REQUEST_CODE = 666;

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        /**
         * Options gather in one bundle: a setter called twice keeps the last value, and start can
         * run again with the same options.
         */
        private Bundle mPreviewOptionsBundle = new Bundle();

        public PhotoPreviewBuilder setPhotos(ArrayList<Photo> photos) {
            // The photos travel as Parcelable, so each one goes through writeToParcel, and after
            // the trip equality rests on id and path.
            mPreviewOptionsBundle.putParcelableArrayList(PhotoPagerActivity.EXTRA_PHOTOS, photos);
            return this;
        }

        /**
         * 1：编辑（可删除）；2：浏览
         */
        public PhotoPreviewBuilder setAction(int action) {
            mPreviewOptionsBundle.putInt(PhotoPagerActivity.EXTRA_ACTION, action);
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            mPreviewOptionsBundle.putInt(PhotoPagerActivity.EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        /**
         * 删除后是否保持封面标记（没有封面时第一张成为封面）
         */
        public PhotoPreviewBuilder setCover(boolean showCover) {
            mPreviewOptionsBundle.putBoolean(PhotoPagerActivity.EXTRA_SHOW_COVER, showCover);
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPagerActivity.class);
            intent.putExtras(mPreviewOptionsBundle);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
