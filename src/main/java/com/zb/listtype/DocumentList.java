/*
 * List type with code 605 that loads documents page by page through DocumentCache and supports
 * loading more. createTopHead builds a header gallery over the leading documents that have icons.
 * The header has one indicator dot per item, a title that follows the selection, and taps that
 * open the document. Selection and taps go to the host when it is non-null, and otherwise to the
 * Context.
 */
package com.zb.listtype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zb.appupdate.StringUtils;
import com.zb.cache.DocumentCache;
import com.zb.document.ListBaseActivity;
import com.zb.document.R;
import com.zb.hb.channel.NewsListFragment;
import com.zb.hb.image.ImageLoadCallback;
import com.zb.hb.image.ImageLoader;
import com.zb.model.DocItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档列表,头部为前几条带图片文档的图片画廊
 */
public class DocumentList extends ListType {
    public DocumentList(Context context) {
        super(context);
    }

    @Override
    public int getTypeCode() {
        return 605;
    }

    @Override
    public boolean supportsLoadMore() {
        return true;
    }

    @Override
    protected List load(int channelId, int pageIndex, int loadType) throws Exception {
        // pageIndex and loadType are passed through unchanged to DocumentCache.loadPages.
        return new DocumentCache(context).loadPages(channelId, pageIndex, loadType);
    }

    /**
     * 头部显示开头最多3条带图标(ic)的文档,第一条没有图标时不显示头部
     */
    @Override
    public Object[] createTopHead(List list, final Context ctx, final int channelId, final Object host) {
        // Counts the unbroken run of items with an icon from the start, capped at 3. Icons [a, b,
        // empty, c] give count 2, and an empty list gives 0 and no header.
        int count = 0;
        while (count < 3 && count < list.size() && !StringUtils.isEmpty(((DocItem) list.get(count)).getIcon())) {
            count++;
        }
        if (count == 0) {
            return null;
        }
        // This copies the sublist, so later changes to list do not alter what the gallery shows.
        final List heads = new ArrayList(list.subList(0, count));
        View head = LayoutInflater.from(ctx).inflate(R.layout.top_head_gallery, null);
        final TextView title = (TextView) head.findViewById(R.id.top_gallery_title);
        LinearLayout points = (LinearLayout) head.findViewById(R.id.gallery_point_linear);
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(ctx);
            // The first dot starts as current to match position 0.
            point.setBackgroundResource(i == 0 ? R.drawable.feature_point_cur : R.drawable.feature_point);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 6;
            points.addView(point, lp);
        }
        // One loader is shared by all gallery cells.
        final ImageLoader loader = new ImageLoader(ctx);
        Gallery gallery = (Gallery) head.findViewById(R.id.top_gallery);
        gallery.setAdapter(new BaseAdapter() {
            public int getCount() {
                return heads.size();
            }

            public Object getItem(int position) {
                return heads.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView == null ? new ImageView(ctx) : (ImageView) convertView;
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // Shows the cached icon at once, or null; the default callback sets the downloaded
                // icon later.
                image.setImageBitmap(loader.loadImage(((DocItem) heads.get(position)).getIcon(), channelId,
                        image, new ImageLoadCallback()));
                return image;
            }
        });
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                title.setText(((DocItem) heads.get(position)).getTitle());
                // A non-null host must be a NewsListFragment; otherwise ctx must be a
                // ListBaseActivity, or the cast fails.
                if (host != null) {
                    ((NewsListFragment) host).selectGalleryPoint(position);
                } else {
                    ((ListBaseActivity) ctx).updateGalleryPoint(position);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DocItem doc = (DocItem) heads.get(position);
                if (host != null) {
                    ((NewsListFragment) host).openDoc(doc);
                } else {
                    ((ListBaseActivity) ctx).openDocument(doc);
                }
            }
        });
        // Callers get the number of gallery items and the header view, and null means there is no
        // header.
        return new Object[] { Integer.valueOf(count), head };
    }
}
