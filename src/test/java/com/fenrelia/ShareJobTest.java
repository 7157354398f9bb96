/*
 * Exercises the JiGuang share codes through JsSide, with Robolectric's package manager deciding
 * which client apps count as installed. The first test installs a package named com.tencent.mm,
 * then walks the platform list, client checks, shares and the authorize and query calls. The
 * second installs nothing, expects refusals, and checks the share type JGShare records for a Sina
 * Weibo share.
 */
package com.fenrelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.fenrelia.share.JGShare;
import com.tencent.tmgp.zallato.fsysl.AppActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing and the social platform queries and authorization through JiGuang (1040-1047). */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    /**
     * Builds the argument array for code 1042 from fixed title, text, link, image and media
     * fields, so the shares below differ only in platform and type.
     */
    private static String[] share(String platform, String type) {
        return new String[] {"1042", platform, type, "标题", "来玩吧", "https://game.example/", "/sdcard/a.png",
                "https://game.example/a.png", "m", "mu", "v", "vu", "f", "fu", "app"};
    }

    @Test
    public void shareQueryAuthorize() {
        AppActivity app = JsSide.start();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);

        JsSide.call("1040");
        assertEquals("[Wechat, WechatMoments, WechatFavorite, QQ, QZone, SinaWeibo, SinaWeiboMessage]",
                JsSide.received(231).get(0));
        // With only com.tencent.mm installed, platform 1 answers true and platform 4 answers
        // false.
        JsSide.call("1041", "1");
        JsSide.call("1041", "4");
        assertEquals(Arrays.asList("true", "false"), JsSide.received(232));
        JsSide.call("1043", "2");
        assertEquals(Arrays.asList("false"), JsSide.received(234));

        JsSide.call(share("1", "5"));
        JsSide.call(share("4", "2"));
        JsSide.call(share("1", "11"));
        assertEquals(Arrays.asList("1", "0", "0"), JsSide.received(233));

        JsSide.call("1044", "1");
        assertEquals(Arrays.asList("1"), JsSide.received(235));
        // Code 1045 runs twice, and both of its answers under 236 are read together at the end:
        // true before the 1046 call and false after it.
        JsSide.call("1045", "1");
        JsSide.call("1047", "1");
        assertEquals(Arrays.asList("1"), JsSide.received(238));
        JsSide.call("1046", "1");
        assertEquals(Arrays.asList("1"), JsSide.received(237));
        JsSide.call("1045", "1");
        assertEquals(Arrays.asList("true", "false"), JsSide.received(236));
    }

    @Test
    public void refusedAuthorizeAndWeiboText() {
        JsSide.start();
        JsSide.call("1044", "1");
        JsSide.call("1047", "1");
        assertEquals(Arrays.asList("0"), JsSide.received(235));
        assertEquals(Arrays.asList("0"), JsSide.received(238));

        // With no client installed, this share is checked through the shareType that JGShare's
        // Sina Weibo platform object holds afterwards.
        JsSide.call(share("6", "1"));
        assertEquals(1, JGShare.JSHAREPlatformSinaWeibo().shareType);
    }
}
