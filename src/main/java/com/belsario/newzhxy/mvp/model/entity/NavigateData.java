/*
 * Groups two HomeEntity lists, a role list and a user list, as NavigateDataRes's payload; each
 * setter keeps the very list it is given, and an unset list stays null.
 */
package com.belsario.newzhxy.mvp.model.entity;

import java.util.List;

public class NavigateData {

    private List<HomeEntity> roleNavigate;
    private List<HomeEntity> userNavigate;

    public List<HomeEntity> getRoleNavigate() {
        return roleNavigate;
    }

    public List<HomeEntity> getUserNavigate() {
        return userNavigate;
    }

    public void setRoleNavigate(List<HomeEntity> roleNavigate) {
        this.roleNavigate = roleNavigate;
    }

    public void setUserNavigate(List<HomeEntity> userNavigate) {
        this.userNavigate = userNavigate;
    }
}
