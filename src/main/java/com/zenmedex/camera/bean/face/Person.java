package com.zenmedex.camera.bean.face;

/**
 * A member to create: only the name.
 */
public class Person {
    public String person_name;
}
