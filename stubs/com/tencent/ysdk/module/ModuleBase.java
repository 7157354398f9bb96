/* Stand-in for Tencent YSDK's ModuleBase (a YSDK module, held by ModuleManager under its moduleName). */
package com.tencent.ysdk.module;

public class ModuleBase {
    protected String moduleName;

    public void init() {
    }
}
