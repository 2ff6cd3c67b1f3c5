// Stand-in for the game engine's player activity; the engine is not rebuilt.
package com.unity3d.player.appui;

import android.app.Activity;

public class AppUIActivity extends Activity {
}
