/*
 * Empty screen that the cash game entry opens, with an "id" extra.
 */
package com.zallalio.fbagame.activity;

import android.app.Activity;

public class CustomizeActivity extends Activity {
}
