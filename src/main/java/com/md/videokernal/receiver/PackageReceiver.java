/*
 * Tracks installs and removals of packages that have a video row. When a package is added, the
 * install is recorded only if a video row names it and the MD5 of the APK stored under the
 * external play/apk folder matches the installed package. It then broadcasts update_data_action
 * with isforce 1, which UpdateDataReceiver treats as an immediate upload. A removal is recorded
 * for any package.
 */
package com.md.videokernal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.ui.ApkUtils;

import java.io.File;

public final class PackageReceiver extends BroadcastReceiver {

    /**
     * Registers a new receiver for added, replaced and removed package events. The package data
     * scheme is needed because these broadcasts carry a package: URI. Returns null if registration
     * throws.
     */
    public static PackageReceiver createAndRegister(Context context)
    {
        PackageReceiver receiver = null;
        try
        {
            IntentFilter filter=new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            receiver = new PackageReceiver();
            context.registerReceiver(receiver, filter);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            receiver = null;
        }
        return receiver;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
            // The scheme-specific part of the package: URI is the bare package name.
            String pkgName = intent.getData().getSchemeSpecificPart();
            if(!CacheManager.getInstance(context).hasVideoForPackage(pkgName)){
                return;
            }
            String apkDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/play/apk";
            String apkFileName = pkgName +".apk";
            String filepath = apkDir + "/" + apkFileName;

            String fileMd5 = ApkUtils.getFileMd5(context, new File(filepath).getAbsolutePath());
            String packageMd5 = ApkUtils.getPackageMd5(context, pkgName);
            if(!fileMd5.equals(packageMd5)){
                return;
            }

            CacheManager.getInstance(context).recordInstall(pkgName, true);
            Intent newintent = new Intent("update_data_action");
            newintent.putExtra("isforce", 1);
            context.sendBroadcast(newintent);
            //正式上报安装信息
        }
        // Replaced events are registered but match neither branch.
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
            String pkgName = intent.getData().getSchemeSpecificPart();
            CacheManager.getInstance(context).recordInstall(pkgName, false);
        }
    }
}
