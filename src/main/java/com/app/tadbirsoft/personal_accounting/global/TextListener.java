/*
 * Callback that receives PageFetchTask's downloaded text, or null when the fetch failed.
 */
package com.app.tadbirsoft.personal_accounting.global;

public interface TextListener {
    void onTextReceived(String result);
}
