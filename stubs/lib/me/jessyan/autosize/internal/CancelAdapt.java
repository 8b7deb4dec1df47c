// Stand-in for AndroidAutoSize (me.jessyan): marks a screen that keeps the system's own density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
