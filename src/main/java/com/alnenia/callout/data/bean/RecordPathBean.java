package com.alnenia.callout.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Folders where the phone's call recorder stores its files.
 */
public class RecordPathBean implements Serializable {

    private List<String> paths;

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }
}
