package com.tencent.tmgp.zallato.fsysl;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void resourcesAreFoundByName() {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier("app_name", "string", app.getPackageName());
        assertEquals("fsysl", app.getString(id));
    }
}
