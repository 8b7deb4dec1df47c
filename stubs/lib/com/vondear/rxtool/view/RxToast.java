// Stand-in for RxTool (com.vondear.rxtool) RxToast: normal shows a message, error an error (longer).
package com.vondear.rxtool.view;

import android.widget.Toast;

import com.vondear.rxtool.RxTool;

public class RxToast {
    public static void normal(String message) {
        Toast.makeText(RxTool.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void error(String message) {
        Toast.makeText(RxTool.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
