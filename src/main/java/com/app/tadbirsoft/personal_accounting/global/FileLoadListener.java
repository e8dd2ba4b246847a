package com.app.tadbirsoft.personal_accounting.global;

import d.l;

public interface FileLoadListener {
    /**
     * Runs on the UI thread; result is null when loading failed.
     */
    void onFileLoaded(l result);
}
