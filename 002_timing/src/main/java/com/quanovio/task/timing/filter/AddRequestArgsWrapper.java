/*
 * Replaces a request's body with a rewritten copy held in memory. The constructor reads the whole
 * body once, parses it as a JSON object, fills in a missing or blank userGroupId or staffNo with
 * 1, and stores the re-serialized bytes. getInputStream and getReader then serve those bytes, so
 * the body can be read any number of times.
 */
package com.quanovio.task.timing.filter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StreamUtils;

public class AddRequestArgsWrapper extends HttpServletRequestWrapper {

  private static final Logger log = LoggerFactory.getLogger(AddRequestArgsWrapper.class);

  /**
   * Holds the raw body if parsing fails, or null if reading itself failed; getInputStream treats
   * null as an empty body.
   */
  private byte[] requestBody = null;

  private static final String USER_GROUP_ID = "userGroupId";

  private static final String STAFF_NO = "staffNo";

  public AddRequestArgsWrapper(HttpServletRequest request) {
    super(request);
    //表单参数须在读取请求体之前解析，否则丢失
    request.getParameterMap();
    try {
      //原样保留，请求体不是JSON对象时下游照读
      requestBody = StreamUtils.copyToByteArray(request.getInputStream());
      String body = new String(requestBody, Charset.forName("UTF-8"));
      Map<String, Object> bodyMap;
      if (StringUtils.isBlank(body)) {
        bodyMap = new TreeMap<String, Object>();
      } else {
        bodyMap = JSON.parseObject(body, Map.class);
      }
      //缺省时补充userGroupId、staffNo字段
      if (!bodyMap.containsKey(USER_GROUP_ID) || StringUtils.isBlank(String.valueOf(bodyMap.get(USER_GROUP_ID)))) {
        bodyMap.put(USER_GROUP_ID, 1);
      }
      if (!bodyMap.containsKey(STAFF_NO) || StringUtils.isBlank(String.valueOf(bodyMap.get(STAFF_NO)))) {
        bodyMap.put(STAFF_NO, 1);
      }

      // Example: a body of {"staffNo":""} is rewritten with staffNo set to 1 and an added
      // userGroupId of 1.
      body = JSONObject.toJSONString(bodyMap);
      requestBody = body.getBytes("UTF-8");
    } catch (Exception e) {
      log.error("AddRequestArgsWrapper :", e);
    }
  }

  @Override
  public BufferedReader getReader() throws IOException {
    // Decodes the stored bytes as UTF-8 regardless of the request's declared encoding.
    return new BufferedReader(new InputStreamReader(getInputStream(), Charset.forName("UTF-8")));
  }

  @Override
  public ServletInputStream getInputStream() throws IOException {
    if (this.requestBody == null) {
      this.requestBody = new byte[0];
    }
    final ByteArrayInputStream bais = new ByteArrayInputStream(this.requestBody);
    return new ServletInputStream() {
      @Override
      public int read() throws IOException {
        return bais.read();
      }

      @Override
      public boolean isFinished() {
        return false;
      }

      @Override
      public boolean isReady() {
        return true;
      }

      @Override
      public void setReadListener(ReadListener readListener) {

      }
    };
  }

}
