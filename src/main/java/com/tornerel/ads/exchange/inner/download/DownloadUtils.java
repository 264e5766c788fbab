/*
 * Downloads an APK into the app's external "adxdownload" files directory, then either opens the
 * already installed target app or starts the system installer, and reports installation once the
 * package-added broadcast arrives. State lives in three maps keyed by the file's absolute path:
 * caller callbacks, ids of downloads in flight, and install receivers waiting for a package
 * broadcast. initialize must run before download or getDownloadPath, since both read the context
 * it stores. Callers should register a callback under the path getDownloadPath returns, because
 * download looks callbacks up by exactly that path; once the installer starts, the callback moves
 * into an InstallBroadcastReceiver.
 */
package com.tornerel.ads.exchange.inner.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.tornerel.ads.exchange.downloader.core.DownloadRequest;
import com.tornerel.ads.exchange.downloader.core.DownloadListener;
import com.tornerel.ads.exchange.downloader.DownloadManager;
import com.tornerel.ads.exchange.utils.LogUtil;
import com.tornerel.ads.exchange.utils.AppUtils;

import java.io.File;
import java.util.HashMap;

public class DownloadUtils {
    /**
     * Application context set by initialize; it stays null until then, so download and
     * getDownloadPath depend on initialize having run.
     */
    private Context appContext;
    private static DownloadUtils instance = null;
    private boolean initialized = false;
    private HashMap<String, DownloadCallback> callbacks = new HashMap<>();
    private HashMap<String, InstallBroadcastReceiver> installReceivers = new HashMap<>();
    /**
     * A key here means a download for that path is queued; onComplete and onFailed remove it.
     */
    private HashMap<String, Long> downloadIds = new HashMap<>();

