/* Stand-in for JiGuang JShare's cn.jiguang.share.android.api.Platform (the platform a listener hears from). */
package cn.jiguang.share.android.api;

public class Platform {
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
