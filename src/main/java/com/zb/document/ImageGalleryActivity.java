/*
 * Shows the pictures of one cached document in a gallery, starting at a given position. It loads
 * the document through DocumentCache from the channel id, doc id and URL extras, and keeps only
 * attachments of type "20" that have a non-empty URL. These go to an ImageGalleryAdapter, which
 * also listens for selection changes.
 */
package com.zb.document;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zb.cache.DocumentCache;
import com.zb.model.Attachment;
import com.zb.model.DocCache;
import com.zb.appupdate.StringUtils;
import com.zb.widget.GuideGallery;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryActivity extends Activity {

    private GuideGallery gallery;

    protected int position = 0;

    boolean loaded = false;

    TextView descView;
    TextView countView;
    private int docId;
    int channelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.big_imageswitcher);
        
        gallery = (GuideGallery)findViewById(R.id.image_wall_gallery);
        
        descView = (TextView) findViewById(R.id.image_desc);
        countView = (TextView) findViewById(R.id.imgsum);
        frame = (RelativeLayout) findViewById(R.id.frame_relativelayout);
        
		Bundle bundle = getIntent().getExtras();
		 channelId = bundle.getInt("channelid");
		docId = bundle.getInt("docid");
		String docUrl = bundle.getString("docurl");
		int position  = bundle.getInt("position");
		DocumentCache documentService = new DocumentCache(getApplicationContext());
		try {
			DocCache doc = documentService.loadDocument(channelId, docId, docUrl,false);
			// A missing document shows a toast and closes the screen, returning before the
			// activity registers with ActivityManager.
			if (doc == null) {
				Toast.makeText(
						getApplicationContext(),
						"ID=" + docId
								+ "的文档不存在", Toast.LENGTH_SHORT)
						.show();
				this.finish();
				return;
			}

			List attachments = doc.getAttachments();
			images = new ArrayList();
			// For attachments of type "20" with URL a, type "10", and type "20" with an empty URL,
			// only the first is kept, so position indexes this filtered list.
			for(int i = 0; i < attachments.size(); i++){
				Attachment img = (Attachment)attachments.get(i);
				if (img.getType().equals("20")){
					if (!StringUtils.isEmpty(img.getUrl())){
						images.add(img);
					}
				}
			}
			
			if (images != null) {
				ImageGalleryAdapter adapter = new ImageGalleryAdapter(this, images,getApplicationContext(),channelId);
				gallery.setAdapter(adapter);
				gallery.setOnItemSelectedListener(adapter);
				gallery.setSelection(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		ActivityManager.getInstance().addActivity(this);
    }

    private List images;
    RelativeLayout frame;
}
