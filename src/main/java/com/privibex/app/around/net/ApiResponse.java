/*
 * Holds a code and message pair read from a response stream. read hands the stream to the reader
 * returned by NetworkErrors.get(). It returns null when the stream is null or reading throws, so
 * callers must check for null.
 */
package com.privibex.app.around.net;

import java.io.InputStream;

import com.privibex.app.around.util.NetworkErrors;

public class ApiResponse {

  public static ApiResponse read(InputStream in) {
    if (in != null) {
      try {
        return NetworkErrors.get().readValue(in, ApiResponse.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return null;
  }

  private String code;
  private String message;

  public String getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public ApiResponse() {
  }

  public ApiResponse(String code, String message) {
    this.code = code;
    this.message = message;
  }
}
