/*
 * Contract for sync handlers: sentMsg sends pending records, and getMsg applies one received JSON
 * message.
 */
package com.dalvivik.project.Trans;

public interface TransHandle {
    public String sentMsg() ;
    public String getMsg(String msg) throws Exception;
}
