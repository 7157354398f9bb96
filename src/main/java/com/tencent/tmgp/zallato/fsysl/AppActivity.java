/*
 * Hooks the Cocos2d-x game Activity into KYPlatform. onCreate registers this Activity with a new
 * XQSDKPlatform and then passes onCreate on. Each later lifecycle, window, configuration, result
 * and saved-state callback is relayed after the framework's own handling. Key events and Back are
 * the exceptions, handled as noted below.
 */
package com.tencent.tmgp.zallato.fsysl;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenrelia.KYPlatform;
import com.fenrelia.XQSDKPlatform;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's launcher: hands the platform bridge its Activity and each lifecycle, key and result call. */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActivity runs before KYPlatform.onCreate, so the platform already has this Activity
        // and its XQSDKPlatform when the first call is relayed.
        KYPlatform.initActivity(this, new XQSDKPlatform());
        KYPlatform.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        KYPlatform.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        KYPlatform.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KYPlatform.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KYPlatform.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        KYPlatform.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KYPlatform.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KYPlatform.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any startActivityForResult made from this Activity are passed on to
        // KYPlatform.
        KYPlatform.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KYPlatform.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // KYPlatform sees the key before normal dispatch, and its return value is ignored. Only
        // the Activity's own dispatch decides whether the event was handled.
        KYPlatform.dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the Activity by itself. What Back does is
        // left entirely to KYPlatform.
        KYPlatform.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KYPlatform.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        KYPlatform.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        KYPlatform.onRestoreInstanceState(savedInstanceState);
    }
}
