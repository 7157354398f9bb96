/* Stand-in for Tencent YSDK's UserRelationRet (a friend/profile query result); YSDK is not served by any registry. */
package com.tencent.ysdk.module.user;

import java.util.Vector;

public class UserRelationRet {
    public int flag;
    public int platform;
    public String msg = "";
    public Vector<PersonInfo> persons = new Vector<PersonInfo>();
}
