/*
 * Sends a map of fields as a URL-encoded form in an HTTP POST and returns the response body as
 * text. sendPost builds the whole body before it opens the connection, so the fixed-length
 * streaming mode can declare the exact byte count. It then writes the body, checks the status and
 * reads the reply in 4 KB chunks. Any failure comes back as the plain string "false" rather than
 * as an exception.
 */
package ir.daldara.ayinnameh.paysite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetworkUtil {

    // Posts the map as a form and returns the answer; "false" when the request fails
    public String sendPost(Map<String, Object> data, String url) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                form.append('=');
                form.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            byte[] body = form.toString().getBytes("UTF-8");

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The length is counted in bytes, not chars, and writing any other number of bytes
            // makes the stream fail with an IOException.
            connection.setFixedLengthStreamingMode(body.length);

            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();

            // Any status other than 200, including the other 2xx codes, is reported as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "false";
            }

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                result.write(buffer, 0, count);
            }
            in.close();
            return result.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "false";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
