/* Stand-in for Tencent YSDK's hot-fix marker class Fix (YSDK's classes only name Fix.class). */
package com.tencent.ysdk.framework.hotfix.impl;

public class Fix {
}
