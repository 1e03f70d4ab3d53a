/*
 * Downloads an update package in the background and offers it for installation through a
 * notification. Each start command passes the url extra to a new DownloadThread, whose start posts
 * an ongoing progress notification before the thread runs. run streams the response into a fixed
 * file on external storage and updates that notification as whole percentage points pass, then
 * checks that the file is signed like the running app. A verified file turns the notification into
 * a tap-to-install entry, any failure shows an error instead, and either way the thread then stops
 * the service.
 */
package com.solvara.bangdaibao.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.solvara.bangdaibao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class AppManagerService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * 启动是调用
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v("", "启动服务");
		String addr = intent.getStringExtra("url");
		new DownloadThread(this, addr).start();
		// Not restarted after the process dies: a restart would bring a null intent without a url.
		return START_NOT_STICKY;
	}
	
	/**
	 * 销毁服务
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("", "销毁服务");
	}
	
	/**
	 * 下载线程
	 *
	 */
	private class DownloadThread extends Thread {
		
		/**
		 * The thread's own hash code is the notification id, so every progress update of one
		 * download replaces the same notification.
		 */
		private int nId = hashCode();
		private String addr;
		private Context context;
		private NotificationCompat.Builder nb;
		private NotificationManager nm;
		
		public DownloadThread(Context context, String addr) {
			this.addr = addr;
			this.context = context;
			nb = new NotificationCompat.Builder(context);
			nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
		}

		@Override
		public synchronized void start() {
			nb.setSmallIcon(R.drawable.ic_launcher);
			nb.setContentTitle("帮贷宝");
			nb.setContentText("正在下载更新文件");
			nb.setContentInfo("0%");
			nb.setTicker("帮贷宝更新文件下载");
			nb.setOngoing(true);
			nb.setProgress(100, 0, false);
			nm.notify(nId, nb.build());
			super.start();
		}
		
		@Override
		public void run() {
			HttpURLConnection conn = null;
			OutputStream outStream = null;
			InputStream inStream = null;
			boolean isSucc = false;
			File installFile = new File(Environment.getExternalStorageDirectory(), 
					"BangDaiBao.apk");
			try {
				URL url = new URL(addr);
				conn = (HttpURLConnection) url.openConnection();
				// Asking for identity encoding keeps the reported content length equal to the
				// bytes actually read, which the percentage below relies on.
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.setRequestProperty("http.keepAlive", "false");
				conn.setConnectTimeout(20*1000);
				conn.setReadTimeout(20*1000);
				int totalSize = conn.getContentLength();
				inStream = conn.getInputStream();
				outStream = new FileOutputStream(installFile);
				byte[] buffer = new byte[8192];
				int completeSize = 0, lengthOfData = 0, updatePro = 0, progress = 0;
				while ((lengthOfData = inStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, lengthOfData);
					completeSize += lengthOfData;
					// computed in long so large files do not overflow
					progress = (int) (completeSize * 100L / totalSize);
					Log.v("", progress + "");
					// Notifies only when the whole percentage rises. For example, 4096 of 8192
					// bytes gives 409600 / 8192 = 50. The notification is therefore rebuilt at
					// most about a hundred times rather than once per 8 KB chunk.
					if ((progress - updatePro) >= 1) {
						updatePro = progress;
						nb.setProgress(100, updatePro, false);
						nb.setContentInfo(updatePro + "%");
						nm.notify(nId, nb.build());
					}
				}
				outStream.flush();
				outStream.close();
				// The stream is closed before the archive is parsed. A file whose package name or
				// signatures differ from the installed app is deleted and reported through the
				// same failure path as a network error.
				if (!hasSameSignature(installFile)) {
					installFile.delete();
					throw new IOException("Downloaded package does not match this application");
				}
				isSucc = true;
			} catch (Exception e) {
				e.printStackTrace();
				nb.setContentText("下载更新文件失败");
				nb.setContentInfo("");
				nb.setTicker("帮贷宝更新文件下载失败");
				nb.setOngoing(false);
				nb.setProgress(0, 0, false);
				nb.setAutoCancel(true);
				nm.notify(nId, nb.build());
			} finally {
				if (conn != null)
					conn.disconnect();
				if (outStream != null)
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
			// Checked outside the try, so only a fully written and verified file yields the
			// install notification, whose tap opens the file with the package-archive MIME type.
			if (isSucc) {
				nb.setContentText("更新文件下载完成，点击安装");
				nb.setContentInfo("100%");
				nb.setTicker("帮贷宝更新文件下载完成");
				nb.setOngoing(false);
				nb.setProgress(0, 0, false);
				nb.setAutoCancel(true);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri data = Uri.fromFile(installFile);
				intent.setDataAndType(data, "application/vnd.android.package-archive");
				PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				nb.setContentIntent(pi);
				nm.notify(nId, nb.build());
			}
			Log.v("", "线程结束");		
			AppManagerService.this.stopSelf();
		}

		/**
		 * Reads signatures from the downloaded archive and from this installed package. Returns
		 * false when the archive cannot be parsed, carries no signatures, or this package cannot
		 * be found.
		 */
		private boolean hasSameSignature(File apk) {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0)
				return false;
			try {
				PackageInfo self = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
				return context.getPackageName().equals(archive.packageName)
						&& Arrays.equals(self.signatures, archive.signatures);
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}
	}
}
