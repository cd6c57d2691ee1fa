/*
 * Runs an in-app APK update. checkAndUpdate asks for storage permission, then either offers to
 * install an already downloaded package for that version or prepares the target file, shows a
 * progress popup and starts a background download. The worker thread reports to the caller's
 * Handler with message codes: 100 for progress, 989 when the network drops, 102 on completion and
 * 0 on an exception. updateProgressView, abortUpdate and installDownloadedApk touch views and dim
 * or restore the window, so they must run on the UI thread. download runs on the worker and shares
 * the byte and percent counters with them.
 */
package com.brideren.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brideren.saasclient.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkUpdater {

    private PopupWindow updatePopup;
    private TextView percentText;
    private TextView sizeText;
    private ProgressBar progressBar;
    /**
     * A running byte total written by the worker thread and read by updateProgressView for the
     * size label.
     */
    private int downloadedBytes = 0;
    private int totalLength;
    /**
     * The percentage last reported to the handler. It rises by at most one per chunk read.
     */
    private int progressPercent = 0;
    private Activity activity;

    public ApkUpdater(Activity activity) {
        this.activity = activity;
    }

    private long download(String urlString, String filename, Handler handler) throws Exception {
        URL url = new URL(urlString);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setConnectTimeout(10000);
        con.setReadTimeout(10000);
        con.setRequestMethod("GET");
        // HttpURLConnection returns -1 here when the server sends no Content-Length.
        totalLength = con.getContentLength();


        // Only a 404 is treated as failure. Any other status goes on to read the body.
        if (con.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            throw new Exception("fail!");
        } else {
            InputStream is = con.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(filename, false);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                // Connectivity is checked after every 1024-byte read. On loss, the method closes
                // the streams, sends 989 and returns 0, so DownloadThread sends no completion
                // message.
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    con.disconnect();
                    is.close();
                    fileOutputStream.close();
                    handler.sendEmptyMessage(989);
                    return 0;
                }
                fileOutputStream.write(buffer, 0, len);
                this.downloadedBytes = this.downloadedBytes + len;


                // Throttles progress messages. With totalLength 1,000,000, the first chunk moves
                // the percent from 0 to 1. The next bump needs downloaded*100/total - 1 >= 1,
                // which means about 20,000 bytes, so the shown percent trails the real one by
                // about a point. Multiplying by 100L keeps the product in long arithmetic past the
                // int range.
                if (progressPercent == 0 || downloadedBytes * 100L / totalLength - 1 >= progressPercent) {
                    progressPercent = progressPercent + 1;
                    handler.sendEmptyMessage(100);
                }
            }

            con.disconnect();
            is.close();
            fileOutputStream.close();

            // Marks the cached package as complete. checkAndUpdate offers to reuse a cached file
            // only when this flag is true.
            SpUtils.putValue(activity, "exit", true);
            // A positive count makes DownloadThread send 102. An empty body returns 0, and then no
            // message is sent.
            return this.downloadedBytes;
        }
    }

    private void showProgressPopup(View view, APKEntity apkEntity, Handler handler) {
        // When ApkFileUtils reports that no package file is ready, only a no-external-storage
        // toast appears and nothing downloads.
        if (ApkFileUtils.apkReady) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(R.layout.popupwindow_update_progress_show, null);
            progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
            percentText = (TextView) contentView.findViewById(R.id.percentage);
            sizeText = (TextView) contentView.findViewById(R.id.size_pop_update_show);
            updatePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Dims the activity to 40% behind the popup. abortUpdate and installDownloadedApk
            // restore alpha to 1.0.
            lp.alpha = 0.4F;
            activity.getWindow().setAttributes(lp);
            updatePopup.setContentView(contentView);
            updatePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
            startDownload(apkEntity.getUrl(), handler);
        } else {
            Toast.makeText(activity, "无外部存储", Toast.LENGTH_SHORT).show();
        }

    }

    private void startDownload(String url, Handler handler) {
        new DownloadThread(url, handler).start();
    }

    private void storeCachedApk(String fileName, String cachePath) {
        ApkFileUtils.prepareApkFile(fileName, cachePath);
    }

    public void updateProgressView() {
        percentText.setText(progressPercent + "%");
        progressBar.setProgress(progressPercent);
        // Integer division truncates to whole megabytes, so 5,500,000 of 12,000,000 bytes shows as
        // 5M/11M.
        sizeText.setText(downloadedBytes / 1024 / 1024 + "M/" + totalLength / 1024 / 1024 + "M");
    }

    public void checkAndUpdate(PopupWindow checkVersionPopup, APKEntity apkEntity, View view, Handler handler) {
        // Request code 4. If the permission is not already granted, the method returns without
        // doing anything.
        boolean hasPermission = PermissionHelper.getInstance().requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
        if (hasPermission) {
            // The cached package name depends on the version, so a newer version never reuses an
            // older file.
            String apkName = "pengpengwsaas_" + apkEntity.getVersion();
            String cachePath = activity.getCacheDir().getAbsolutePath();
            // A cached file alone is not enough: the "exit" flag set after a finished download
            // must also be true, or the package is downloaded again.
            if (ApkFileUtils.findApkFile(apkName, cachePath) != null && (Boolean) SpUtils.getValue(activity, "exit", false)) {
                checkVersionPopup.dismiss();
                new AlertDialog.Builder(activity)
                        .setMessage("检测到已有最新安装包，是否安装")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The file is looked up again at click time instead of reusing the
                                // earlier result.
                                String file = ApkFileUtils.findApkFile(apkName, activity.getCacheDir().getAbsolutePath());
                                ApkInstaller.install(activity, new File(file));
                            }
                        })
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            } else {
                checkVersionPopup.dismiss();
                // Must run before showProgressPopup, whose download thread writes to
                // ApkFileUtils.apkFile.
                storeCachedApk(apkName, activity.getCacheDir().getAbsolutePath());
                showProgressPopup(view, apkEntity, handler);
            }

        }
    }


    public void abortUpdate() {
        ToastHelper.getInstance().showToast(activity, "网络中断！");
        // Assumes the progress popup was shown, because it dereferences updatePopup without a
        // check.
        updatePopup.dismiss();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0F;
        activity.getWindow().setAttributes(lp);
    }

    public void installDownloadedApk() {
        // The guard lets installation proceed even when no popup was shown or it was already
        // closed.
        if (updatePopup != null && updatePopup.isShowing()) {
            updatePopup.dismiss();
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1.0F;
            activity.getWindow().setAttributes(lp);
        }

        ApkInstaller.install(activity, ApkFileUtils.apkFile);
    }

    private final class DownloadThread extends Thread {
        private String url;
        private Handler handler;

        private DownloadThread(String url, Handler handler) {
            this.url = url;
            this.handler = handler;
        }

        public void run() {
            // A new Message is built for each run. Any exception, including the 404 "fail!"
            // exception, is reported as what = 0.
            Message message = new Message();
            try {
                File file = ApkFileUtils.apkFile;
                long downloadSize = download(url, file.toString(), handler);
                if (downloadSize > 0L) {
                    message.what = 102;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what = 0;
                handler.sendMessage(message);
            }

        }
    }
}
