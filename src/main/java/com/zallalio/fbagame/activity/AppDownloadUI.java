/*
 * Empty screen opened by the app-download entry, with no login needed.
 */
package com.zallalio.fbagame.activity;

import android.app.Activity;

public class AppDownloadUI extends Activity {
}
