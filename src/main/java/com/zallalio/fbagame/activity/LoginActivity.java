/*
 * Saves the typed user ID, trimmed, into the private "user" preferences under "userId" and closes,
 * so Utils.getUserId and isLogin read it from then on.
 */
package com.zallalio.fbagame.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.zallalio.fbagame.R;

/**
 * 登录替身: 真正的登录服务不在本项目中。输入用户ID后保存, Utils.isLogin / getUserId 读取它。
 */
public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText userIdEdit = findViewById(R.id.et_user_id);
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            // A blank entry is stored as "", which Utils.isLogin reads as logged out; apply
            // updates the in-memory value at once and writes to disk later.
            getSharedPreferences("user", MODE_PRIVATE).edit().putString("userId", userIdEdit.getText().toString().trim()).apply();
            finish();
        });
    }
}
