/*
 * Models a notification message as a title string plus a nested extras object holding an id and a
 * url. Each value is reached through plain getters and setters.
 */
package com.belsario.newzhxy.mvp.model.entity;

public class MessageBean {
    private String n_title;
    private NExtras n_extras;

    public String getN_title() {
        return n_title;
    }

    public void setN_title(String n_title) {
        this.n_title = n_title;
    }

    public NExtras getN_extras() {
        return n_extras;
    }

    public void setN_extras(NExtras n_extras) {
        this.n_extras = n_extras;
    }

    /**
     * Static, so it can be created without an outer MessageBean; n_extras stays null until
     * setN_extras is called.
     */
    public static class NExtras {
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
