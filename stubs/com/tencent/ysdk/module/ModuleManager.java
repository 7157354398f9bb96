/*
 * Stand-in for Tencent YSDK's ModuleManager: creates YSDK's modules by class name once (YSDKApi.onCreate) and
 * hands them out by module name.
 */
package com.tencent.ysdk.module;

import com.tencent.ysdk.libware.file.Logger2;

import java.util.HashMap;

public class ModuleManager {
    private static final String[] MODULES = {"com.tencent.ysdk.module.share.impl.ShareModule"};
    private static final ModuleManager instance = new ModuleManager();
    private final HashMap<String, ModuleBase> modules = new HashMap<String, ModuleBase>();

    public static ModuleManager getInstance() {
        return instance;
    }

    public synchronized void init() {
        if (!modules.isEmpty()) {
            return;
        }
        for (String name : MODULES) {
            try {
                ModuleBase module = (ModuleBase) Class.forName(name).newInstance();
                module.init();
                modules.put(module.moduleName, module);
            } catch (Exception e) {
                Logger2.error("YSDK_MODULE", "can't create " + name + ": " + e);
            }
        }
    }

    public synchronized ModuleBase getModule(String name) {
        return modules.get(name);
    }
}
