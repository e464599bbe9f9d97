/*
 * Compares the installed version name with the server's, shows the update dialog and the
 * mobile-network confirmation, and starts HybUpgradeService. Both download paths end in
 * toUpgradeService, whose DOWNLOAD_URL and VERSION extras are the keys HybUpgradeService reads in
 * onStartCommand.
 */
package com.garneno.huyaobang.version;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;

import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.bean.VersionModel;
import com.garneno.hybbase.constants.ConstantsValue;

public class VersionUtils implements ConstantsValue {

    /**
     * Splits both names on dots and pads the shorter with ".0" segments. It then compares segment
     * by segment as integers, and the first differing segment decides. Example: installed 1.2 and
     * latest 1.2.1 become 1.2.0 and 1.2.1, and the third segment, 1 > 0, gives true. Numeric
     * comparison makes 1.10 newer than 1.9. Equal versions give false, and a non-numeric segment
     * makes Integer.valueOf throw NumberFormatException.
     */
    public static boolean needUpdate(VersionModel versionModel) {
        String currentVersion = getCurrentVersion(ApplicationForModule.appContext);
        String latestVersion = versionModel.getData().getVersion();

        String[] currentVersionArray = currentVersion.split("\\.");
        String[] latestVersionArray = latestVersion.split("\\.");
        // 位数不同时用".0"补齐
        if (currentVersionArray.length > latestVersionArray.length) {
            for (int i = 0; i < currentVersionArray.length - latestVersionArray.length; i++) {
                latestVersion += ".0";
            }
            latestVersionArray = latestVersion.split("\\.");
        } else if (currentVersionArray.length < latestVersionArray.length) {
            for (int i = 0; i < latestVersionArray.length - currentVersionArray.length; i++) {
                currentVersion += ".0";
            }
            currentVersionArray = currentVersion.split("\\.");
        }
        for (int i = 0; i < latestVersionArray.length; i++) {
            if (Integer.valueOf(latestVersionArray[i]) < Integer.valueOf(currentVersionArray[i])) {
                return false;
            } else if (Integer.valueOf(latestVersionArray[i]) > Integer.valueOf(currentVersionArray[i])) {
                return true;
            }
        }
        return false;
    }


    /**
     * Asks for confirmation before downloading over a mobile network. The positive button starts
     * the download service; the negative button only closes the dialog.
     */
    public static void showNetworkStatus(final VersionModel.VersionBean versionBean, final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("检测到新版本,您当前使用的是2G/3G/4G网络环境,确认下载?");
        builder.setMessage(versionBean.getMsg());
        builder.setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        VersionUtils.toUpgradeService(context, versionBean.getUrl(), versionBean.getVersion());
                    }
                })
                .setNegativeButton("取消下载", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    // 强制更新
    public static void showMustUpdateDialog(final VersionModel.VersionBean versionBean, final Context context) {
        // context must be an AppCompatActivity, since the cast used to reach its support
        // FragmentManager throws otherwise. Forced or optional behaviour comes from the bean, not
        // from which of these two methods is called.
        VersionDialog dialog = new VersionDialog(versionBean, context);
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(),
                "df_version");
    }

    // 查找更新
    public static void showFindUpdateDialog(final VersionModel.VersionBean versionBean, final Context context) {
        VersionDialog dialog = new VersionDialog(versionBean, context);
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(),
                "df_version");
    }

    /**
     * 获取当前版本号
     */
    public static int getCurrentVersionCode(Context context) {
        // Returns 0 if the package lookup fails; the return inside finally also discards any
        // exception.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return versionCode;
        }
    }

    /**
     * 获取当前版本名
     */
    public static String getCurrentVersion(Context context) {
        // Falls back to "1" when the lookup throws.
        String versionName = "1";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return versionName;
        }
    }

    // 启动升级下载服务
    public static void toUpgradeService(Context context, String DownloadUrl, String version) {
        // The flag is set before the service starts, and each branch of MyHandler in
        // HybUpgradeService clears it.
        ApplicationForModule.isUpgrading = true;
        Intent updateIntent = new Intent(context, HybUpgradeService.class);
        updateIntent.putExtra("DOWNLOAD_URL", DownloadUrl);
        updateIntent.putExtra("VERSION", version);

        context.startService(updateIntent);
    }
}
