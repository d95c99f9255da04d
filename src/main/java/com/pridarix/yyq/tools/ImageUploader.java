/*
 * Sends one file as a multipart/form-data POST, by default to YYQ.uploadUrl, and turns the JSON
 * reply into an UploadResult. uploadTo writes a single form part named img holding the file bytes
 * between boundary lines. On HTTP 200 it reads the whole body and hands it to parseResponse. A
 * null file, a non-200 status, an IOException or unparseable JSON all return null, so callers
 * check for null first.
 */
package com.pridarix.yyq.tools;

import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.application.YYQ;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader {
    /**
     * Read when the uploader is built, so a later change to YYQ.uploadUrl reaches only new
     * instances.
     */
    private final String defaultUrl = YYQ.uploadUrl;

    /**
     * Used for both the connect and read timeouts, 60 seconds each.
     */
    private final int timeout = 60000;
    private final String charset = "utf-8";

    private UploadResult parseResponse(String response) {
        UploadResult result = new UploadResult();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // errmsg and code are read only when a timestamp is present; otherwise code stays 0
            // and errMsg null.
            if (!jsonObject.isNull("timestamp")) {
                result.setTimestamp(jsonObject.getString("timestamp"));

                if (!jsonObject.isNull("errmsg")) {
                    result.setErrMsg(jsonObject.getString("errmsg"));
                }

                if (!jsonObject.isNull("code")) {
                    result.setCode(jsonObject.getInt("code"));
                }
            }

            // imageid comes from the nested data object, whether or not a timestamp was found.
            if (!jsonObject.isNull("data")) {
                JSONObject dataJsonObj = jsonObject.getJSONObject("data");
                if (!dataJsonObj.isNull("imageid")) {
                    result.setImageId(dataJsonObj.getString("imageid"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Invalid JSON, or a field of the wrong type, yields null rather than a partly filled
            // result.
            result = null;
        }

        return result;
    }

    public UploadResult upload(File file) {
        return uploadTo(file, defaultUrl);
    }

    public UploadResult uploadTo(File file, String url) {
        // A random UUID boundary is unlikely to occur inside the file bytes.
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--";
        String LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";

        HttpURLConnection conn = null;
        try {
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            conn.setReadTimeout(timeout);
            conn.setConnectTimeout(timeout);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", charset);

            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE
                    + ";boundary=" + BOUNDARY);

            // With a null file no body is written and the method returns null.
            if (file != null) {
                DataOutputStream dos = new DataOutputStream(
                        conn.getOutputStream());
                StringBuffer sb = new StringBuffer();
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);

                // Part headers; the blank line appended next separates them from the raw file
                // bytes.
                sb.append("Content-Disposition: form-data; name=\"img\"; filename=\""
                        + file.getName() + "\"" + LINE_END);
                sb.append("Content-Type: application/octet-stream; charset="
                        + charset + LINE_END);

                sb.append(LINE_END);
                // getBytes uses the platform default charset, which decides how a non-ASCII file
                // name is sent.
                dos.write(sb.toString().getBytes());
                InputStream is = new FileInputStream(file);
                try {
                    // Copies the file in 8 KB chunks; the finally closes the file stream even if a
                    // write fails.
                    byte[] bytes = new byte[8192];
                    int len;
                    while ((len = is.read(bytes)) != -1) {
                        dos.write(bytes, 0, len);
                    }
                } finally {
                    is.close();
                }
                // Ends the file part, then writes the boundary with a trailing "--", which closes
                // the multipart body.
                dos.write(LINE_END.getBytes());
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
                        .getBytes();
                dos.write(end_data);
                dos.flush();

                // Reading the status code sends the request and waits for the reply.
                int res = conn.getResponseCode();

                if (res == 200) {
                    InputStream streamIn = conn.getInputStream();
                    int ch;
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    // Reads the body one byte at a time into memory, then decodes it as UTF-8.
                    while ((ch = streamIn.read()) != -1) {
                        b.write(ch);
                    }
                    streamIn.close();

                    String response = b.toString(charset);
                    LogUtils.d(response);
                    return parseResponse(response);
                } else {
                    LogUtils.e("error");
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the return inside the try.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }
}
