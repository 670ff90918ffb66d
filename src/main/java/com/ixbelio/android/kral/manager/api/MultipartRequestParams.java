/*
 * Collects a request's data as text and file parts and turns it into a multipart HTTP entity. The
 * constructor reads the request object's fields by reflection: File values are opened as streams
 * and become file parts, and other non-null values become text parts through toString. More parts
 * can be added with the put overloads, but only before getEntity is first called, because
 * getEntity builds the entity once and then returns the cached copy. Text parts are written first,
 * then file parts, and a flag marks whichever part comes last.
 */
package com.ixbelio.android.kral.manager.api;

import com.ixbelio.android.kral.model.request.BaseRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;

public class MultipartRequestParams {
    /**
     * Set on the first getEntity call and returned from then on, so later put calls do not reach
     * the entity.
     */
    private HttpEntity cachedEntity;
    protected ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<String, String>();
    protected ConcurrentHashMap<String, FilePart> fileParams = new ConcurrentHashMap<String, FilePart>();

    public MultipartRequestParams(BaseRequest baseRequest) {
        readRequestFields(baseRequest);
    }

    private void readRequestFields(BaseRequest baseRequest) {
        try {
            // getDeclaredFields returns only fields declared on the concrete request class, so
            // fields inherited from a superclass are not sent.
            for (Field f : baseRequest.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                String key = f.getName();
                Object object = f.get(baseRequest);

                if (key.equals("serialVersionUID"))
                    continue;

                // The file is opened here, at construction time; if opening fails, only this field
                // is dropped and the other fields are still read.
                if (object instanceof java.io.File) {
                    File file = (java.io.File) object;
                    try {
                        FileInputStream fileInputStream = new FileInputStream(file);
                        FilePart filePart = new FilePart(fileInputStream, file.getName(), null);
                        fileParams.put(key, filePart);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (object != null){
                    String value = object.toString();
                    urlParams.put(key, value);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public HttpEntity getEntity() {
        if (cachedEntity != null) {
            return cachedEntity;
        }
        MultipartEntity entity = new MultipartEntity();

        Set<ConcurrentHashMap.Entry<String, String>> entries = urlParams.entrySet();
        int currentIndex = 0;
        int lastIndex = entries.size() - 1;

        for (Map.Entry<String, String> entry : entries) {
            // Only the final text entry is flagged as last, and only when there are no files. With
            // three text params and no files, lastIndex is 2 and the third entry gets true.
            boolean isLastEntry = currentIndex == lastIndex;

            // When files follow, no text part may close the entity, so the last flag is left for
            // the final file part.
            if(!fileParams.isEmpty()) {
                isLastEntry = false;
            }
            entity.addPart(entry.getKey(), entry.getValue(), isLastEntry);
            currentIndex++;
        }
        // Add file params
        if (!fileParams.isEmpty()) {
            currentIndex = 0;
            lastIndex = fileParams.entrySet().size() - 1;

            // The index still advances when a part is skipped, so isLast depends on the entry's
            // position in the map.
            for (Map.Entry<String, FilePart> entry : fileParams.entrySet()) {
                FilePart fileWrapper = entry.getValue();

                if (fileWrapper.stream != null){
                    boolean isLast = (currentIndex == lastIndex);
                    // Parts from the constructor and from the three-argument put have a null
                    // content type, so they take the addPart overload without a type.
                    if (fileWrapper.contentType != null) {
                        entity.addPart(entry.getKey(), fileWrapper.getFileName(), fileWrapper.stream,
                                fileWrapper.contentType, isLast);
                    } else {
                        entity.addPart(entry.getKey(), fileWrapper.getFileName(), fileWrapper.stream, isLast);
                    }
                }
                currentIndex++;
            }
        }

        cachedEntity = entity;
        return entity;
    }

    public void put(String key, String value) {
        // A null key or value is ignored without any error.
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, File file) {
        // A missing file is silently ignored and no part is added.
        try {
            put(key, new FileInputStream(file), file.getName());
        } catch (FileNotFoundException e) {
        }
    }

    public void put(String key, InputStream stream, String name) {
        put(key, stream, name, null);
    }

    public void put(String key, InputStream stream, String name, String contentType) {
        // A null stream is rejected, but a null name is allowed and later becomes "nofilename".
        if (key != null && stream != null) {
            fileParams.put(key, new FilePart(stream, name, contentType));
        }
    }

    /**
     * Holds an open stream with its optional file name and content type until getEntity writes it.
     */
    private static class FilePart {
        public InputStream stream;
        public String fileName;
        public String contentType;

        public FilePart(InputStream stream, String name, String contentType) {
            this.stream = stream;
            this.fileName = name;
            this.contentType = contentType;
        }

        public String getFileName() {
            if (fileName != null) {
                return fileName;
            } else {
                return "nofilename";
            }
        }
    }
}
