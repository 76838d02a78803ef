package com.zb.appupdate;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Null-safe DOM node type checks, plus a text read that maps null text content to "".
 */
public final class XmlNodeUtil {
	/** 元素或属性节点 */
	public static boolean isValid(Node node) {
		// Text, comment and all other node types give false.
		return node != null && (node.getNodeType() == Node.ELEMENT_NODE
				|| node.getNodeType() == Node.ATTRIBUTE_NODE);
	}

	public static boolean isElement(Node node) {
		return node != null && node.getNodeType() == Node.ELEMENT_NODE;
	}

	/** 元素的文本内容,没有时返回"" */
	public static String getElementText(Element element) {
		String text = element.getTextContent();
		return text == null ? "" : text;
	}
}
