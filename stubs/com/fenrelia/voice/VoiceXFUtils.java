/*
 * Stand-in for the iFlytek (Xunfei MSC) speech recognizer that com.fenrelia.voice.VoiceXFUtils wraps. There is no
 * recognizer here: starting records the voice to the given path (VoiceUtils), stopping ends the recording and
 * sends JS the recognized text (175), which is empty without a recognizer. StopXFVoic answers 0, or -1 when
 * nothing was being recognized.
 */
package com.fenrelia.voice;

import android.content.Context;

import com.fenrelia.KYPlatform;

public class VoiceXFUtils {
    private static String appId;
    private static String path;

    public static void initRecognizer(Context context, String id) {
        appId = id;
    }

    public static void StartXFVoiceWithPath(String value) {
        path = value;
        VoiceUtils.startVoice(value);
    }

    public static int StopXFVoic() {
        if (path == null) {
            return -1;
        }
        path = null;
        VoiceUtils.stopVoice();
        KYPlatform.callback(KYPlatform.CALL_VOICETRANSLATION_SUCCESS, "");
        return 0;
    }
}
