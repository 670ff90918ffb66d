/*
 * Holds the File to upload in the field qqfile, which is assigned through setFile.
 */
package com.ixbelio.android.kral.model.request;

import java.io.File;

@SuppressWarnings("unused")
public class UploadAudioRequest extends BaseRequest {

    private File qqfile;

    public void setFile(File qqfile) {
        this.qqfile = qqfile;
    }

}
