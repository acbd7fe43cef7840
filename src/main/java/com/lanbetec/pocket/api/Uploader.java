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
    private static boolean hasImageId(String response) {
        boolean flag;
        flag = false;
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
        String uploadUrl;
        String timestamp;
        boolean flag;
        uploadUrl = (new StringBuilder()).append(ConfigManager.getInstance().serverUrl).append("/plugins/community/uploadify.php").toString();
        if (imageName == null || imageName.equals(""))
        {
            CharSequence formatSeconds = DateFormat.format(" yyyy-MM-dd hh:mm:ss", (new Date()).getTime());
            imageName = (new StringBuilder()).append(title).append(formatSeconds).toString();
        }
        timestamp = (new StringBuilder()).append("").append(System.currentTimeMillis()).toString();
        flag = false;
        byte[] tokenInput = (new StringBuilder(String.valueOf(timestamp))).append("upload_key").toString().getBytes();
        String token = HashUtil.md5(tokenInput);
        String boundary = (new StringBuilder("----------")).append(token).toString();
        HttpURLConnection httpurlconnection = null;
        try {
            httpurlconnection = (HttpURLConnection)(new URL(uploadUrl)).openConnection();
            httpurlconnection.setDoInput(true);
            httpurlconnection.setDoOutput(true);
            httpurlconnection.setUseCaches(false);
            httpurlconnection.setRequestMethod("POST");
            httpurlconnection.setRequestProperty("Content-Type", (new StringBuilder("multipart/form-data;boundary=")).append(boundary).toString());
            DataOutputStream dataoutputstream = new DataOutputStream(httpurlconnection.getOutputStream());
            dataoutputstream.writeBytes((new StringBuilder("--")).append(boundary).append("\r\n").toString());
            dataoutputstream.write((new StringBuilder("Content-Disposition: form-data; name=\"Filename\"\r\n\r\n")).append(imageName).append("\r\n").toString().getBytes("UTF-8"));
            dataoutputstream.writeBytes((new StringBuilder("--")).append(boundary).append("\r\n").toString());
            dataoutputstream.writeBytes((new StringBuilder("Content-Disposition: form-data; name=\"category_id\"\r\n\r\n")).append(categoryId).append("\r\n").toString());
            dataoutputstream.writeBytes((new StringBuilder("--")).append(boundary).append("\r\n").toString());
            dataoutputstream.writeBytes((new StringBuilder("Content-Disposition: form-data; name=\"level\"")).append("\r\n").append("\r\n").append("16").append("\r\n").toString());


            if (comment != null && !comment.equals("")) {
                dataoutputstream.writeBytes((new StringBuilder("--")).append(boundary).append("\r\n").toString());
                dataoutputstream.write((new StringBuilder("Content-Disposition: form-data; name=\"comment\"\r\n\r\n")).append(comment).append("\r\n").toString().getBytes("UTF-8"));
            }

            if (author != null && !author.equals("")) {
                dataoutputstream.writeBytes((new StringBuilder("--")).append(boundary).append("\r\n").toString());
                dataoutputstream.write((new StringBuilder("Content-Disposition: form-data; name=\"author\"\r\n\r\n")).append(author).append("\r\n").toString().getBytes("UTF-8"));
            }


            dataoutputstream.writeBytes((new StringBuilder("--")).append(boundary).append("\r\n").toString());
            dataoutputstream.writeBytes((new StringBuilder("Content-Disposition: form-data; name=\"timestamp\"\r\n\r\n")).append(timestamp).append("\r\n").toString());

            dataoutputstream.writeBytes((new StringBuilder("--")).append(boundary).append("\r\n").toString());
            dataoutputstream.writeBytes((new StringBuilder("Content-Disposition: form-data; name=\"token\"\r\n\r\n")).append(token).append("\r\n").toString());
            dataoutputstream.writeBytes((new StringBuilder("--")).append(boundary).append("\r\n").toString());
            dataoutputstream.write((new StringBuilder("Content-Disposition: form-data; name=\"Filedata\"; filename=\"")).append(imageName).append("\"\r\n").toString().getBytes("UTF-8"));
            dataoutputstream.writeBytes((new StringBuilder("Content-Type: application/octet-stream")).append("\r\n").toString());
            dataoutputstream.writeBytes("\r\n");

            FileInputStream fileinputstream = new FileInputStream(filePath);
            byte buffer[] = new byte[1024];

            int length;
            try {
                for(; (length = fileinputstream.read(buffer)) != -1; dataoutputstream.write(buffer, 0, length)) { }
            } finally {
                fileinputstream.close();
            }
            String lineEnd = "\r\n";
            dataoutputstream.writeBytes(lineEnd);
            String closingBoundary = (new StringBuilder("--")).append(boundary).append("--").append("\r\n").toString();
            dataoutputstream.writeBytes(closingBoundary);
            dataoutputstream.flush();
            InputStream inputstream = httpurlconnection.getInputStream();
            StringBuffer stringbuffer = new StringBuffer();
            do
            {
                int ch = inputstream.read();
                if (ch == -1)
                {
                    String response = stringbuffer.toString();
                    dataoutputstream.close();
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
            if (httpurlconnection != null)
                httpurlconnection.disconnect();
        }
        return flag;
    }
}
