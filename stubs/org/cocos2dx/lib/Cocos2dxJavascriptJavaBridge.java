/*
 * Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge (evaluates a JS string in the game's JS
 * engine). There is no JS engine here: evalString keeps each string it was given, in order, so that a run can read
 * what the game's JS would have received.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluated = Collections.synchronizedList(new ArrayList<String>());

    public static int evalString(String value) {
        evaluated.add(value);
        return 0;
    }
}
