/*
 * Keeps a channel's document lists and single document details, downloading their XML into the
 * channel's cache directory when online and stale, then parsing it into DocItem and DocCache
 * objects. List pages go through loadPages, which checks a per-instance memory map, then the
 * network, then the cached file, and remembers each parsed page by channel and page index.
 * findNext and findPrevious move across page boundaries by calling loadPages in memory-first mode.
 * Separately, the static entryList and entriesById are shared by every instance and hold a set of
 * entries that is filled from the collections_tb SQLite table or through addEntry and removeEntry.
 * clearCache prunes the cache root on disk.
 */
package com.zb.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zb.appupdate.AppUtils;
import com.zb.appupdate.CacheDatabase;
import com.zb.appupdate.FileCopier;
import com.zb.appupdate.FileUtil;
import com.zb.appupdate.PathUtil;
import com.zb.appupdate.StringUtils;
import com.zb.appupdate.XmlNodeUtil;
import com.zb.model.Attachment;
import com.zb.model.DocCache;
import com.zb.model.DocItem;
import com.zb.hb.config.LmtCacheManager;
import com.zb.hb.config.WcmSettings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 管理栏目下的所有文档(文档对象)
 */
public final class DocumentCache {
    /**
     * Shared by all instances. loadCollections stores Integer keys here and containsEntry boxes
     * its int argument, so both look up by the same key type.
     */
    public static Map entriesById = new HashMap();
    /**
     * Keeps insertion order next to entriesById. addEntry appends even when the id already exists,
     * so the list can hold duplicates while the map keeps only the latest entry.
     */
    public static List entryList = new ArrayList();
    /**
     * Milliseconds: 300000 is 5 minutes. loadDocument only consults the Last-Modified value once a
     * cached document file is older than this.
     */
    private final int refreshInterval = 300000;
    /**
     * Milliseconds: 604800000 is 7 days. deleteStale uses it as the age limit when type is 1.
     */
    private final int maxCacheAge = 604800000;
    /**
     * Maps a channel id to a map from page index to that page's parsed List of DocItem. It is per
     * instance, so a new DocumentCache starts with no pages in memory.
     */
    private Map pageCache = new HashMap();
    private Context context = null;

    public DocumentCache(Context context) {
        this.context = context;
    }

    /**
     * 缓存文档
     */
    public static void addEntry(DocItem entry) {
        // Writing the map first means a repeated id replaces the old map value, while the list
        // below still gains a second element.
        entriesById.put(entry.getId(), entry);
        entryList.add(entry);
    }


    /**
     * Uses only the first "as" element found anywhere under regionNode. Each valid child becomes
     * one Attachment whose properties are that child's attributes, keyed by lowercased name. If no
     * "as" element exists, attachments stay unset rather than becoming an empty list.
     */
    private static void fillAttachments(DocCache doc, Element regionNode) {
        NodeList attachmentNode = regionNode.getElementsByTagName("as");
        if ((attachmentNode == null) || (attachmentNode.getLength() == 0)) {
            return;
        }
        NodeList list = attachmentNode.item(0).getChildNodes();
        List attachments = new ArrayList();
        for (int i = 0; i < list.getLength(); i++) {
            Node currentNode = list.item(i);
            if (XmlNodeUtil.isValid(currentNode)) {
                Attachment attachment = new Attachment();
                NamedNodeMap attributes = currentNode.getAttributes();
                Map propertyMap = new HashMap();
                for (int j = 0; j < attributes.getLength(); j++) {
                    Node attr = attributes.item(j);
                    if (XmlNodeUtil.isValid(attr)) {
                        String name = attr.getNodeName();
                        String value = attr.getNodeValue();
                        propertyMap.put(name.toLowerCase(), value);
                    }
                }
                attachment.setProperties(propertyMap);
                attachments.add(attachment);
            }
        }
        doc.setAttachments(attachments);
    }

