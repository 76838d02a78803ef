/*
 * Loads server settings from cs.xml into a static map keyed by upper-cased element names. load
 * first tries to refresh the local copy from the site address when offline mode is off and the
 * network is connected, ignoring any download failure. It then parses whatever local file exists.
 * lookup triggers load lazily on first use.
 */
package com.zb.hb.config;

import android.content.Context;

import com.zb.appupdate.AppUtils;
import com.zb.appupdate.FileCopier;
import com.zb.appupdate.FileUtil;
import com.zb.appupdate.PathUtil;
import com.zb.appupdate.StringUtils;
import com.zb.appupdate.XmlNodeUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 加载服务器配置信息 XML格式
 */
public final class ServerConfigLoader {
	public static Map values = new HashMap();
	public static String fileName = "cs.xml";
	
	//通过键读取值
	public static String lookup(Context context,String key) throws IOException, ParserConfigurationException, SAXException{
		// Loading runs only while the map is empty, so a file that yields no entries is fetched
		// and parsed again on every lookup.
		if(values.size()==0){
			load(context);
		}
		
		// Keys are matched by upper-casing, so lookup(context, "apiUrl") reads key APIURL. A
		// missing key returns null, and a null key throws NullPointerException.
		return (String)values.get(key.toUpperCase());
	}
	
	/**
	 * 加载配置信息,读取文件格式为xml
	 * @throws IOException 加载异常
	 * @throws ParserConfigurationException 解析异常
	 * @throws SAXException XML解析异常
	 */
	public static void load(Context context) throws IOException, ParserConfigurationException, SAXException {

		String configPath = PathUtil.getBasePath()+File.separator+fileName;
		
		//如果为离线模式,或者网络未连接,使用本地文件
		if(!WcmSettings.isOffline(context)){
			if(AppUtils.isNetworkConnected(context)){
				String remoteRoot = StringUtils.ensureSuffix(WcmSettings.getAddress(context),"/");
				String remotePath = remoteRoot + fileName;
				try {
					// If the download fails, parsing falls through to whatever local file exists.
					FileCopier.copy(remotePath, configPath);
				} catch (Exception e) {
					//读取本地配置文件
				}
			}
		}
		
		// With no local file, the map stays as it was and no error is thrown.
		if(FileUtil.exists(configPath)){
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
				// 解析器不支持时保持默认设置
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			File xmlFile = new File(configPath);
			Document doc = db.parse(xmlFile);
			Element root = doc.getDocumentElement();
			NodeList nodeList = root.getChildNodes();
			for(int i=0;i<nodeList.getLength();i++){
				Node node= nodeList.item(i);
				if(XmlNodeUtil.isElement(node)){
					String name = node.getNodeName();
					String value = XmlNodeUtil.getElementText((Element)node);
					// Elements with an empty name or empty text are skipped. A repeated element
					// name overwrites the earlier value, and keys from earlier loads stay in the
					// map.
					if(!StringUtils.isEmpty(name) && !StringUtils.isEmpty(value))
						values.put(name.toUpperCase(), value);
				}
			}
		}
	}
}
