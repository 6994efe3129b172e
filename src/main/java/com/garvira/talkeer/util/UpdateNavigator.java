package com.garvira.talkeer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.garvira.framework.util.AppUtils;
import com.garvira.framework.util.StringUtil;

import org.json.JSONArray;

/**
 * Compares the installed version with the server's and, when an update exists, offers it in a
 * dialog. An installed version at or below UpdateInfo.version must update, so that dialog
 * cannot be dismissed.
 */
public final class UpdateNavigator {
   private final Activity activity;

   public UpdateNavigator(Activity activity) {
      this.activity = activity;
   }

   /**
    * from names the calling screen. markets lists app store package names in order of
    * preference; the first one installed opens the app's page, and without any the download url
    * opens in the browser.
    */
   public void navigate(final UpdateInfo info, String from, String tip, final JSONArray markets) {
      String installed = AppUtils.getVersionName();
      if(!StringUtil.isUsableString(installed) || !StringUtil.isUsableString(info.newestVersion)) {
         return;
      }
      int current = StringUtil.parseVersionNumber(installed);
      if(current >= StringUtil.parseVersionNumber(info.newestVersion)) {
         return;
      }
      boolean forced = StringUtil.isUsableString(info.version)
            && current <= StringUtil.parseVersionNumber(info.version);

      AlertDialog.Builder builder = new AlertDialog.Builder(activity)
            .setMessage(tip)
            .setCancelable(!forced)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  openStore(info, markets);
               }
            });
      if(!forced) {
         builder.setNegativeButton(android.R.string.cancel, null);
      }
      builder.show();
   }

   private void openStore(UpdateInfo info, JSONArray markets) {
      PackageManager pm = activity.getPackageManager();
      for(int i = 0; markets != null && i < markets.length(); i++) {
         String market = markets.optString(i);
         try {
            pm.getPackageInfo(market, 0);
         } catch (PackageManager.NameNotFoundException e) {
            continue;
         }
         Intent intent = new Intent(Intent.ACTION_VIEW,
               Uri.parse("market://details?id=" + activity.getPackageName()));
         intent.setPackage(market);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         try {
            activity.startActivity(intent);
            return;
         } catch (ActivityNotFoundException e) {
            // this store cannot show the page; the next one is tried
         }
      }
      if(StringUtil.isUsableString(info.url)) {
         activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)));
      }
   }
}
