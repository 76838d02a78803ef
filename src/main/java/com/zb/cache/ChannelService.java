/*
 * Loads channel lists from channels.xml files: the top-level list from the site root and each
 * child list from its channel's server directory. Each load downloads the file into the local
 * cache when online and the stored update flag differs from the current one, or when no cached
 * file exists. It then always parses the local copy. Every parsed channel goes into a static id
 * map shared by all instances, which getChannelDir reads. A channel's children can therefore be
 * loaded only after a list containing that channel has been parsed.
 */
package com.zb.cache;

import android.content.Context;

import com.zb.appupdate.AppUtils;
import com.zb.appupdate.FileCopier;
import com.zb.appupdate.FileUtil;
import com.zb.appupdate.PathUtil;
import com.zb.appupdate.StringUtils;
import com.zb.hb.config.LmtCacheManager;
import com.zb.hb.config.WcmSettings;
import com.zb.model.Channel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 频道结构: 站点根目录及各频道目录下的channels.xml,联网且更新标示(lmt.txt/clmt.txt)变化时下载,否则读缓存
 */
public final class ChannelService {
    /** 已读取的频道, id -> Channel */
    private static Map<Integer, Channel> channels = new HashMap<Integer, Channel>();
    /**
     * Static, so every instance reuses this list until loadChannelInfo runs again.
     */
    private static List<Channel> firstLevel = null;
    private Context context;

    public ChannelService(Context context) {
        this.context = context;
    }

    /**
     * 装载一级频道(站点根目录channels.xml)
     */
    public void loadChannelInfo() throws Exception {
        // The address gets a trailing slash because load appends "channels.xml" directly. Id -1
        // selects the site-wide flag, kept in lmt.txt under the base path.
        firstLevel = load(StringUtils.ensureSuffix(WcmSettings.getAddress(context), "/"),
                PathUtil.getBasePath(), "lmt.txt", -1);
    }

    public List<Channel> getFirstlevelChannels() throws Exception {
        // Loaded on first use; later calls return the same list without asking the server.
        if (firstLevel == null) {
            loadChannelInfo();
        }
        return firstLevel;
    }

    public void saveChannel(Channel channel) {
        // A channel whose id is already present replaces the earlier entry.
        channels.put(channel.getId(), channel);
    }

    /** 已读取的频道,没有时返回null */
    public Channel getChannel(int id) throws Exception {
        // Only channels from lists already parsed by load are present.
        return channels.get(id);
    }

    /** 子频道列表(频道目录下的channels.xml) */
    public List<Channel> getChildren(int id) throws Exception {
        return load(getChannelDir(id), getChannelCachePath(id), "clmt.txt", id);
    }

    /** 频道在服务器上的目录,以"/"结尾 */
    public String getChannelDir(int id) throws Exception {
        Channel channel = getChannel(id);
        if (channel == null || channel.getUrl() == null) {
            throw new Exception("频道不存在:" + id);
        }
        String url = channel.getUrl();
        return url.endsWith("/") ? url : FileUtil.getParentDir(url) + "/";
    }

    /** 频道的本地缓存目录(不以分隔符结尾) */
    public String getChannelCachePath(int id) {
        String path = PathUtil.getCacheRoot() + "/" + id;
        // Creates the directory as a side effect; id 7 gives the cache root plus "/7".
        new File(path).mkdirs();
        return path;
    }

    /**
     * 联网且更新标示变化(或无缓存)时下载remoteDir下的channels.xml到localDir,然后解析缓存文件
     *
     * @param id 频道id, -1为站点根目录
     */
    private List<Channel> load(String remoteDir, String localDir, String flagName, int id) throws Exception {
        String file = localDir + File.separator + "channels.xml";
        String flagFile = localDir + File.separator + flagName;
        // In offline mode or without a network, the download is skipped and whatever cache exists
        // is read.
        if (!WcmSettings.isOffline(context) && AppUtils.isNetworkConnected(context)) {
            String flag = id == -1 ? LmtCacheManager.getLmt(context)
                    : LmtCacheManager.getChannelClmt(context, id);
            try {
                // The flag is written only after a successful copy, so after a failed download the
                // stored flag still differs and the next load tries again.
                if ((LmtCacheManager.isDifferent(LmtCacheManager.readText(flagFile), flag) || !FileUtil.exists(file))
                        && FileCopier.copy(remoteDir + "channels.xml", file)) {
                    FileUtil.writeText(flagFile, flag);
                }
            } catch (Exception e) {
                // 下载失败时读缓存
            }
        }
        List<Channel> list = new ArrayList<Channel>();
        // If there is no cached file and the download produced none, parsing throws and the caller
        // gets the exception.
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file))
                .getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            // Whitespace text and comments between the channel elements are skipped.
            if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element e = (Element) nodes.item(i);
            Channel channel = new Channel();
            // getAttribute gives "" for a missing id, so parseInt throws and the whole list fails
            // to load.
            channel.setId(Integer.parseInt(e.getAttribute("id").trim()));
            channel.setName(e.getAttribute("name"));
            channel.setType(e.getAttribute("type"));
            channel.setUrl(e.getAttribute("url"));
            channel.setLogoUrl(e.getAttribute("logo"));
            // Registers the channel so a later getChildren call can resolve its directory.
            saveChannel(channel);
            list.add(channel);
        }
        return list;
    }
}
