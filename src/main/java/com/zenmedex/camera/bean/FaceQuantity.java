package com.zenmedex.camera.bean;

/**
 * How many family members the account may register.
 */
public class FaceQuantity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int face_quantity;

        public int getFace_quantity() {
            return face_quantity;
        }
    }
}
