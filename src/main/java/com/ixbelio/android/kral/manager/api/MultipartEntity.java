/*
 * The random boundary is made once per instance and reused by getContentType, so the header and
 * the body always agree. getContentLength, getContent and writeTo all read the one buffer, which
 * is why the entity can report a fixed length, repeatable and not streaming. Parts land in call
 * order and cannot be removed or reordered afterwards.
 */
package com.ixbelio.android.kral.manager.api;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A multipart/form-data body built in memory: each part is written as it is added, and the part
 * flagged as last closes the body.
 */
public class MultipartEntity implements HttpEntity {

    /**
     * A random UUID string is very unlikely to occur inside part data, which a boundary must never
     * do.
     */
    private final String boundary = UUID.randomUUID().toString();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void addPart(String key, String value, boolean isLast) {
        // A text part: the value is UTF-8 encoded, and no Content-Type line is written for it.
        writePart("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n", value.getBytes(StandardCharsets.UTF_8), isLast);
    }

    public void addPart(String key, String fileName, InputStream in, boolean isLast) {
        addPart(key, fileName, in, "application/octet-stream", isLast);
    }

    public void addPart(String key, String fileName, InputStream in, String contentType, boolean isLast) {
        try {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // The whole stream is read into memory before anything is written, so the part goes in
            // as one block; 4096 bytes is only the chunk size of each read.
            while ((read = in.read(buffer)) != -1) {
                data.write(buffer, 0, read);
            }
            // The stream is closed here, so the caller must not read from it afterwards.
            in.close();
            writePart("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName + "\"\r\n"
                    + "Content-Type: " + contentType + "\r\n\r\n", data.toByteArray(), isLast);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writePart(String head, byte[] data, boolean isLast) {
        // With boundary B and head H, a part is "--B\r\nH", then the data, then "\r\n". Two parts
        // therefore read --B, part one, CRLF, --B, part two, CRLF, --B--.
        byte[] start = ("--" + boundary + "\r\n" + head).getBytes(StandardCharsets.UTF_8);
        // Only the part flagged last gets the closing delimiter. Every other part's trailing CRLF
        // is the line break that precedes the next delimiter.
        byte[] end = ("\r\n" + (isLast ? "--" + boundary + "--\r\n" : "")).getBytes(StandardCharsets.UTF_8);
        out.write(start, 0, start.length);
        out.write(data, 0, data.length);
        out.write(end, 0, end.length);
    }

    @Override
    public boolean isRepeatable() {
        // True because getContent wraps a fresh copy of the buffer on every call.
        return true;
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public long getContentLength() {
        // This is the buffer's size at the moment of the call, so a part added later changes it.
        return out.size();
    }

    @Override
    public Header getContentType() {
        return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    @Override
    public Header getContentEncoding() {
        return null;
    }

    @Override
    public InputStream getContent() {
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void writeTo(OutputStream outStream) throws IOException {
        out.writeTo(outStream);
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    @Deprecated
    public void consumeContent() {
    }
}
