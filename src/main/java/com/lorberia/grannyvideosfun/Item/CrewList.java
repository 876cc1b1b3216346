package com.lorberia.grannyvideosfun.Item;

/**
 * One crew row: the role and the person in it.
 */
public class CrewList {

    private String role_name;
    private String crew_name;

    public CrewList(String role_name, String crew_name) {
        this.role_name = role_name;
        this.crew_name = crew_name;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getCrew_name() {
        return crew_name;
    }
}
