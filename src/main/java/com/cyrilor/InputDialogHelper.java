/*
 * Creates and shows HalfScreenInputDialog on the thread of a Handler, from string parameters
 * supplied by a caller. StartInputDialogHandler must run first, on a thread with a Looper, because
 * showInputDialog posts to the static handler it creates. hideEditBoxMessage dismisses the current
 * dialog and reports a cancel.
 */
package com.cyrilor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenrelia.KYPlatform;

public class InputDialogHelper {

    /**
     * Static, so the last StartInputDialogHandler call decides which thread every helper instance
     * posts to.
     */
    private static Handler _handler;

    /**
     * Cleared only by hideEditBoxMessage, not when the dialog closes itself.
     */
    private HalfScreenInputDialog _showDialog;

    /**
     * Any previous dialog is dismissed before a new one replaces it.
     */
    private void showEditBoxMessage(Context pContext,Message msg) {

        if (_showDialog != null) {
            _showDialog.dismiss();
        }

        HalfScreenInputDialog.EditBoxMessage editBoxMessage= (HalfScreenInputDialog.EditBoxMessage)msg.obj;

        // Mode, flag and return type are fixed here at 6, 1 and 0, that is single-line text, no
        // suggestions and the Send action, whatever the message holds.
        _showDialog = new HalfScreenInputDialog(pContext,"",
                editBoxMessage.content,6, 1, 0, editBoxMessage.maxLength,
                editBoxMessage.posx,
                editBoxMessage.posy,
                editBoxMessage.size,
                editBoxMessage.width,
                editBoxMessage.height
                );
        _showDialog.show();
    }

    public void StartInputDialogHandler(final Context pContext){
        // Handler() binds to the calling thread's Looper, and dialogs are created and shown on
        // that thread.
        _handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // show the input dialog
                    case 1:
                        showEditBoxMessage(pContext,msg);
                        break;
                }
            }
        };
    }

    /**
     * After a button or touch has closed the dialog, the reference is still set, so this branch
     * runs and still sends a cancel with empty text.
     */
    public void hideEditBoxMessage() {
        if (_showDialog != null) {
            _showDialog.dismiss();
            _showDialog = null;
            Log.i("FNSDKUnity", "hide has");
            KYPlatform.callback(KYPlatform.CALL_CANCELINPUT, "");
            Log.d("###CanelInput:","这里写死一直返回为空");
        } else {
            Log.i("FNSDKUnity", "hide null");
        }
    }

    public void showInputDialog(Activity activity, String editMessage, String maxLength, String posx
                                        , String posy, String size,  String width, String height) {
        Message msg = new Message();
        msg.what = 1;

        // Every numeric argument must be a decimal integer string, otherwise parseInt throws
        // before anything is posted.
        int inputPos_X = Integer.parseInt(posx);
        int inputPos_Y = Integer.parseInt(posy);
        int inputMaxLength = Integer.parseInt(maxLength);
        int inputTextSize = Integer.parseInt(size);
        int inputTextWidth = Integer.parseInt(width);
        int inputTextHeight = Integer.parseInt(height);

        msg.obj = new HalfScreenInputDialog.EditBoxMessage(activity, editMessage, 0
                , 1, 0, inputMaxLength,inputPos_X,inputPos_Y,inputTextSize,inputTextWidth,inputTextHeight );
        _handler.sendMessage(msg);
    }

}