    private DownloadUtils() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DownloadUtils getInstance() {
        if (instance == null) {
            synchronized (DownloadUtils.class) {
                if (instance == null) {
                    instance = new DownloadUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call stores a context; later calls are ignored, even with a different
     * context.
     */
    public void initialize(Context context) {
        if (!initialized) {
            this.appContext = context.getApplicationContext();
            initialized = true;
        }
    }

    /**
     * The first callback for a path wins; later ones are dropped until the entry is removed by a
     * failure or by the hand-over to an install receiver.
     */
    public void registerCallback(String filePath, DownloadCallback cb) {
        if (callbacks.containsKey(filePath)) {
            return;
        }
        callbacks.put(filePath, cb);
    }

    /**
     * Returns the same value a direct map lookup would, or null when nothing is registered for the
     * path.
     */
    private DownloadCallback getCallback(String filePath) {
        for (String item : callbacks.keySet()) {
            if (item.equals(filePath)) {
                return callbacks.get(item);
            }
        }
        return null;
    }

    private void addReceiver(String filePath, InstallBroadcastReceiver receiver) {
        if (installReceivers.containsKey(filePath)) {
            return;
        }
        installReceivers.put(filePath, receiver);
    }

    private InstallBroadcastReceiver getReceiver(String filePath) {
        for (String item : installReceivers.keySet()) {
            if (item.equals(filePath)) {
                return installReceivers.get(item);
            }
        }
        return null;
    }

    public void download(String url, String filename) {
        File dst = new File(appContext.getExternalFilesDir("adxdownload"), filename);
        String filePath = dst.getAbsolutePath();

        DownloadCallback callback = getCallback(filePath);

        // A request for this file is already queued, so it only reports progress state instead of
        // enqueueing a duplicate.
        if (downloadIds.containsKey(filePath)) {
            if (callback != null) {
                callback.onDownloading();
            }
            return;
        }

        // A file the package manager can parse is reused: opening the installed app takes
        // priority, otherwise it goes straight to install; anything else at the path is deleted so
        // the download writes a fresh file.
        if (dst.exists() && isValidApk(appContext, dst)) {
            if (openInstalledApp(filePath)) return;
            if (callback != null) {
                callback.onInstallStart("install_exist");
            }
            install(filePath);
            return;
        } else {
            dst.delete();
        }
        Uri uri = Uri.parse(url);
        Uri destUri = Uri.fromFile(dst);

        // The manager is initialised before its config and downloader are read for the request.
        DownloadManager.getInstance().init(appContext);
        // The path travels as the request tag because the listener methods receive only the
        // request and need it to find the callback and id entry.
        DownloadRequest request = new DownloadRequest(uri)
                .setDestinationUri(destUri)
                .setPriority(DownloadRequest.Priority.LOW)
                .setConfig(DownloadManager.getInstance().getConfig())
                .setTag(filePath)
                .setListener(new DownloadListener() {
                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long total, long downloaded, int progress) {

                    }

                    @Override
                    public void onComplete(DownloadRequest downloadRequest) {
                        String filePath = (String) downloadRequest.getTag();
                        DownloadCallback callback = getCallback(filePath);
                        if (callback != null) {
                            callback.onDownloadComplete();
                        }
                        // Removing the id before installing lets a later download call for this
                        // file reach the existing-file branch instead of reporting it as still
                        // downloading.
                        downloadIds.remove(filePath);

                        if (openInstalledApp(filePath)) return;
                        if (callback != null) {
                            callback.onInstallStart("install_auto");
                        }
                        install(filePath);
                    }

                    @Override
                    public void onFailed(
                            DownloadRequest downloadRequest,
                            int error,
                            String message
                    ) {
                        String filePath = (String) downloadRequest.getTag();
                        DownloadCallback callback = getCallback(filePath);
                        if (callback != null) {
                            callback.onDownloadFailed(message);
                        }
                        downloadIds.remove(filePath);
                        Toast.makeText(appContext, "下载失败", Toast.LENGTH_SHORT).show();
                        // The callback is dropped on failure, so a retry needs registerCallback
                        // again to get events.
                        callbacks.remove(filePath);
                    }
                });
        int downloadId = DownloadManager.getInstance().getDownloader().enqueue(request);
        // Only the presence of the key is read in this class; the id value itself is not used
        // again.
        downloadIds.put(filePath, (long) downloadId);
        if (callback != null) {
            callback.onDownloadStart();
        }
    }

    /**
     * From API 24 a file URI cannot be handed to another app, so the APK goes through a
     * FileProvider with a read grant; older versions pass the plain file URI.
     */
    private void install(String filePath) {
        DownloadCallback callback = getCallback(filePath);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(filePath);
                Uri apkUri;
                try {
                    apkUri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".msfileprovider", file);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(appContext, "安装失败", Toast.LENGTH_SHORT).show();
                    if (callback != null) {
                        callback.onInstallFailed(e.toString());
                    }
                    return;
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

            } else {
                intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            }
            appContext.startActivity(intent);
            // The receiver is registered only after startActivity returns; if starting the
            // installer throws, the outer catch reports onInstallFailed and nothing is registered.
            registerInstallReceiver(filePath);
        } catch (Exception e) {
            if (callback != null) {
                callback.onInstallFailed(e.toString());
            }
        }
    }

    /**
     * getPackageArchiveInfo returns null for a file that cannot be parsed as a package; Errors are
     * caught too, so any parse failure counts as invalid.
     */
    private boolean isValidApk(Context context, File file) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
            if (packageInfo != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true only when a callback exists, its package is installed and the launch succeeds;
     * onAppOpened fires before the launch, so it is reported even when launching fails and
     * installation follows.
     */
    private boolean openInstalledApp(String filePath) {
        DownloadCallback callback = getCallback(filePath);
        if (callback != null && AppUtils.isAppInstalled(appContext, callback.getPackageName())) {
            callback.onAppOpened("dn_open");
            try {
                Intent launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(callback.getPackageName());
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(launchIntent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    // Hands the callback over to a package receiver that reports when the installed app appears.
    private void registerInstallReceiver(String filePath) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addDataScheme("package");
        // The receiver captures the callback before it leaves the map, so from here on only this
        // receiver reports events for the path.
        InstallBroadcastReceiver receiver = new InstallBroadcastReceiver(filePath, getCallback(filePath));
        callbacks.remove(filePath);
        // An earlier receiver for the same path is unregistered first, so repeated installs leave
        // just one listening.
        if (installReceivers.containsKey(filePath)) {
            appContext.unregisterReceiver(getReceiver(filePath));
            installReceivers.remove(filePath);
        }
        addReceiver(filePath, receiver);
        appContext.registerReceiver(receiver, intentFilter);
    }

    /**
     * Builds the path the same way download does, giving callers the exact key download will look
     * up.
     */
    public String getDownloadPath(String fileName) {
        File file = new File(appContext.getExternalFilesDir("adxdownload"), fileName);
        return file.getAbsolutePath();
    }

    public class InstallBroadcastReceiver extends BroadcastReceiver {

        private String filePath;
        private DownloadCallback callback;

        public InstallBroadcastReceiver(String filePath, DownloadCallback callback) {
            this.filePath = filePath;
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a package-added broadcast whose data names the callback's package counts; under
            // the "package" scheme the scheme-specific part is the package name, so replaced
            // broadcasts and other apps pass through ignored.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) &&
                    callback != null &&
                    callback.getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
                LogUtil.d("DownloadUtils", "name is " + callback.getPackageName());
                if (callback != null) {
                    callback.onInstalled();
                }
                // Unregisters through the application context used to register it, then drops the
                // map entry so a later install for this path can register a new receiver.
                context.getApplicationContext().unregisterReceiver(getReceiver(filePath));
                installReceivers.remove(this.filePath);
            }
        }
    }
}
