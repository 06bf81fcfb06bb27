package me.iwf.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 一张图片：id 和路径（本地路径或网址），以及上传进度、封面、缩略图等界面状态。
 * 同一张图片（id 和路径都相同）视为相等，经过 Parcel 传递后也一样。
 */
public class Photo implements Parcelable {

    // 上传进度显示
    public static final int showLoadGone = 0;
    public static final int showLoadVisiable = 1;
    // 封面标记
    public static final int showCoverGone = 0;
    public static final int showCoverVisiable = 1;
    // 是否已有缩略图
    public static final int hasThumbFalse = 0;
    public static final int hasThumbTure = 1;

    private int id;
    private String path;
    // 1：“添加图片”按钮项
    private int type;
    private int progress;
    private int showLoad;
    private int isCover;
    private int hasThumb;
    private String aliyunPath;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    protected Photo(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; a field added, dropped or
        // moved on one side only shifts every later value.
        id = in.readInt();
        path = in.readString();
        type = in.readInt();
        progress = in.readInt();
        showLoad = in.readInt();
        isCover = in.readInt();
        hasThumb = in.readInt();
        aliyunPath = in.readString();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(path);
        dest.writeInt(type);
        dest.writeInt(progress);
        dest.writeInt(showLoad);
        dest.writeInt(isCover);
        dest.writeInt(hasThumb);
        dest.writeString(aliyunPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Photo)) return false;
        Photo photo = (Photo) o;
        // Only id and path count; upload progress, cover and thumbnail state do not, so a photo
        // whose state changed still matches itself in a list.
        return id == photo.id && TextUtils.equals(path, photo.path);
    }

    @Override
    public int hashCode() {
        // Uses id alone: photos that are equal always share an id, so the hash contract holds; the
        // same id with different paths just collides.
        return id;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getShowLoad() {
        return showLoad;
    }

    public void setShowLoad(int showLoad) {
        this.showLoad = showLoad;
    }

    public int getIsCover() {
        return isCover;
    }

    public void setIsCover(int isCover) {
        this.isCover = isCover;
    }

    public int getHasThumb() {
        return hasThumb;
    }

    public void setHasThumb(int hasThumb) {
        this.hasThumb = hasThumb;
    }

    public String getAliyunPath() {
        return aliyunPath;
    }

    public void setAliyunPath(String aliyunPath) {
        this.aliyunPath = aliyunPath;
    }
}
