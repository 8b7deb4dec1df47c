/*
 * Carries one guide page: an int image, a title and a body text. The constructor sets all three
 * together, and each can be changed later through its setter.
 */
package com.belsario.newzhxy.mvp.model.entity;

public class GuideInfo {
    /**
     * A plain int holding whatever value the caller passes; nothing here checks it.
     */
    private int image;
    private String title;
    private String content;

    public GuideInfo(int image, String title, String content) {
        this.image = image;
        this.title = title;
        this.content = content;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
