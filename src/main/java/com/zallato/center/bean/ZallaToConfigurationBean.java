/*
 * Groups configuration data: one title with an image and text, plus lists of setting entries and
 * third-party login entries, each held in public fields.
 */
package com.zallato.center.bean;

import java.util.ArrayList;

public class ZallaToConfigurationBean {
    public Title title;
    public ArrayList<Setting> setting;
    public ArrayList<ThridPartInfo> thirdPartyLogin;

    /**
     * These nested types are inner classes, not static ones, so creating one with new needs an
     * enclosing ZallaToConfigurationBean instance.
     */
    public class Title {
        public String img;
        public String text;
    }

    public class Setting {
        public String id;
        public String name;
        public String pos;
        public String url;
        public String iconUrl;
    }

    public class ThridPartInfo {
        public String name;
        public String url;
        public String logo;
    }
}
