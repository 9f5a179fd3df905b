package com.sybefen.fxlog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's log library: the names of the log files that FCLog writes in this run.
 */
public class FCLogManager {
    private static final FCLogManager instance = new FCLogManager();
    private final List<String> currFileNames = new CopyOnWriteArrayList<>();

    public static FCLogManager getInstance() {
        return instance;
    }

    public List<String> getCurrFileNameList() {
        return currFileNames;
    }
}
