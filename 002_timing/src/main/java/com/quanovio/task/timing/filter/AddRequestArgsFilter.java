/*
 * Servlet filter registered for every URL. It logs each request and hands the chain an
 * AddRequestArgsWrapper instead of the original request, so downstream code reads a JSON body with
 * default userGroupId and staffNo values filled in.
 */
package com.quanovio.task.timing.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 加参过滤器
 */
@WebFilter(urlPatterns = "/*", filterName = "addRequestArgFilter")
public class AddRequestArgsFilter implements Filter {

  private static final Logger log = LoggerFactory.getLogger(AddRequestArgsFilter.class);

  @Override
  public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse,
      FilterChain filterChain) throws IOException, ServletException {
    log.info(">>>>>>>>>>>> AddRequestArgsFilter.doFilter() ...");
    // The cast assumes an HTTP request; the wrapper reads the whole body here, before any later
    // filter or servlet sees it.
    AddRequestArgsWrapper requestParameterWrapper = new AddRequestArgsWrapper(
        (HttpServletRequest) servletRequest);
    filterChain.doFilter(requestParameterWrapper, servletResponse);
  }

}
