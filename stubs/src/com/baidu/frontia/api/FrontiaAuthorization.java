// Stand-in for the Baidu Frontia SDK (com.baidu.frontia), which can't be had.
package com.baidu.frontia.api;

/** Holds the media types the share service knows. */
public class FrontiaAuthorization {
    public enum MediaType {
        SINAWEIBO, WEIXIN
    }
}
