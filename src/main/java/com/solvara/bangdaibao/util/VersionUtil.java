/*
 * Reads the installed app's version name and code from PackageManager and drives the update flow.
 * checkUpdate does nothing if AppManagerService is already running; otherwise it fetches version
 * info through VersionsInfoTransaction and compares its versionCode with getVersionCode. A newer
 * mandatory version opens a non-cancelable dialog that leads to showDownloadDialog, which
 * downloads the APK with a progress bar, checks it with isSignedLikeInstalledApp and only then
 * launches the installer. An optional update instead hands the URL to AppManagerService. The
 * isAuto flag silences the progress, up-to-date and error feedback for background checks.
 */
package com.solvara.bangdaibao.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.update.VersionsInfoTransaction;
import com.solvara.bangdaibao.service.AppManagerService;
import com.solvara.bangdaibao.view.DialogProvider;

import java.io.File;
import java.util.Arrays;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP版本号相关
 *
 */
public class VersionUtil {

    /**
     * 获取软件版本名称
     */
    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            // Flags 0 asks for basic fields only; if the lookup throws, the name stays null and
            // null is returned.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 获取软件版本号
     * @param context 上下文
     * @return 版本号
     */
    public static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        // -1 stays if the lookup fails, and checkUpdate would then see any non-negative server
        // versionCode as newer.
        int code = -1;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 软件版本检测更新
     * @param isAuto 是否自动检测
     * @param context 上下文
     */
    public static void checkUpdate(final boolean isAuto, final Activity context){
        // A running AppManagerService means a download is already in progress, so no new check is
        // started; only a manual check tells the user.
        boolean isServiceRunning = CommonUtil.checkServiceRunning(AppManagerService.class.getName(), context);
        if(isServiceRunning){//正在下载
            if (!isAuto) {
                Toast.makeText(context, "正在下载更新...", Toast.LENGTH_LONG).show();
            }
        }else{
            // Created up front but shown only for manual checks, once the request starts.
            final Dialog proDialog = DialogProvider.progressDialog(context);
            VersionsInfoTransaction vt = new VersionsInfoTransaction();
            vt.execute(context, new JsonResponseHandler(){
                @Override
                public void onStart() {
                    if(!proDialog.isShowing() && !isAuto) {
                        proDialog.show();
                    }
                }

                @Override
                public void onFinish() {
                    if(proDialog.isShowing() && !isAuto) {
                        proDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        // Expects a data object holding versionCode, mustUpdate, description and
                        // url; a missing or mistyped key throws JSONException and goes to the
                        // catch below.
                        final JSONObject verInfo = jsonObject.getJSONObject("data");
                        int verCode = verInfo.getInt("versionCode");
                        boolean must = verInfo.getBoolean("mustUpdate");
                        String desc = verInfo.getString("description");
                        final String url = verInfo.getString("url");
                        int localVer = getVersionCode(context);
                        // Only a strictly larger server code counts as an update: local 12 against
                        // server 13 prompts, while 13 against 13 falls to the up-to-date branch.
                        if(localVer < verCode){
                            if(must){
                                // Mandatory update: an empty description gets a default warning,
                                // there is no second button, and setCancelable(false) blocks the
                                // back key, so the dialog closes only through the update button,
                                // which starts the in-app download.
                                Dialog dialog = DialogProvider.alertDialog(context,
                                        TextUtils.isEmpty(desc)?"本次更新内容较多，旧版本部分功能可能受限，请尽快更新到最新版本！":desc,
                                        "立即更新",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showDownloadDialog(context, url);
                                            }
                                        },null,null);
                                dialog.setCancelable(false);
                                dialog.show();
                            }else{
                                // Optional update: the download runs in AppManagerService rather
                                // than in-app, and the second button only closes the dialog.
                                DialogProvider.alertDialog(context,
                                        TextUtils.isEmpty(desc)?"检查到新版，是否需要更新？":desc,
                                        "立即更新",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //启动应用下载后台服务
                                                Intent service = new Intent(context, AppManagerService.class);
                                                // The download address is passed under the key url.
                                                service.putExtra("url", url);
                                                context.startService(service);
                                            }
                                        }, "暂不更新", null).show();
                            }
                        }else if(!isAuto){
                            DialogProvider.alertDialog(context,"已是最新版本，不需要更新", "确定", null, null, null).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Background checks swallow parse errors silently; manual checks report a
                        // generic failure.
                        if (!isAuto) {
                            DialogProvider.alertDialog(context, "获取版本信息失败", "确定", null, null, null).show();
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Shows the transaction's failure message to the user only for manual checks.
                    if(!isAuto) {
                        DialogProvider.alertDialog(context, msg, "确定", null, null, null).show();
                    }
                }
            });
        }
    }

    /**
     * 显示进度条下载框
     */
    private static void showDownloadDialog(final Context context, String url){
        // A non-cancelable determinate bar scaled 0 to 100, so the user cannot leave it while the
        // file downloads.
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setIndeterminate(false);
        pd.setTitle("正在下载更新文件");
        pd.setMax(100);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        AsyncHttpClient asyncHttpClient = HttpUtils.getHttpClient(context);
        // Saves to the fixed file name bangdaibao.apk in the app-specific external downloads
        // directory.
        asyncHttpClient.get(url, new FileAsyncHttpResponseHandler(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "bangdaibao.apk")) {
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
                // On failure the bar closes with no message, and nothing is retried.
                pd.dismiss();
            }

            @Override
            public void onSuccess(int i, Header[] headers, File file) {
                pd.dismiss();
                // An APK whose package name or signing certificates differ from the installed app
                // is deleted and never offered for install.
                if (!isSignedLikeInstalledApp(context, file)) {
                    file.delete();
                    return;
                }
                //启动应用安装程序
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The context need not be an Activity, so the new-task flag is required to start
                // the installer from it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                context.startActivity(intent);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Multiplying by 1.0 forces floating division: 512 of 2048 bytes gives 0.25, shown
                // as 25.
                double progress = bytesWritten * 1.0 / totalSize;
                pd.setProgress((int) (progress * 100));
            }
        });
    }

    /**
     * 校验下载的安装包与当前应用包名及签名一致
     */
    private static boolean isSignedLikeInstalledApp(Context context, File apk) {
        // A missing file or a directory fails at once.
        if (apk == null || !apk.isFile()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // The archive must parse, carry at least one signature and declare this app's own package
        // name.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Passes only when both signature arrays match element by element in the same order.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
