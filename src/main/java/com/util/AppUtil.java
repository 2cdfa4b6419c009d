/*
 * Process and asset helpers: checks whether this process is the app's main process, and reads an
 * asset file as UTF-8 text.
 */
package com.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppUtil {

	/**
	 * 当前进程是否为应用主进程
	 */
	public static boolean isMainProcess(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : am
				.getRunningAppProcesses()) {
			// The main process is the one whose name equals the package name; a matching pid with
			// any other name counts as a secondary process.
			if (info.pid == Process.myPid()) {
				return context.getPackageName().equals(info.processName);
			}
		}
		// Also reached when this pid is not in the running list.
		return false;
	}

	/**
	 * 读取assets下的文本文件，读取失败返回空串
	 */
	public static String getData(Context context, String name) {
		try (InputStream in = context.getAssets().open(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			// The bytes are decoded only after the whole file is read, so a multi-byte character
			// split across two reads is not broken.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
