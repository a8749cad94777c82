// Stand-in for the game engine's player activity, which is not part of this project.
package renveren.cn.android.main;

public class UnityPlayerActivity extends android.app.Activity {
}
