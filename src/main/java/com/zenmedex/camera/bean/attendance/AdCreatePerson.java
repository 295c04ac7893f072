package com.zenmedex.camera.bean.attendance;

/**
 * The attendance camera's answer to adding a person: the new person's id.
 */
public class AdCreatePerson extends AdBaseBean {
    private PersonBean person;

    public PersonBean getPerson() {
        return person;
    }

    public static class PersonBean {
        private String personID;

        public String getPersonID() {
            return personID;
        }
    }
}
