// Stand-in for RxTool (com.vondear.rxtool) RxToast, short-named: f shows a message, k an error.
package com.vondear.rxtool.u;

import android.widget.Toast;

import com.vondear.rxtool.RxTool;

public class a_2 {
    public static void f(String message) {
        Toast.makeText(RxTool.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void k(String message) {
        Toast.makeText(RxTool.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
