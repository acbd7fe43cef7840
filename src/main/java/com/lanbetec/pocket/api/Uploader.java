/*
 * Uploads a local image file to the default server as a multipart/form-data POST and reports
 * success only when the JSON reply carries a non-empty image_id. uploadImage writes the form
 * fields and the file bytes into the request stream, then reads the whole reply and passes it to
 * hasImageId. Every failure is swallowed and reported as false.
 */
package com.lanbetec.pocket.api;

import android.text.format.DateFormat;

import com.daltarix.HashUtil;
import com.lanbetec.pocket.state.ConfigManager;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Uploader {
    /**
     * getString throws when the key is missing or the reply is not JSON, so both cases return
     * false, as does an empty id.
     */
    private static boolean hasImageId(String response) {
        boolean flag = false;
        String imageId;
        try {
            imageId = (new JSONObject(response)).getString("image_id");
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            return flag;
        }
        if (imageId != null && !imageId.equals("")) {
            flag = true;
        }
        return flag;
    }

    public static boolean uploadImage(String filePath, String imageName, String categoryId, String title, String comment, 
                                         String author) {
        // Always posts to serverUrl; neither the China server nor ApiClient's serverIndex is
        // consulted.
        String uploadUrl = ConfigManager.getInstance().serverUrl + "/plugins/community/uploadify.php";
        // A null or empty name becomes the title followed by a space and the current time. That
        // name is sent both as the Filename field and as the file part's filename.
        if (imageName == null || imageName.equals(""))
        {
            CharSequence formatSeconds = DateFormat.format(" yyyy-MM-dd hh:mm:ss", (new Date()).getTime());
            imageName = title + formatSeconds;
        }
        String timestamp = "" + System.currentTimeMillis();
        boolean flag = false;
        // The token hashes the timestamp with a fixed string. Timestamp and token are both sent as
        // form fields, and the token also makes up the multipart boundary.
        byte[] tokenInput = (timestamp + "upload_key").getBytes();
        String token = HashUtil.md5(tokenInput);
        String boundary = "----------" + token;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection)(new URL(uploadUrl)).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.writeBytes("--" + boundary + "\r\n");
            // Fields holding user text are encoded as UTF-8 through write, because writeBytes
            // keeps only the low byte of each char.
            out.write(("Content-Disposition: form-data; name=\"Filename\"\r\n\r\n" + imageName + "\r\n").getBytes("UTF-8"));
            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"category_id\"\r\n\r\n" + categoryId + "\r\n");
            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"level\"\r\n\r\n16\r\n");


            // The comment and author parts are left out entirely when they are null or empty.
            if (comment != null && !comment.equals("")) {
                out.writeBytes("--" + boundary + "\r\n");
                out.write(("Content-Disposition: form-data; name=\"comment\"\r\n\r\n" + comment + "\r\n").getBytes("UTF-8"));
            }

            if (author != null && !author.equals("")) {
                out.writeBytes("--" + boundary + "\r\n");
                out.write(("Content-Disposition: form-data; name=\"author\"\r\n\r\n" + author + "\r\n").getBytes("UTF-8"));
            }


            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"timestamp\"\r\n\r\n" + timestamp + "\r\n");

            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n");
            out.writeBytes("--" + boundary + "\r\n");
            out.write(("Content-Disposition: form-data; name=\"Filedata\"; filename=\"" + imageName + "\"\r\n").getBytes("UTF-8"));
            out.writeBytes("Content-Type: application/octet-stream\r\n");
            out.writeBytes("\r\n");

            // A missing file throws here and the upload returns false. The file is closed even if
            // reading fails partway.
            FileInputStream fileInput = new FileInputStream(filePath);
            byte buffer[] = new byte[1024];

            int length;
            try {
                while ((length = fileInput.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } finally {
                fileInput.close();
            }
            String lineEnd = "\r\n";
            // This CRLF ends the file part before the closing --boundary-- delimiter.
            out.writeBytes(lineEnd);
            String closingBoundary = "--" + boundary + "--\r\n";
            out.writeBytes(closingBoundary);
            out.flush();
            // getInputStream sends the request and waits for the reply; an error status throws and
            // is caught below.
            InputStream inputstream = connection.getInputStream();
            StringBuffer stringbuffer = new StringBuffer();
            // Reads the reply one byte at a time and casts each byte to a char, so only
            // single-byte text comes through unchanged.
            do
            {
                int ch = inputstream.read();
                if (ch == -1)
                {
                    String response = stringbuffer.toString();
                    out.close();
                    flag = hasImageId(response);
                    break;
                }
                stringbuffer.append((char)ch);
            }
            while (true);
        } catch (Exception exception) {
            // any failure counts as an unsuccessful upload
        } finally {
            // releases the connection and its response stream
            if (connection != null)
                connection.disconnect();
        }
        return flag;
    }
}
