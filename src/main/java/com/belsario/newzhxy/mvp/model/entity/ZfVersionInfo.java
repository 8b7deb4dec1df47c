/*
 * Describes the newest app version as HomePresenter hands it to the view: a version string, a text
 * content, a download URL and whether updating is forced.
 */
package com.belsario.newzhxy.mvp.model.entity;

public class ZfVersionInfo {
    private String currentVersion;
    private String content;
    private String downLoadUrl;
    /**
     * A primitive, so it reads false unless set. currentVersion stays a string, and nothing here
     * compares versions.
     */
    private boolean forceUpdate;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
