/*
 * Launch gate that, on Android 6.0 (API 23) and later, checks the phone-state, accounts and
 * external-storage permissions before handing off to UnityPlayerActivity. onCreate checks them and
 * requests any missing ones as one batch under code 1001. onRequestPermissionsResult then rechecks
 * and continues whether or not they were granted. Earlier versions skip straight to the game,
 * since runtime requests do not apply there.
 */
package renveren.cn.android.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

public class RequestPermissions extends Activity {

    private static final String[] PERMISSIONS =new String[]{
            Manifest.permission.READ_PHONE_STATE
    ,   Manifest.permission.GET_ACCOUNTS
    ,   Manifest.permission.WRITE_EXTERNAL_STORAGE
    } ;

    private static int REQ_PERMISSION_CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CheckAndRequestPermissions();
        }
        else {
            GoNextActivity();
        }
    }

    private void CheckAndRequestPermissions() {
        // Reads each entry by index, so adding a permission to PERMISSIONS also needs a new clause
        // here and at the recheck.
        boolean allGranted = HasPermission(PERMISSIONS[0]) && HasPermission(PERMISSIONS[1])&& HasPermission(PERMISSIONS[2]);

        if( allGranted) {
            GoNextActivity();
        }
        else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQ_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_PERMISSION_CODE) {

            // Rechecks the actual permission state rather than reading grantResults, so a
            // permission already held from earlier still counts.
            boolean allGranted = HasPermission(PERMISSIONS[0]) && HasPermission(PERMISSIONS[1])&& HasPermission(PERMISSIONS[2]);
            if (allGranted) {
                GoNextActivity();
            }
            else {
                // Denial does not block launch. A short toast warns that the game may not run
                // properly, then the game starts anyway.
                Toast.makeText(this, "部分权限未开启游戏无法正常启动", Toast.LENGTH_SHORT).show();
                GoNextActivity();
            }
        }
    }

    private boolean HasPermission(String perm) {
        return (ActivityCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED);
    }

    private void GoNextActivity() {
        startActivity(new Intent(this, UnityPlayerActivity.class));
        // finish removes this screen from the back stack, so Back from the game does not return to
        // the permission check.
        finish();
    }
}