    /**
     * The root must contain a "property" element. If it does not, item(0) returns null and
     * getChildNodes throws NullPointerException. Each valid child contributes its text, keyed by
     * the lowercased tag name, and a repeated tag keeps its last value.
     */
    private static void fillProperties(DocCache parent, Element regionNode) {
        NodeList properties = regionNode.getElementsByTagName("property").item(0)
                .getChildNodes();
        Map attributes = new HashMap();
        int i = 0;
        while (i < properties.getLength()) {
            Node property = properties.item(i);
            if (XmlNodeUtil.isValid(property)) {
                String name = property.getNodeName();
                String value = XmlNodeUtil.getElementText((Element) property);
                attributes.put(name.toLowerCase(), value);
            }
            i += 1;
        }
        parent.setProperties(attributes);
    }

    public static boolean containsEntry(int id) {
        return entriesById.containsKey(id);
    }

    /**
     * Removes the id from the map, but only the first matching list element. Any duplicates left
     * by addEntry stay in entryList.
     */
    public static void removeEntry(DocItem entry) {
        entriesById.remove(entry.getId());
        for (int i = 0; i < entryList.size(); i++) {
            DocItem e = (DocItem) entryList.get(i);
            if (e.getId() == entry.getId()) {
                entryList.remove(i);
                break;
            }
        }
    }

    /**
     * Turns one XML element into a DocItem whose properties are all of the element's attributes
     * with lowercased names. Unlike fillAttachments, this does no validity check on each
     * attribute.
     */
    private static DocItem toEntry(Node node) {
        NamedNodeMap attributeNodes = node.getAttributes();
        Map attributes = new HashMap();
        int i = 0;
        while (i < attributeNodes.getLength()) {
            Node attribute = attributeNodes.item(i);
            String name = attribute.getNodeName();
            String value = attribute.getNodeValue();
            attributes.put(name.toLowerCase(), value);
            i += 1;
        }
        DocItem entry = new DocItem();
        entry.setProperties(attributes);
        return entry;
    }

    /**
     * 删除第1页起的分页文件及其内存缓存
     */
    private void removePages(String path, int channelId) {
        // Starts at page 1 because page 0 is the file that loadPages has just downloaded. Deletion
        // stops at the first missing page number, so later pages past a gap survive. Example:
        // files _1, _2 and _4 lead to deleting _1 and _2 only.
        int page = 1;
        String pageFile = new StringBuilder(String.valueOf(path)).append(File.separator)
                .append(channelId).append(".documents_1.xml").toString();
        // The page map may be absent if nothing is in memory yet for this channel. In that case
        // only the files are deleted.
        Map pages = (HashMap) this.pageCache.get(channelId);
        while (FileUtil.exists(pageFile)) {
            FileUtil.delete(pageFile);
            if (pages != null) {
                pages.remove(Integer.valueOf(page));
            }
            page++;
            pageFile = new StringBuilder(String.valueOf(path)).append(File.separator)
                    .append(channelId).append(".documents_").append(page).append(".xml").toString();
        }
    }


