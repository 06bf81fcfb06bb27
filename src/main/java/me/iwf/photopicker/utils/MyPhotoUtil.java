/*
 * Static helpers for a photo picker. The shared map holds one value under the key "photos".
 * putPhotoMap creates the map and getPhotoMap reads it, so putPhotoMap has to be called first. The
 * other methods turn paths into Uris, choose a cover among Photo entries by their cover flag, and
 * join photo paths into strings. getAliyunImageStr builds its result from two calls to
 * obtainImageUrlArray.
 */
package me.iwf.photopicker.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ralvoria.fileprovider.MyFileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.entity.Photo;

public class MyPhotoUtil {
    /**
     * Shared static state; each putPhotoMap call replaces the whole map.
     */
    public static Map mPhotos;

    public static void putPhotoMap(Object slides){
        mPhotos = new HashMap<>();
        mPhotos.put("photos", slides);
    }

    public static Object getPhotoMap(){
        if (mPhotos.get("photos") == null){
            // Returns the Integer 0 rather than null when nothing is stored, so callers must check
            // the type before casting.
            return 0;
        }else {
            return mPhotos.get("photos");
        }
    }

    public static Uri getPhotoUri(Context context, String path){
        // Any path starting with "http", including "https", is parsed as a remote URL; every other
        // path is treated as a local file and passed to MyFileProvider.getUriForFile.
        if (path.startsWith("http")){
            return Uri.parse(path);
        }else {
            return MyFileProvider.getUriForFile(context, new File(path));
        }
    }

    public static Uri getCameraUri(Context context, String path) {
        Uri imageUri;
        // From Android N (API 24) on, the Uri comes from inserting a MediaStore row whose DATA
        // column holds the path; older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, path);
            imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            imageUri = Uri.fromFile(new File(path));
        }
        return imageUri;
    }

    public static void setCover(ArrayList<Photo> photos, boolean showCover){
        if (showCover){
            setCover(photos);
        }
    }

    public static void setCover(ArrayList<Photo> photos){
        if (photos != null && photos.size() > 0){
            // An existing cover is kept. For example, with photos [A, B(cover)], nothing changes,
            // while [A, B] makes A the cover.
            if (!hasCover(photos)){
                photos.get(0).setIsCover(Photo.showCoverVisiable);
            }
        }
    }

    public static boolean hasCover(ArrayList<Photo> photos){
        boolean found = false;
        // There is no early exit, so the whole list is scanned; the result is true if any photo
        // carries the cover flag.
        for (Photo photo : photos){
            if (photo.getIsCover() == Photo.showCoverVisiable){
                found = true;
            }
        }
        return found;
    }

    public static Photo getCover(ArrayList<Photo> photos){
        Photo photo = null;
        if (photos != null && photos.size() > 0){
            // If several photos are flagged, the last one wins; null is returned for a null list,
            // an empty list or no flagged photo.
            for (Photo p : photos){
                if (p.getIsCover() == Photo.showCoverVisiable){
                    photo = p;
                }
            }
        }
        return photo;
    }

    // With hasthumb set, only paths of photos without a thumbnail are collected
    public static ArrayList<String> obtainImageUrlArray(ArrayList<Photo> photos, boolean hasthumb){
        ArrayList<String> temp = new ArrayList<>();
        for (Photo photo : photos){
            // Photos with an empty or null Aliyun path are skipped in both modes.
            if (!TextUtils.isEmpty(photo.getAliyunPath())){
                if (hasthumb) {
                    if (photo.getHasThumb() == Photo.hasThumbFalse) {
                        temp.add(photo.getAliyunPath());
                    }
                }else {
                    temp.add(photo.getAliyunPath());
                }
            }
        }
        return temp;
    }

    public static String getImageStr(Context context, ArrayList<Photo> photos){
        String str = "";
        if (photos != null && photos.size() > 0){
            ArrayList<String> temp = new ArrayList<>();
            for (Photo photo : photos){
                if (!TextUtils.isEmpty(photo.getPath())){
                    temp.add(photo.getPath());
                }
            }
            // Local paths are joined with single spaces; a null or empty list gives an empty
            // string.
            str = TextUtils.join(" ", temp);
        }
        return str;
    }

    public static String getAliyunImageStr(ArrayList<Photo> photos){
        String str = "";
        if (photos != null && photos.size() > 0){
            // Only proceeds when every photo has an Aliyun path. For example, with 3 photos where
            // only 2 have one, the sizes 3 and 2 differ and the result is "".
            if (photos.size() == obtainImageUrlArray(photos, false).size()){
                ArrayList<String> temp = obtainImageUrlArray(photos, true);
                str = TextUtils.join(",",temp);
            }
        }
        return str;
    }
}
