/*
 * Empty screen that the page's tv_head_cash entry opens once logged in.
 */
package com.zallalio.fbagame.activity;

import android.app.Activity;

public class ActivityAdvance extends Activity {
}
