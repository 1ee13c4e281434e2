/*
 * Empty screen opened by the page's ranking entry, with or without login.
 */
package com.zallalio.fbagame.activity;

import android.app.Activity;

public class ActivityCashRank extends Activity {
}
