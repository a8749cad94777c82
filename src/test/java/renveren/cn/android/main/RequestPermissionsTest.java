/*
 * Robolectric tests for the app's launcher activity. With the three permissions granted, it starts
 * UnityPlayerActivity and finishes. With them denied, it first requests them, then shows a warning
 * toast and starts the game anyway.
 */
package renveren.cn.android.main;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionsTest {
    private static final String[] PERMISSIONS = {READ_PHONE_STATE, GET_ACCOUNTS, WRITE_EXTERNAL_STORAGE};

    /**
     * Finds the launcher activity by resolving a MAIN/LAUNCHER intent limited to this package,
     * then loads that class by name and runs it through Robolectric's setup lifecycle.
     */
    private Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("renveren.cn.android.main");
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
    }

    private static void assertGameStarted(Activity activity) {
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedStartsGame() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        assertGameStarted(launch());
    }

    @Test
    public void deniedWarnsThenStartsGame() throws Exception {
        Activity activity = launch();
        // With nothing granted, launching must request exactly these permissions in this order and
        // must not finish yet.
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(activity.isFinishing());
        // Clears recorded starts so the later check sees only the start caused by the permission
        // result.
        shadowOf(activity).clearNextStartedActivities();
        // Delivers request code 1001 with all three denied; -1 is
        // PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(1001, PERMISSIONS, new int[] {-1, -1, -1});
        assertEquals("部分权限未开启游戏无法正常启动", ShadowToast.getTextOfLatestToast());
        assertGameStarted(activity);
    }
}
