package com.zb.appupdate;

/**
 * 注册到WebView的JavaScript对象的基类
 */
public class BaseJsObject {
}
