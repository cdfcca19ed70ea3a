package com.taobao.hsf.remoting.service;

/**
 * Stand-in for HSF's generic service interface (HSF's client is served by no registry):
 * only the generic call that the lite's jobs make.
 */
public interface GenericService {

    Object $invoke(String methodName, String[] parameterTypes, Object[] args) throws Exception;
}
