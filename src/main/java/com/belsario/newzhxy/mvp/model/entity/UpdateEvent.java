/*
 * Wraps one File, given at construction and replaceable later through setFile.
 */
package com.belsario.newzhxy.mvp.model.entity;

import java.io.File;

public class UpdateEvent {
    private File file;

    public UpdateEvent(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
