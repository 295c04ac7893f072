/*
 * A person entry from the attendance camera's face library with name, ids, face photos and section
 * letter. Only name and letters have setters; the ids and images keep what was parsed.
 */
package com.zenmedex.camera.bean.attendance;

import java.io.Serializable;
import java.util.List;

/**
 * A person in the attendance camera's face library, with the list's section letter.
 */
public class AdPersonBean implements Serializable {
    private String name;
    private String personID;
    private String groupID;
    /**
     * getImages returns this same list, so changes made to its AdImagesBean elements show through
     * this person.
     */
    private List<AdImagesBean> images;
    private String letters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersonID() {
        return personID;
    }

    public String getGroupID() {
        return groupID;
    }

    public List<AdImagesBean> getImages() {
        return images;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
