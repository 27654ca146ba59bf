/*
 * Reads a whole file as UTF-8 and parses it as one JSON object. A missing file raises IOException,
 * and text that is not a JSON object raises JSONException.
 */
package com.dravoria.client.web.tcb;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFileReader {

  public static JSONObject readJsonFile(File file) throws IOException, JSONException {
        if (!file.exists()) {
            throw new IOException("File does not exist: " + file.getAbsolutePath());
        }

        try (InputStream inputStream = new FileInputStream(file)) {
            // The buffer length comes from available() and a single read fills it; the stream
            // closes when the block exits.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String jsonString = new String(buffer, StandardCharsets.UTF_8);
            return new JSONObject(jsonString);
        }
    }
}
