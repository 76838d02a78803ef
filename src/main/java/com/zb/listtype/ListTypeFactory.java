package com.zb.listtype;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 频道类型表(assets/listtype.xml): 类型代码 -> {ListType类, Activity类}
 */
public final class ListTypeFactory {
    private static final Map<String, String[]> types = new HashMap<String, String[]>();

    public static void loadListTypeInfo(Context context) throws Exception {
        InputStream in = context.getAssets().open("listtype.xml");
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("type");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                types.put(e.getAttribute("code"), new String[] { e.getAttribute("class"), e.getAttribute("activity") });
            }
        } finally {
            in.close();
        }
    }

    private static String[] find(Context context, String type) throws Exception {
        if (types.isEmpty()) {
            loadListTypeInfo(context);
        }
        String[] entry = types.get(type);
        if (entry == null) {
            throw new Exception("未知的频道类型:" + type);
        }
        return entry;
    }

    public static ListType createListType(Context context, String type) throws Exception {
        return (ListType) Class.forName(find(context, type)[0]).getConstructor(Context.class).newInstance(context);
    }

    public static Class getActivityClass(Context context, String type) throws Exception {
        return Class.forName(find(context, type)[1]);
    }
}
