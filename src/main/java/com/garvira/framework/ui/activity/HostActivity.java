/*
 * Hosts any android.app.Fragment named by the "fragmentFullName" extra, creating it by reflection
 * and placing it over android.R.id.content with all the intent extras as its arguments. Creation
 * waits on external-storage write permission: when it is missing, onCreate asks for it with
 * request code 100. onRequestPermissionsResult then creates the fragment once the permission is
 * granted, or shows a notice dialog whose button runs ActivityHelper and closes the activity. The
 * dialog is created in onCreate and shared with the result handler and onDestroy. onResume and
 * onPause report the page to the Umeng analytics agent.
 */
package com.garvira.framework.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.R;
import com.garvira.framework.util.ActivityHelper;
import com.umeng.analytics.MobclickAgent;

public class HostActivity extends Activity {

    /**
     * Writes "fragmentFullName" into the caller's arguments bundle, so that bundle must be
     * non-null and is changed in place; a null context or an empty class name does nothing.
     */
    public static void start(Context context, String fragmentClassName, Bundle arguments) {
        if (context == null || TextUtils.isEmpty(fragmentClassName)) return;
        arguments.putString("fragmentFullName", fragmentClassName);
        Intent intent = new Intent(context, HostActivity.class);
        intent.putExtras(arguments);
        context.startActivity(intent);
    }

    String fragmentName = "";
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            // Window features must be requested before any content is added, hence before
            // super.onCreate and any fragment commit.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        try {
            fragmentName = getIntent().getStringExtra("fragmentFullName");
            if (TextUtils.isEmpty(fragmentName)) {
                finish();
                return;
            }
            dialog=new AlertDialog.Builder(this).create();
            if (!(ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)){
                ActivityCompat.requestPermissions(this,new String[]
                        {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }else{
                // The class needs a public no-argument constructor; a bad name or a failed cast
                // lands in the catch below, which closes the activity.
                Fragment fragment = (Fragment) Class.forName(fragmentName).newInstance();
                fragment.setArguments(getIntent().getExtras());
                getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so a zero sum means every
        // permission other than READ_PHONE_STATE was granted; for example, storage 0 plus phone -1
        // still counts as success.
        int temp =0;
        for (int i = 0; i < permissions.length; i++) {
            Log.e("_________permissionspermissions__________________",requestCode+"_______________"+permissions[i]+"_____________"+grantResults[i]);
            if (!permissions[i].equals(Manifest.permission.READ_PHONE_STATE)){
                temp=temp+grantResults[i];
            }
        }

        // The length check keeps an empty, interrupted result from counting as a grant; that case
        // falls through to the dialog when the code is 100.
        if (temp==0 && grantResults.length > 0) {
            Fragment fragment = null;
            try {
                fragment = (Fragment) Class.forName(fragmentName).newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (fragment == null) {
                finish();
                return;
            }
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }else if (requestCode==100){
            final String s_text=getString(R.string.Sharemydsdsddsdspage);
            dialog.setCanceledOnTouchOutside(false);
            if(!dialog.isShowing()){
                dialog.show();
            }
            Window window=dialog.getWindow();
            // The custom layout is set after show(), because the dialog builds its default content
            // when it is first shown and would otherwise replace this layout.
            window.setContentView(R.layout.alertdialog_activity);
            TextView  text=(TextView) window.findViewById(R.id.alerdialg_text);
            text.setText(s_text);
            window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
            ((TextView)window.findViewById(R.id.queren)).setText(R.string.Knowthe);
            ((TextView)window.findViewById(R.id.queren))
                    .setTextColor(getResources().getColor(R.color.text_color));
            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    new ActivityHelper(HostActivity.this).execute();
                    finish();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HostActivity");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HostActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
