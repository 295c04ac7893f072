package com.zenmedex.camera.bean;

/**
 * A camera's picture options (its "VideoInOptions[0]" setting): whether the picture is flipped
 * and mirrored, and its day/night mode. Written back as the setting's table.
 */
public class InstallNewSdkBean {

    public static class ParamsBean {
        private TableBean table;

        public TableBean getTable() {
            return table;
        }
    }

    public static class TableBean {
        private int DayNightColor;
        private boolean Flip;
        private boolean Mirror;

        public boolean isFlip() {
            return Flip;
        }

        public void setFlip(boolean flip) {
            Flip = flip;
        }

        public void setMirror(boolean mirror) {
            Mirror = mirror;
        }
    }
}