    /**
     * 解析xml
     */
    public static List parseFile(String pathname) throws IOException,
            ParserConfigurationException, SAXException {
        // Parses the file in the same way loadPages does, but does not touch pageCache or the
        // network. The caller handles parse and I/O failures through the declared exceptions.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(new File(pathname));
        Element root = document.getDocumentElement();
        List entries = new ArrayList();
        NodeList nodes = root.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (XmlNodeUtil.isValid(node)) {
                DocItem entry = toEntry(node);
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * type为1时只删除超过7天的文件
     */
    private void deleteStale(File file, int type) {
        // listFiles returns null for a missing or unreadable directory, which ends the walk
        // quietly.
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; ; i++) {
            if (i >= files.length) {
                return;
            }
            File f = files[i];
            // With type 1, directories are never deleted, only walked. With any other type, each
            // subdirectory is handed to FileUtil.deleteDir and then walked again.
            if (f.isDirectory()) {
                if (type != 1) {
                    FileUtil.deleteDir(f);
                }
                this.deleteStale(f, type);
            } else {
                if (type != 1) {
                    f.delete();
                } else {
                    // Example: a file last modified 8 days ago has an age greater than 604800000
                    // ms, so it is deleted. A 6-day-old file is kept.
                    if (System.currentTimeMillis() - f.lastModified() > this.maxCacheAge) {
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * Scans pages 0, 1, 2, and so on through the memory-first loadPages. Example: page 0 is [5, 7,
     * 9]. For id 7 the result is 9. For id 9 the flag is set, and the result is the first entry of
     * page 1. The result is null if page 1 is missing or empty, or if the id is never found.
     */
    public DocItem findNext(int id, int channelId) {
        boolean findNext = false;
        DocItem next = null;
        boolean nextFound = false;
        int i = 0;
        while (true) {
            List entries;
            try {
                // loadPages throws unchecked once a page file is missing and cannot be downloaded,
                // and that marks the end of the pages.
                entries = loadPages(channelId, i, 1);
            } catch (Exception e) {
                // 没有该页:已过最后一页
                break;
            }
            if (entries.size() == 0) {
                break;
            }
            boolean nextFoundInPage = nextFound;
            if (!findNext) {
                for (int j = 0; j < entries.size(); j++) {
                    if (id == ((DocItem) entries.get(j)).getId()) {
                        // A match on the last element of the page only sets findNext, so the next
                        // loop iteration takes element 0 of the following page.
                        if (j < (entries.size() - 1)) {
                            next = (DocItem) entries.get(j + 1);
                            findNext = true;
                            nextFoundInPage = true;
                        } else {
                            findNext = true;
                        }
                    }
                }
                if (nextFoundInPage) {
                    break;
                }
                nextFound = nextFoundInPage;
            } else {
                next = (DocItem) entries.get(0);
                break;
            }
            i += 1;
        }
        return next;
    }

    /**
     * Returns the entry just before docId in page order, or null when docId is the very first
     * entry of page 0 or is never found. When the match is the first entry of page k, the last
     * entry of page k-1 is returned.
     */
    public DocItem findPrevious(int docId, int channelId) {
        DocItem previous = null;
        boolean found = false;
        int pageIndex = 0;
        while (true) {
            List entries;
            try {
                entries = loadPages(channelId, pageIndex, 1);
            } catch (Exception e) {
                // 没有该页:已过最后一页
                break;
            }
            for (int i = 0; ; i++) {
                if (i >= entries.size()) {
                    break;
                }
                if (docId == ((DocItem) entries.get(i)).getId()) {
                    if (i != 0) {
                        previous = (DocItem) entries.get(i - 1);
                        found = true;
                        break;
                    } else if (pageIndex != 0) {
                        // This call is outside the try, so if the earlier page cannot be loaded,
                        // the unchecked exception propagates to the caller. There is no break
                        // here, so the rest of the current page is still scanned before found
                        // stops the outer loop.
                        List previousPage = loadPages(channelId, pageIndex - 1, 1);
                        if (previousPage.size() > 0) {
                            previous = (DocItem) previousPage.get(previousPage.size() - 1);
                            found = true;
                        }
                    } else {
                        // 第一页的第一篇没有上一篇
                        found = true;
                        break;
                    }

                }
            }
            if (found) {
                break;
            }
            pageIndex += 1;
        }
        return previous;
    }

    /**
     * 装载文件 分页
     */
    public final List loadPages(int channelId, int pageIdx, int loadType) {
        try {
            String lmtValue = "";
            boolean needDownload = false;
            List entries;
            if (loadType == 1) {
                if (this.pageCache.containsKey(channelId)) {
                    entries = (List) ((Map) this.pageCache.get(channelId)).get(pageIdx);
                    if (entries != null) {
                        return entries;
                    }
                }
            }
            // 当前页的文件名--xxx.documents_*.xml
            String filename = new StringBuilder(String.valueOf(channelId)).append(".documents").append(pageIdx > 0 ? "_" + pageIdx : "")
                    .append(".xml").toString();
            ChannelService channelService = new ChannelService(this.context);
            // 数据缓存路径
            String cachedir = channelService.getChannelCachePath(channelId);
            // XML文件路径
            String updateFile = new StringBuilder(String.valueOf(cachedir)).append(File.separator)
                    .append(filename).toString();
            // When offline, by setting or by connectivity, no download is attempted and only the
            // cached file can serve the page.
            boolean online = !WcmSettings.isOffline(this.context) && AppUtils.isNetworkConnected(this.context);
            if (online) {
                // 第一页的Last-Modify segment
                if (loadType == 2 && pageIdx == 0) {

                    // lmt.txt文件内装载的上次更新时间
                    String lmt = LmtCacheManager.readText(new StringBuilder(String.valueOf(cachedir)).append(
                            File.separator).append("lmt.txt").toString());
                    lmtValue = LmtCacheManager.getChannelLmt(this.context, channelId);
                    needDownload = LmtCacheManager.isDifferent(lmt, lmtValue);
                }
                // 文件不存在下载
                if ((!needDownload) && (!FileUtil.exists(updateFile))) {
                    needDownload = true;
                }
            }
            if (needDownload) {
                // The remote name leaves out the channel id. Example: page 3 becomes
                // "documents_3.xml" inside the channel's server directory.
                String url = new StringBuilder("documents").append((pageIdx > 0) ? ("_" + pageIdx) : "")
                        .append(".xml").toString();
                // xml文件在服务器地址
                String serverUrl = new StringBuilder(String.valueOf(StringUtils.ensureSuffix(channelService.getChannelDir(channelId), File.separator)))
                        .append(url).toString();
                try {
                    // 下载文件
                    if (FileCopier.copy(serverUrl, updateFile)) {
                        if (StringUtils.isEmpty(lmtValue)) {
                            lmtValue = LmtCacheManager.getChannelLmt(this.context, channelId);
                        }
                        // 第一页：保存lmt更新时间，并删除其余分页文件
                        if (pageIdx == 0) {
                            FileUtil.writeText(new StringBuilder(String.valueOf(cachedir)).append(File.separator)
                                    .append("lmt.txt").toString(), lmtValue);
                            this.removePages(cachedir, channelId);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            // 如果xml文件不存在 抛出异常
            if (!FileUtil.exists(updateFile)) {
                throw new Exception("加载数据失败！");
            }
            // The memory map is created lazily for each channel. It is filled only after the file
            // parses successfully.
            Map pages = (Map) this.pageCache.get(channelId);
            if (pages == null) {
                pages = new HashMap();
                this.pageCache.put(channelId, pages);
            }
            // 读取xml文件
            entries = new ArrayList();
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    // 解析xml
                    .parse(new File(updateFile)).getDocumentElement().getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if (XmlNodeUtil.isValid(node)) {
                    DocItem entry = toEntry(node);
                    entries.add(entry);
                }
            }
            // 先放在内存
            pages.put(Integer.valueOf(pageIdx), entries);
            return entries;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 装在文档收藏夹
     */
    public final void loadCollections() {
        // Replaces the contents of the shared static list and map with every row of
        // collections_tb. The clear happens after the query is built, so a failing query leaves
        // the previous contents in place.
        SQLiteDatabase cacheSQLiteDatabase = new CacheDatabase(this.context)
                .getReadableDatabase();
        // 查询表中的数据
        Cursor cursor = cacheSQLiteDatabase.rawQuery("SELECT * FROM collections_tb", null);
        entryList.clear();
        entriesById.clear();
        while (cursor.moveToNext()) {
            // DocItem 对象
            DocItem entry = new DocItem();
            Map propertyMap = new HashMap();

            String id = cursor.getString(cursor.getColumnIndex("document_id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String summary = cursor.getString(cursor.getColumnIndex("abstrcat"));
            String author = cursor.getString(cursor.getColumnIndex("author"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            String icon = cursor.getString(cursor.getColumnIndex("icon"));
            String url = cursor.getString(cursor.getColumnIndex("url"));
            String channelId = cursor.getString(cursor.getColumnIndex("channel_id"));
            // The columns are stored under the same property keys that DocItem reads. The channel
            // id is set separately through setChannelId.
            propertyMap.put("id", id);
            propertyMap.put("n", name);
            propertyMap.put("ab", summary);
            propertyMap.put("au", author);
            propertyMap.put("rt", time);
            propertyMap.put("ic", icon);
            propertyMap.put("url", url);
            entry.setProperties(propertyMap);
            entry.setChannelId(channelId);
            entryList.add(entry);
            // Integer.valueOf throws NumberFormatException if document_id is null or not numeric.
            // That would leave the cursor and the database unclosed.
            entriesById.put(Integer.valueOf(id), entry);
        }
        cursor.close();
        cacheSQLiteDatabase.close();
    }


    /**
     * 删除缓存
     */
    public void clearCache(int type) {
        // The type is passed straight to deleteStale: 1 removes only files older than 7 days, and
        // any other value empties the cache root.
        File cacheDir = new File(PathUtil.getCacheRoot());
        deleteStale(cacheDir, type);
    }

    /**
     * 装载文档详情
     */
    public final DocCache loadDocument(int channelId, int documentId, String url,
                                       boolean forceRefresh) throws IOException,
            ParserConfigurationException, SAXException {
        DocCache document = null;
        // 当前文档的xml文件名
        String filename = new StringBuilder(String.valueOf(documentId)).append(".xml")
                .toString();
        // 数据缓存路径
        String cachedir = new ChannelService(this.context).getChannelCachePath(channelId);
        String updateFile = new StringBuilder(String.valueOf(cachedir)).append(File.separator)
                .append(filename).toString();
        boolean flag = !WcmSettings.isOffline(this.context) && AppUtils.isNetworkConnected(this.context);
        if (flag) {
            String lmtFile = new StringBuilder(String.valueOf(cachedir)).append(File.separator)
                    .append(documentId).append("_lmt.txt").toString();
            String lmtstr = "";
            boolean needDownload = false;
            if (!FileUtil.exists(updateFile)) {
                needDownload = true;
            } else {
                // 如果文件存在
                long lastModifiedTime = new File(updateFile).lastModified();
                // Example: a file written 10 minutes ago exceeds 300000 ms, so the Last-Modified
                // comparison runs. A file written 2 minutes ago is used without any network check.
                if ((System.currentTimeMillis() - lastModifiedTime) > this.refreshInterval) {
                    needDownload = true;
                }
                if (needDownload) {
                    String oldLmt = LmtCacheManager.readText(lmtFile);
                    // url对应的lmt
                    lmtstr = LmtCacheManager.getUrlLmt(url);
                    needDownload = LmtCacheManager.isDifferent(oldLmt, lmtstr);
                }
            }
            try {
                flag = needDownload;
                if (forceRefresh) {
                    flag = true;
                }
                if (flag) {
                    // The timestamp file is written only after a successful copy, so a failed
                    // download keeps the old timestamp and the old file.
                    if (FileCopier.copy(url, updateFile)) {
                        FileUtil.writeText(lmtFile, lmtstr);
                    }
                }
            } catch (Exception ignored) {
                ;
            }
        }
        // Offline or after a failed download, an existing cached copy is still parsed. Only a
        // missing file yields null.
        if (!FileUtil.exists(updateFile)) {
            document = null;
        } else {
            document = new DocCache();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(new File(updateFile));
            Element root = doc.getDocumentElement();
            fillProperties(document, root);
            fillAttachments(document, root);
        }
        return document;
    }

    /**
     * Casting to the inferred type parameter T lets a checked Throwable leave the method without
     * being declared or wrapped. The RuntimeException return type lets callers write "throw
     * sneakyThrow(...)" so the compiler treats the path as ending there, although the method
     * itself never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
