/*
 * Holds the stored file name and full path of an uploaded audio clip.
 */
package com.ixbelio.android.kral.model.response;

public class UploadAudioResponse extends BaseResponse {

    private String filename;

    private String full_path;

    public String getFileName() {
        return filename;
    }

    public String getFullPath() { return full_path; }

}
