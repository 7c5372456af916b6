/*
 * Stand-in for the outside ksoap2 library (no registry serves it): posts a SOAP 1.1 envelope
 * (text/xml, SOAPAction header) to a URL with HttpURLConnection and reads the answer into the
 * envelope. requestDump holds the last request's XML.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;

public class HttpTransportSE {

    private final String url;
    private final int timeout;

    /** XML of the last request, set before it is sent. */
    public String requestDump;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        String request = envelope.writeRequest();
        // Filled on every call here; ksoap2 fills requestDump only when its debug flag is set.
        requestDump = request;
        byte[] payload = request.getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            connection.setFixedLengthStreamingMode(payload.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(payload);
            } finally {
                out.close();
            }

            int code = connection.getResponseCode();
            // A SOAP fault comes with status 500 and an envelope in the error stream.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + code + " with no body");
            }
            String answer;
            try {
                answer = readAll(in);
            } finally {
                in.close();
            }
            try {
                envelope.readResponse(answer);
            } catch (IOException e) {
                if (code >= 400) {
                    throw new IOException("HTTP " + code + ": " + e.getMessage(), e);
                }
                throw e;
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), "UTF-8");
    }
}
