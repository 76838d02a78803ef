/*
 * Reads a local XML map configuration and returns the entries under the root child whose n
 * attribute is baidu, ignoring case. getEntries resets the shared static entries list, parses the
 * file with external entities disabled, finds that node and calls addEntry for each element child.
 * addEntry appends a MapEntry built from the child's n, p and t attributes. Any failure is wrapped
 * and rethrown unchecked through sneakyThrow, so callers get it without a throws clause.
 */
package com.zb.hb.config;

import com.zb.appupdate.XmlNodeUtil;
import com.zb.model.MapEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 地图配置
 */
public final class MapConfigParser {

	/**
	 * The places read by the last call to getEntries.
	 */
	public static List entries = new ArrayList();

	// 获取本地已缓存的配置
	/**
	 * 加载本地地图配置文件
	 * @param cfgFilePath 本地地图配置文件
	 * @return 地图项集合
	 */
	public static java.util.List getEntries(String cfgFilePath) {
		try {
			// Each call reads the file that it is given into a fresh list.
			entries = new ArrayList();
			// 加载本地XML文件
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				try {
					// Turning off external general and parameter entities stops the parser from
					// pulling in outside content that the file references. A parser that rejects a
					// feature keeps its default settings.
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException ignored) {
					// 解析器不支持时保持默认设置
				}
				DocumentBuilder db = dbf.newDocumentBuilder();
				File xmlFile = new File(cfgFilePath);
				Document doc = db.parse(xmlFile);
				Element root = doc.getDocumentElement();
				//百度地图节点
				Node basemapsNode = findBaiduNode(root);
				// When no baidu node exists, the result is an empty list rather than an error.
				if (basemapsNode != null) {
					NodeList mapnodes = basemapsNode.getChildNodes();
					int count = mapnodes.getLength();
					Node mapNode;
					for (int i = 0; i < count; i++) {
						mapNode = mapnodes.item(i);
						if (!XmlNodeUtil.isElement(mapNode))
							continue;

						// 设置Map属性值
						addEntry(mapNode);
					}
				}
			} catch (Exception e) {
				throw new Exception("加载地图配置信息出现异常!", e);
			}

			return entries;
		} catch (Exception e) {
			// The outer catch receives the wrapper built by the inner catch, and sneakyThrow
			// rethrows it as is without wrapping it again.
			throw MapConfigParser.<RuntimeException>sneakyThrow(e);
		}
	}
	

	//获取百度地图节点
	/**
	 * 查找百度地图配置信息
	 * @param root 配置文件根节点
	 * @return 百度地图子节点
	 */
	private static Node findBaiduNode(Element root) {
		NodeList entryNodes = root.getChildNodes();
		for (int i = 0; i < entryNodes.getLength(); i++) {
			Node subNode = entryNodes.item(i);
			if (!XmlNodeUtil.isElement(subNode))
				continue;
			
			NamedNodeMap nodeMap = subNode.getAttributes();
			// The first element child with a matching attribute wins. Both the attribute name and
			// its value are compared ignoring case, so N="Baidu" also matches.
			for (int attrIdx = 0; attrIdx < nodeMap.getLength(); attrIdx++) {
				Node attrNode = nodeMap.item(attrIdx);
				if (attrNode == null) {
					continue;
				}

				String attrName = attrNode.getNodeName();
				String attrValue = attrNode.getNodeValue();
				if ("n".equalsIgnoreCase(attrName) && "baidu".equalsIgnoreCase(attrValue))
				{
					return subNode;
				}
				
			}
		}
		
		return null;
	}

	//添加信息到MapEntry数据模型
	/**
	 * 添加信息到MapEntry数据模型
	 * @param mapNode 地图配置信息节点
	 */
	private static void addEntry(Node mapNode) {
		// An attribute missing from the node leaves its value as the empty string. Because names
		// are matched ignoring case, when both n and N are present, whichever comes later in the
		// attribute map wins.
		String n = "";
		String p = "";
		String t = "";
		NamedNodeMap nodeMap = mapNode.getAttributes();
		for (int attrIdx = 0; attrIdx < nodeMap.getLength(); attrIdx++) {
			Node attrNode = nodeMap.item(attrIdx);
			if (attrNode != null) {
				String attrName = attrNode.getNodeName();
				String attrValue = attrNode.getNodeValue();
				if ("n".equalsIgnoreCase(attrName))
					n = attrValue;
				if ("p".equalsIgnoreCase(attrName))
					p = attrValue;
				if ("t".equalsIgnoreCase(attrName))
					t = attrValue;
			}
			
		}

		MapEntry entry = new MapEntry();
		entry.setName(n);
		entry.setLocation(p);
		entry.setType(t);
		// Appends to the static list that getEntries reset at the start of the call.
		entries.add(entry);
	}

	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the checked exception is thrown unchanged. The
		// return type only lets callers write throw in front of the call.
		throw (T) thrown;
	}
}
