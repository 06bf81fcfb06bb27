/*
 * Holds one pending download in Parcelable form: the source URL, the destination path, a display
 * title, the package name, flags for notification and install behaviour, and the AppInfo it came
 * from. CheckUpdateService receives it under the "DownloadInfo" extra and reads the flags to
 * choose how the download ends. The parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.quatenex.appupdate.updatelib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

class DownloadInfo implements Parcelable {
    String title;
    String downloadUrl;
    String file;
    String packageName;
    boolean showNotification = true;
    boolean autoInstall = false;
    boolean autoInstallAndOpen = false;
    AppInfo updateInfo;

    DownloadInfo() {

    }

    public static final Parcelable.Creator<DownloadInfo> CREATOR
            = new Parcelable.Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    /**
     * The title is the installed app's label. If the package is not installed, title stays null.
     * The destination path comes from Utils.getUpdateFile, and all three flags keep their
     * defaults.
     */
    DownloadInfo(Context c, AppInfo updateInfo) {
        packageName = updateInfo.packageName;
        final PackageManager pm = c.getPackageManager();
        try {
            title = (String) pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        downloadUrl = updateInfo.downloadUrl;
        file =  Utils.getUpdateFile(c, downloadUrl,updateInfo.packageName);
        this.updateInfo = updateInfo;
    }
    DownloadInfo(Parcel in)
    {
        title = in.readString();
        downloadUrl = in.readString();
        file = in.readString();
        packageName = in.readString();
        // Booleans are stored as 1 or 0, matching writeToParcel.
        showNotification = in.readInt() == 1;
        autoInstall = in.readInt() == 1;
        autoInstallAndOpen = in.readInt() == 1;
        // AppInfo's class loader is needed to recreate the nested Parcelable.
        updateInfo = in.readParcelable(AppInfo.class.getClassLoader());
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(downloadUrl);
        dest.writeString(file);
        dest.writeString(packageName);
        dest.writeInt(showNotification?1:0);
        dest.writeInt(autoInstall?1:0);
        dest.writeInt(autoInstallAndOpen?1:0);
        dest.writeParcelable(updateInfo, flags);
    }

}
