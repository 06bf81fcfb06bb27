/*
 * Catches uncaught exceptions for the whole process, records each one as JSON in a .newlog file,
 * then hands the exception to the handler that was installed before. register stores the context
 * and keeps the previous default handler. It collects package data, process name and system
 * properties once into mCrashInfo, then installs the singleton. On a crash, those fields plus the
 * message and a Base64 stack trace form one JSON object. That object is appended to the array in
 * UpdateLib/CrashLog/MyCrashLog.newlog, the folder CrashReportManager scans.
 */
package com.quatenex.appupdate.crash;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

	private static final MyCrashHandler sMyCrashHandler = new MyCrashHandler();

	/**
	 * Null when no default handler existed; then a crash is only written to the log file.
	 */
	private Thread.UncaughtExceptionHandler mOldHandler;
	/**
	 * Insertion order is kept, so the JSON and the text summary list fields in the order
	 * initCrashInfo adds them.
	 */
	private LinkedHashMap<String, Object> mCrashInfo = new LinkedHashMap<String, Object>();
	private Context mContext;

	public static MyCrashHandler getInstance() {
		return sMyCrashHandler;
	}

	public void register(Context context) {
		if (context != null) {
			this.mContext = context;
			// Without this check a second register would store this object as mOldHandler, and
			// uncaughtException would then call itself.
			if (Thread.getDefaultUncaughtExceptionHandler() != this) {
				mOldHandler = Thread.getDefaultUncaughtExceptionHandler();
				// Fields are gathered before installing, so they exist before the first crash can
				// reach this handler.
				initCrashInfo();
				Thread.setDefaultUncaughtExceptionHandler(this);
			}
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		// Any Throwable while writing the log is caught so it cannot hide the original exception
		// from the previous handler.
		try {
			String[] summary = new String[1];

			// Receives the plain-text summary, which is not used further here.
			JSONObject json = getCrashJson(ex, summary);
			String crashLogPath = mContext.getFilesDir().getParent() + "/UpdateLib/CrashLog";
			// The name is fixed, so every crash goes into the same file as another array element.
			String outPutPath = initNewLogFile(crashLogPath);
			saveCrashInfo2DataDirEx(outPutPath, json);

		} catch (Throwable e) {
			if (mOldHandler != null) {
				mOldHandler.uncaughtException(thread, ex);
				return;
			}
		}
		// Reached after the log was written; the previous handler still receives the original
		// exception.
		if (mOldHandler != null) {
			mOldHandler.uncaughtException(thread, ex);
			return;
		}

	}

	/**
	 * 将异常信息保存到文件中
	 * 
	 * @param outPutPath
	 *            要保存到的文件.
	 */
	private void saveCrashInfo2DataDirEx(String outPutPath, JSONObject json) {
		if (json != null) {
			// Read-modify-write: the stored array gets the new object added, and the full
			// serialized array is written back.
			JSONArray crashJsonArray = getCrashJsonArray(outPutPath);
			crashJsonArray.put(json);
			FileUtils.writeBytesToFile(new File(outPutPath), crashJsonArray.toString().getBytes(), false);
		}
	}

	/**
	 * 获取已有的崩溃的JSON数组
	 */
	private JSONArray getCrashJsonArray(String outPutPath) {
		JSONArray array = null;

		File f = new File(outPutPath);
		if (f.exists()) {

			String oldContent = FileUtils.readFileToString(f);

			try {
				if (!TextUtils.isEmpty(oldContent)) {
					// Empty content gives a fresh array; "[{...}]" parses to one entry.
					array = new JSONArray(oldContent);
				}
			} catch (Exception e) {
				// Unparseable content deletes the file, so a corrupt log is replaced by a new
				// array instead of blocking later crashes.
				FileUtils.deleteFile(f.getAbsolutePath());
			}
		}
		if (array == null) {
			array = new JSONArray();
		}
		return array;
	}

	/**
	 * Only builds the path; the directory is not created here.
	 */
	private String initNewLogFile(String basePath) {
		File baseDir = new File(basePath);

		return new File(baseDir, "MyCrashLog.newlog").getAbsolutePath();
	}

	/**
	 * 初始化InitCrashInfo，包括一些当前系统的信息. <br />
	 * ro.product. : 1.ro.product.board <br/>
	 * 2.ro.product.brand <br/>
	 * 3.ro.product.cpu.abi <br/>
	 * 4.ro.product.cpu.abi2 <br/>
	 * 5.ro.product.device <br/>
	 * 6.ro.build.fingerprint
	 */
	private void initCrashInfo() {

		// Values are captured once at register time, not when the crash happens.
		String pkgName = mContext.getPackageName();
		mCrashInfo.put("AppPkgName", pkgName);
		try {
			PackageManager pkgManager = mContext.getPackageManager();
			PackageInfo info = pkgManager.getPackageInfo(pkgName, 0);
			mCrashInfo.put("VersionCode", info.versionCode);
			mCrashInfo.put("VersionName", info.versionName);
			// True when the FLAG_DEBUGGABLE bit is set in the application flags.
			mCrashInfo.put("Debug", (info.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		} catch (Exception e) {
			// The fallbacks keep the keys present, though Debug then holds a string instead of a
			// boolean.
			mCrashInfo.put("VersionCode", -1);
			mCrashInfo.put("VersionName", "null");
			mCrashInfo.put("Debug", "Unkown");
		}
		mCrashInfo.put("ProcessName", getProcessName());
		try {
			mCrashInfo.put("m", "");
		} catch (Exception e) {
			// ignore.
		}

		// Each property is read through android.os.SystemProperties.get by reflection, with
		// "unknown" as the default.
		mCrashInfo.put("ro.product.board", getString("ro.product.board", "unknown"));
		mCrashInfo.put("ro.bootloader", getString("ro.bootloader", "unknown"));
		mCrashInfo.put("ro.product.brand", getString("ro.product.brand", "unknown"));
		mCrashInfo.put("ro.product.cpu.abi", getString("ro.product.cpu.abi", "unknown"));
		mCrashInfo.put("ro.product.cpu.abi2", getString("ro.product.cpu.abi2", "unknown"));
		mCrashInfo.put("ro.product.device", getString("ro.product.device", "unknown"));
		mCrashInfo.put("ro.build.display.id", getString("ro.build.display.id", "unknown"));
		mCrashInfo.put("ro.build.fingerprint", getString("ro.build.fingerprint", "unknown"));
		mCrashInfo.put("ro.hardware", getString("ro.hardware", "unknown"));
		mCrashInfo.put("ro.build.host", getString("ro.build.host", "unknown"));
		mCrashInfo.put("ro.build.id", getString("ro.build.id", "unknown"));
		mCrashInfo.put("ro.product.manufacturer", getString("ro.product.manufacturer", "unknown"));
		mCrashInfo.put("ro.product.model", getString("ro.product.model", "unknown"));
		mCrashInfo.put("ro.product.name", getString("ro.product.name", "unknown"));
		mCrashInfo.put("gsm.version.baseband", getString("gsm.version.baseband", "unknown"));
		mCrashInfo.put("ro.build.tags", getString("ro.build.tags", "unknown"));
		mCrashInfo.put("ro.build.type", getString("ro.build.type", "unknown"));
		mCrashInfo.put("ro.build.user", getString("ro.build.user", "unknown"));
		mCrashInfo.put("ro.build.version.codename", getString("ro.build.version.codename", "unknown"));
		mCrashInfo.put("ro.build.version.incremental", getString("ro.build.version.incremental", "unknown"));
		mCrashInfo.put("ro.build.version.release", getString("ro.build.version.release", "unknown"));
		mCrashInfo.put("ro.build.version.sdk", getString("ro.build.version.sdk", "unknown"));

	}

	private Object getString(String key, String defaultValue) {
		// The method is looked up again on every call.
		Method getMethod = ReflectUtils.getMethod("android.os.SystemProperties", "get", String.class, String.class);
		return ReflectUtils.invoke(null, getMethod, key, defaultValue);
	}

	/**
	 * 将异常报错和其他信息保存在JSONObject中去 <br />
	 */
	private JSONObject getCrashJson(Throwable ex, String[] output) {
		JSONObject json = new JSONObject();
		StringBuilder sb = new StringBuilder();
		try {

			for (Map.Entry<String, Object> entry : mCrashInfo.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();

				sb.append(key);
				sb.append(":");
				sb.append(value);
				sb.append("\n");

				// org.json drops a key whose value is null, so a null ProcessName is missing from
				// the JSON but shows as "null" in the summary.
				json.put(key, value);
			}
			// A JSONException ends the loop early, but the object is still returned with whatever
			// keys were put so far.
			json.put("exception_message", ex.getLocalizedMessage());

			// android.util.Base64 exists from API level 8, so older systems omit the stack trace.
			if (Build.VERSION.SDK_INT >= 8) {
				json.put("_exception_detail",
						new String(Base64.encode(Log.getStackTraceString(ex).getBytes(), Base64.NO_WRAP)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The summary ends with this heading line only; the stack trace itself is not appended.
		sb.append("----------------------------Exception StackTrace:\n");
		output[0] = sb.toString();
		return json;
	}

	/**
	 * 获取当前进程的名字
	 * 
	 * @return 返回一个单当前进程的名字或空
	 */
	private String getProcessName() {
		ActivityManager mActivityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> list = mActivityManager.getRunningAppProcesses();
		// Matches this process by pid; null is returned when no running entry has that pid.
		for (RunningAppProcessInfo info : list) {
			if (info.pid == android.os.Process.myPid()) {
				return info.processName;
			}
		}
		return null;
	}
}
