package com.zenmedex.camera.bean;

import java.util.List;
import java.util.Map;

/**
 * Pictures grouped by day: the days ("yyyy-MM-dd", newest first) and each day's file paths.
 */
public class AlbumBean {

    private List<String> dataTimes;
    private Map<String, List<String>> albumInfoMap;

    public List<String> getDataTimes() {
        return dataTimes;
    }

    public void setDataTimes(List<String> dataTimes) {
        this.dataTimes = dataTimes;
    }

    public Map<String, List<String>> getAlbumInfoMap() {
        return albumInfoMap;
    }

    public void setAlbumInfoMap(Map<String, List<String>> albumInfoMap) {
        this.albumInfoMap = albumInfoMap;
    }
}
