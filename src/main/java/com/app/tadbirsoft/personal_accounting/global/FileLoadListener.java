/*
 * Callback that receives the jxl Workbook from FileLoadTask, or null when loading failed.
 */
package com.app.tadbirsoft.personal_accounting.global;

import jxl.Workbook;

public interface FileLoadListener {
    void onFileLoaded(Workbook result);
}
