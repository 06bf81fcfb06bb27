/*
 * Holds the result of one update check: the constructor reads the server's JSON and compares it
 * with the installed version code to set the new-version and forced-update flags. The class is
 * Parcelable so the result can travel in Intent extras to the update dialog, which reads it back
 * through CREATOR. writeToParcel and the private Parcel constructor must handle the same fields in
 * the same order; packageName is carried through the parcel but is never set from JSON.
 */
package com.quatenex.appupdate.updatelib;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AppInfo implements Parcelable{
	
	public boolean isNewVersion = false;
	public boolean isForcedUpdate = false;
	public int versionCode = 0;
	public boolean isPatchUpdate = false;
	public long size = 0;
	public long patchUpdateSize = 0;
	public boolean enableUpdateByAppstore = true;

	public String updateTitle;
	public String updateComment;
	public String versioName;
	public String downloadUrl;
	public String packageName;

	AppInfo(){
		
	}
	
	/**
	 * Missing boolean and long keys fall back to false and 0, except enable_update_by_appstore,
	 * which defaults to true. The version keys go through Integer.parseInt on optString, so a
	 * missing or non-numeric value throws NumberFormatException instead of defaulting.
	 */
	AppInfo(JSONObject jsonObject, int currentVersionCode) {
		isPatchUpdate = jsonObject.optBoolean("save_update");
		size = jsonObject.optLong("apk_size");
		patchUpdateSize = jsonObject.optLong("save_size");
		enableUpdateByAppstore = jsonObject.optBoolean("enable_update_by_appstore", true);
		
		updateTitle = "发现新版本";
		versionCode = Integer.parseInt(jsonObject.optString(Vconst.UPDATE_VERSION_CODE));
		// Strictly greater means newer, e.g. installed 10 and server 12 sets isNewVersion; equal
		// codes leave it false.
		if (currentVersionCode < versionCode) {
			isNewVersion = true;
		}
		// Forced when the installed code is at or below the server minimum: installed 10 with
		// minimum 10 is forced, installed 11 is not.
		if (currentVersionCode <= Integer.parseInt(jsonObject.optString(Vconst.UPDATE_FORCE_MIN_VERSION))) {
			isForcedUpdate = true;
		}else {
			isForcedUpdate = false;
		}
		updateComment = jsonObject.optString(Vconst.UPDATE_COMMENT);
		
		versioName = jsonObject.optString(Vconst.UPDATE_VERSION_NAME);
		downloadUrl = jsonObject.optString(Vconst.UPDATE_DOWNLOAD_URL);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Booleans are written as 1 or 0, and enableUpdateByAppstore goes last; the Parcel
		// constructor must read in exactly this order.
		dest.writeInt(isNewVersion ? 1 : 0);
		dest.writeInt(isForcedUpdate ? 1 : 0);
		dest.writeInt(versionCode);
		dest.writeInt(isPatchUpdate ? 1 : 0);
		dest.writeLong(size);
		dest.writeLong(patchUpdateSize);
		dest.writeString(updateTitle);
		dest.writeString(updateComment);
		dest.writeString(versioName);
		dest.writeString(downloadUrl);
		dest.writeString(packageName);
		dest.writeInt(enableUpdateByAppstore ? 1 : 0);
	}

	public static final Parcelable.Creator<AppInfo> CREATOR =
			new Parcelable.Creator<AppInfo>() {

				@Override
				public AppInfo createFromParcel(Parcel source) {
					return new AppInfo(source);
				}

				@Override
				public AppInfo[] newArray(int size) {
					return new AppInfo[size];
				}
			};
	
	private AppInfo(Parcel source) {
		// Any stored int other than 1 reads back as false.
		isNewVersion = source.readInt() == 1 ? true : false;
		isForcedUpdate = source.readInt() == 1 ? true : false;
		versionCode = source.readInt();
		isPatchUpdate = source.readInt() == 1 ? true : false;
		size = source.readLong();
		patchUpdateSize = source.readLong();
		updateTitle = source.readString();
		updateComment = source.readString();
		versioName = source.readString();
		downloadUrl = source.readString();
		packageName = source.readString();
		enableUpdateByAppstore = source.readInt() == 1 ? true : false;
	}
	
	@Override
	public String toString() {
		return "AppInfo[\n\tisNewVersion:" + isNewVersion + "\n\t,isForcedUpdate:" + isForcedUpdate + "\n\t,code:" + versionCode
				+ "\n\t,isPatchUpdate:" + isPatchUpdate + "\n\t,size:" + size+ "\n\t,patchUpdateSize:" + patchUpdateSize
				+ "\n\t,updateTitle:" + updateTitle + "\n\t,sc_content:" + updateComment + "\n\t,version:" + versioName
				+ "\n\t,dwurl:" + downloadUrl  + "\n\t,packageName:" + packageName + "\n\t,enableUpdateByAppstore:" + enableUpdateByAppstore+"\n\t]";
	}
}
