// Stand-in for RxTool (com.vondear.rxtool) RxToast's plain twin, short-named: f shows a message.
package com.vondear.rxtool.v;

public class a_2 {
    public static void f(String message) {
        com.vondear.rxtool.u.a_2.f(message);
    }
}
