/*
 * Shows one document from a channel, either as native views or in a WebView, with a comments page,
 * sharing, bookmarking and previous/next navigation. onCreate reads the DocItem from the intent
 * extras, binds every view and listener, creates the handler and only then starts the loader
 * thread. loadDocument reports to that handler with message 1 (carrying a DocCache) or message 2,
 * and showDocument or showWebContent renders a loaded DocCache. Fields such as channelId, docId,
 * docUrl and docImages are shared state read by the listener classes and the JavaScript bridge.
 * Only .xml, .shtml and .shtm URLs are accepted; any other URL closes the activity at once.
 */
package com.zb.document;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.zb.appupdate.AppConfig;
import com.zb.appupdate.AppUtils;
import com.zb.appupdate.BaseJsObject;
import com.zb.appupdate.CacheDatabase;
import com.zb.appupdate.DensityUtil;
import com.zb.appupdate.FileUtil;
import com.zb.appupdate.LinkUtils;
import com.zb.appupdate.Logger;
import com.zb.appupdate.PathUtil;
import com.zb.appupdate.Rotate3dAnimation;
import com.zb.appupdate.StringUtils;
import com.zb.cache.ChannelService;
import com.zb.cache.DocumentCache;
import com.zb.hb.adapter.CommentAdapter;
import com.zb.hb.config.ServerConfigLoader;
import com.zb.hb.image.ImageLoader;
import com.zb.hb.image.SimpleImageCallback;
import com.zb.hb.imagezoom.ImageViewZoomActivity;
import com.zb.model.Attachment;
import com.zb.model.Comment;
import com.zb.model.DocCache;
import com.zb.model.DocItem;
import com.zb.view.MyScrollView;
import com.zb.widget.GuideGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Web View实现的文档显示
 */
public class DocumentDetailActivity extends Activity implements GestureDetector.OnGestureListener {

	/**
	 * Created in onCreate before the loader thread starts. Because it is built on the main thread,
	 * the messages loadDocument sends from any thread are handled on the main looper.
	 */
	Handler handler;
	TextView titleText;
	TextView releaseTimeText;
	TextView sourceText;
	DocItem document;
	int channelId;
	int docId;
	String docTitle;
	private String channelTitle;
	TextView contentText;

	ProgressBar progressBar;
	ImageView refreshButton, collectionButton;
	/**
	 * Attachments of the web-rendered document, set in showWebContent. MyJavaScriptObject reads
	 * this list to choose between the zoom view and the gallery.
	 */
	List docImages;
	ImageView docImage;
	RelativeLayout docImagesLayout;
	GuideGallery imageGallery;
	ListView commentsList;
	CommentAdapter commentsAdapter;
	List commentList;
	TextView attachmentsText;
	int pageIndex = 1;
	LinearLayout commentContainer;
	/**
	 * Compared with FileUtil.getExtension without regard to case; an extension not listed here is
	 * never treated as an image.
	 */
	private String[] imageExtensions = { "gif", "png", "bmp", "jpeg", "jpg" };
	ImageLoader imageLoader;
	WebView webView;
	RelativeLayout loadingLayout, videoButtonBg;
	TextView noInfoText;
	String docUrl, docCategoryName, docTime, docSummary, docAbstract, commentUrl;
	private ImageView goBackButton, backHomeButton, refreshActivityButton;
	private ImageView nextButton;
	private ImageView shareButton;

	private RelativeLayout shareTab;
	private ImageButton replyImageButton;
	private ImageButton replyButton;
	private View moreLayout;
	private Button showMoreButton;
	/**
	 * Footer holding moreLayout. Only updateBottomMore attaches it to or detaches it from
	 * commentsList, and it records the current state in bottomMoreAdded.
	 */
	View bottomMoreView = null;
	EditText replyEditText;
	private RelativeLayout toggleTab;
	private RelativeLayout commentToggleTab;
	LinearLayout originalPage;
	RelativeLayout commentsPage;
	private RelativeLayout commentShareTab;
	private ImageButton commentReplyButton;
	private ImageButton commentReplyImageButton;
	LinearLayout replyEditTextLayout, commentEditTextLayout;
	EditText commentEditText;
	ViewGroup container;
	// 评论列表是否已添加底部加载更多
	protected boolean bottomMoreAdded;
	private LinearLayout bottomLayout;
	/**
	 * Overwritten in onCreate by the "showotherinfo" extra, so a missing extra makes it false.
	 * When false, the time, source, bottom bars and comments page are hidden and the
	 * fling-to-close gesture is ignored.
	 */
	boolean showOtherInfo = true;
	LinearLayout otherInfoLayout;
	FrameLayout bottomFrameLayout;
	// 当前选中的分页点
	protected int currentPointIndex = 0;
	private TextView channelTitleText;

	/**
	 * Set in onCreate from DocumentCache.containsEntry(docId); when true the collected icon is
	 * shown at start.
	 */
	boolean isCollected;

	CacheDatabase cacheDatabase;

	private GestureDetector gestureDetector;

	MyScrollView scrollView;

	/**
	 * From the "ispush" extra. When true, the bottom bar and comments page are hidden and onFling
	 * never closes the activity.
	 */
	boolean isPush;
	boolean needRefresh = false;

	InputMethodManager inputMethodManager;

	LocationManager locationManager;
	Location location;
	LocationListener locationListener = new DocLocationListener(
			DocumentDetailActivity.this);

	/**
	 * 显示上一篇文档
	 */
	void showPreviousDocument() {
		// A new DocumentCache is built on each call. Any exception in the try leaves previous null
		// and leads to the "first document" toast, including the one setChannelId raises when
		// findPrevious returns null. A found document is stamped with this channel id because
		// openDocument parses it.
		DocumentCache documentCache = new DocumentCache(getApplicationContext());
		DocItem previous = null;
		try {
			previous = documentCache.findPrevious(docId, channelId);
			previous.setChannelId(String.valueOf(channelId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (previous == null) {
			Toast.makeText(getApplicationContext(), "当前已经是第一篇文档",
					Toast.LENGTH_SHORT).show();
		} else {
			openDocument(previous);
		}
	}

	/**
	 * 显示下一篇文档
	 */
	void showNextDocument() {
		// Same flow as showPreviousDocument, using findNext: a null result or any failure shows
		// the "last document" toast, and a found document replaces this activity.
		DocumentCache documentCache = new DocumentCache(getApplicationContext());
		DocItem next = null;
		try {
			next = documentCache.findNext(docId, channelId);
			next.setChannelId(String.valueOf(channelId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (next == null) {
			Toast.makeText(getApplicationContext(), "当前已经是最后一篇文档",
					Toast.LENGTH_SHORT).show();
		} else {
			openDocument(next);
		}
	}

	/**
	 * 按屏幕宽度缩放图片并显示
	 */
	final void fitImageToView(ImageView docImageContainer, Bitmap bitmap) {
		// The target width is the screen width minus a 20 dp margin, and the height keeps the
		// bitmap's aspect ratio. For example, a 1080 px screen whose margin comes to 60 px gives
		// 1020, and a 400×300 bitmap is shown at 1020×765.
		int screenWidth;
		int margin;
		int imageHeight;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		margin = DensityUtil.dipToPx(this, 20.0F);

		screenWidth = screenWidth - margin;

		// The multiplication runs before the division so integer arithmetic keeps the ratio;
		// dividing first would give 300/400 = 0 in the example.
		imageHeight = screenWidth * bitmap.getHeight() / bitmap.getWidth();

		ViewGroup.LayoutParams layoutParams = docImage.getLayoutParams();
		layoutParams.width = screenWidth;
		layoutParams.height = imageHeight;

		docImageContainer.setLayoutParams(layoutParams);
		// FIT_START pins the scaled bitmap to the top-left of the box sized above.
		docImageContainer.setScaleType(ImageView.ScaleType.FIT_START);

		bitmap = AppUtils.scaleBitmap(bitmap, screenWidth, imageHeight);

		docImageContainer.setImageBitmap(bitmap);
		docImageContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * applyDocumentData:(保存标题、时间和摘要)
	 * 
	 * @param docCache
	 **/
	private void applyDocumentData(DocCache docCache) {
		// Title and time come straight from the DocCache, and the abstract from the "docabstract"
		// meta entry. The body text stands in only when that entry is missing: a 250-character
		// body gives its first 100 characters, while a 60-character body is used whole. With
		// neither entry present, docAbstract stays null.
		Map metaMap = docCache.getMetaMap();

		Object contentObject = metaMap.get("dochtmlcon");
		docTitle = docCache.getTitle();
		docTime = docCache.getTime();
		docAbstract = (String) metaMap.get("docabstract");

		// 没有摘要时取正文前100个字符
		if (docAbstract == null && contentObject != null) {
			String trimedContent = contentObject.toString().trim();

			if (trimedContent.length() > 100) {
				docAbstract = trimedContent.substring(0, 100);
			} else {
				docAbstract = trimedContent;
			}
		}

	}

	/***
	 * 打开指定文档，并关闭当前页面
	 * 
	 * @param document
	 */
	private void openDocument(DocItem document) {
		// The URL suffix decides the target. An .xml document reopens this activity with channel
		// id, doc id, URL and showotherinfo set to true; anything else goes to DocWebViewActivity
		// with only the doc and its id. finish() runs after startActivity, so back navigation
		// skips the document being left. Integer.parseInt throws on a null or non-numeric channel
		// id.
		if (document == null)
			return;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (document.getUrl().endsWith(".xml")) {
			intent.setClass(this, DocumentDetailActivity.class);
			bundle.putSerializable("doc", document);
			bundle.putInt("channelid", Integer.parseInt(document.getChannelId()));
			bundle.putInt("docid", document.getId());
			bundle.putString("docurl", document.getUrl());
			bundle.putBoolean("showotherinfo", true);
		} else {
			intent.setClass(this, DocWebViewActivity.class);
			bundle.putSerializable("doc", document);
			bundle.putInt("docid", document.getId());
		}
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/**
	 * 在WebView中显示文档内容
	 * 
	 * @param doc
	 */
	void showWebContent(DocCache doc) {
		// For documents other than .shtml/.shtm, the "wpage" HTML held in the DocCache is
		// rendered. {#rootpath} is replaced by a file URL for shared styles and scripts, the page
		// is written to <channel cache dir>/<docId>.html, and the WebView shows that file. An
		// empty wpage leaves the WebView as it is. shtml/shtm URLs are loaded directly.
		if (!docUrl.endsWith("shtml") && !docUrl.endsWith("shtm")) {
			applyDocumentData(doc);
			String page = (String) doc.getMetaMap().get("wpage");
			if (!StringUtils.isEmpty(page)) {
				String root = PathUtil.getBasePath();
				String rootPath = "file:///" + root;
				// 本地没有样式和脚本文件时使用assets中的
				if (!FileUtil.exists(root + "/default.css")
						|| !FileUtil.exists(root + "/default.js")) {
					rootPath = "file:///android_asset";
				}
				Logger.debug("DocumentDetail", "rootpath:" + rootPath);
				String html = page.replace("{#rootpath}", rootPath);
				try {
					String channelDir = new ChannelService(this).getChannelCachePath(channelId);
					String htmlPath = channelDir + File.separator + docId
							+ ".html";
					// The file is rewritten on every call, so the reload branch below shows the
					// newest content from the same path.
					FileUtil.writeText(htmlPath, html);
					// Settings, the "imagestool" bridge and the clients are installed only on the
					// first call; later calls just reload, which avoids adding the JavaScript
					// interface twice.
					if (!webViewLoaded) {
						WebSettings settings = webView.getSettings();
						settings.setLightTouchEnabled(true);
						settings.setJavaScriptEnabled(true);
						MyJavaScriptObject jsObject = new MyJavaScriptObject(this);
						// Page scripts reach MyJavaScriptObject.showimages through this name.
						webView.addJavascriptInterface(jsObject, "imagestool");
						settings.setDomStorageEnabled(true);
						settings.setDatabaseEnabled(true);
						settings.setSupportZoom(true);
						settings.setAllowFileAccess(true);
						settings.setLoadWithOverviewMode(true);
						webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
						webView.setWebViewClient(new WebViewClient());
						webView.setWebChromeClient(new WebChromeClient());
						webView.loadUrl("file:///" + htmlPath);
						webViewLoaded = true;
					} else {
						Logger.debug("DocumentDetail", "webview.reload()");
						webView.reload();
					}
					// Until this assignment runs, showimages returns at once because docImages is
					// still null. WebImagesLoader receives the same list on its own thread.
					docImages = doc.getAttachments();
					new Thread(new WebImagesLoader(this, docImages)).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			webView.loadUrl(docUrl);
		}
	}

	/**
	 * 加载文档，结果通过handler发送（1：成功，2：失败）
	 * 
	 * @param refresh
	 */
	void loadDocument(boolean refresh) {
		// The result goes through the handler, so this method can run on a worker thread; refresh
		// is passed unchanged to DocumentCache.loadDocument. A null DocCache and any exception
		// both become message 2. shtml/shtm URLs are not fetched: a DocCache whose "wpage" entry
		// holds the URL itself is sent as message 1.
		if (!docUrl.endsWith("shtml") && !docUrl.endsWith("shtm")) {
			DocumentCache documentCache = new DocumentCache(
					getApplicationContext());
			try {
				DocCache doc = documentCache.loadDocument(channelId, docId,
						docUrl, refresh);
				if (doc == null) {
					Message message = Message.obtain(handler);
					message.what = 2;
					handler.sendMessage(message);
				} else {
					Message message = Message.obtain(handler);
					message.what = 1;
					message.obj = doc;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Message message = Message.obtain(handler);
				message.what = 2;
				handler.sendMessage(message);
			}
		} else {
			DocCache doc = new DocCache();
			Map metaMap = new HashMap();
			metaMap.put("wpage", docUrl);
			doc.setMetaMap(metaMap);
			Message message = Message.obtain(handler);
			message.what = 1;
			message.obj = doc;
			handler.sendMessage(message);
		}
	}

	/**
	 * 
	 * isImageFile:判断是否是图片文件
	 * 
	 * @param url
	 * @return
	 */
	private boolean isImageFile(String url) {
		// Null or empty URLs give false. Matching ignores case, so an upper-case extension also
		// counts as an image.
		boolean isImage = false;
		if (!StringUtils.isEmpty(url)) {
			String ext = FileUtil.getExtension(url);
			for (int i = 0; i < imageExtensions.length; i++) {
				if (ext.equalsIgnoreCase(imageExtensions[i])) {
					isImage = true;
					break;
				}
			}
		}
		return isImage;
	}

	void markNeedRefresh() {
		// Only this method sets needRefresh to true in this class.
		needRefresh = true;
	}

	/**
	 * 在后台线程中发送评论
	 * 
	 * @param content
	 */
	Comment submitComment(String content) {
		// Starts CommentSubmitter on a new thread and always returns null at once, so callers get
		// no Comment from the return value.
		new Thread(new CommentSubmitter(this, content)).start();
		return null;
	}

	/**
	 * 更新图集底部的分页点
	 * 
	 * @param position
	 */
	void updateGalleryPoint(int position) {
		// Swaps the highlight between two dots in gallery_point_linear. With currentPointIndex 0
		// and position 2, dot 0 gets the normal drawable, dot 2 the current one, and the index
		// becomes 2. If either child is missing, nothing changes and the index stays as it was.
		LinearLayout pointLayout = (LinearLayout) findViewById(R.id.gallery_point_linear);
		View currentPoint = pointLayout.getChildAt(currentPointIndex);
		View nextPoint = pointLayout.getChildAt(position);
		if (currentPoint != null && nextPoint != null) {
			ImageView currentPointView = (ImageView) currentPoint;
			ImageView nextPointView = (ImageView) nextPoint;
			currentPointView.setBackgroundResource(R.drawable.feature_point);
			nextPointView.setBackgroundResource(R.drawable.feature_point_cur);
			currentPointIndex = position;
		}
	}

	/**
	 * 显示文档标题、时间、来源、正文以及附件（视频、图片、链接）
	 * 
	 * @param doc
	 */
	void showDocument(DocCache doc) {
		// Fills the title, time, source and body from the DocCache, then sorts the attachments
		// into one video, a list of images and a list of links. A video takes precedence over
		// images and links. Otherwise one image is shown inline, two or more go to the gallery
		// thread, and type-10 links appear as clickable text.
		applyDocumentData(doc);
		Map metaMap = doc.getMetaMap();
		String title = doc.getTitle();
		Object time = metaMap.get("crtime");
		Object source = metaMap.get("docsourcename");
		Object content = metaMap.get("dochtmlcon");
		if (title != null) {
			titleText.setText(title.toString());
		}
		if (time != null) {
			releaseTimeText.setText(time.toString());
			releaseTimeText.setVisibility(View.VISIBLE);
		}
		if (source != null) {
			sourceText.setText(source.toString());
			otherInfoLayout.setVisibility(View.VISIBLE);
		} else {
			otherInfoLayout.setVisibility(View.GONE);
		}
		if (content != null) {
			contentText.setText(content.toString());
		}

		List attachments = doc.getAttachments();
		List imageList = new ArrayList();
		List linkList = new ArrayList();
		Attachment video = null;
		for (int i = 0; i < attachments.size(); i++) {
			Attachment attachment = (Attachment) attachments.get(i);
			String url = attachment.getUrl();
			// Attachments with an empty URL are skipped entirely, before any classification.
			if (StringUtils.isEmpty(url)) {
				continue;
			}
			// The extension keeps its dot: "clip.MP4" gives ".MP4", which matches ".mp4" without
			// regard to case. A URL with no dot gives "".
			String ext = url.lastIndexOf(".") < 0 ? "" : url.substring(url.lastIndexOf("."));
			boolean isVideo = ext.equalsIgnoreCase(".mp4")
					|| ext.equalsIgnoreCase(".3gp");
			// Only the first video qualifies; a later video fails this test and falls through to
			// the image and link checks.
			if (isVideo && video == null) {
				// 只取第一个视频
				video = attachment;
			} else if (isImageFile(url)) {
				imageList.add(attachment);
			} else if (!StringUtils.isEmpty(attachment.getType())
					&& "10".equals(attachment.getType())) {
				// 类型为10的附件作为链接显示
				linkList.add(attachment);
			}
		}

		boolean videoShown = false;
		if (video != null) {
			String videoUrl = video.getUrl();
			String previewUrl = null;
			// The first image attachment, if any, supplies the video's preview, and the inline
			// image and gallery are hidden.
			if (imageList.size() > 0) {
				previewUrl = ((Attachment) imageList.get(0)).getUrl();
			}
			if (videoUrl != null) {
				ImageView preview = (ImageView) findViewById(R.id.videopreview);
				ImageButton playButton = (ImageButton) findViewById(R.id.playvideoBtn);
				videoButtonBg.setVisibility(View.VISIBLE);
				docImage.setVisibility(View.GONE);
				docImagesLayout.setVisibility(View.GONE);
				preview.setImageResource(R.drawable.piclist_default);
				// The "_300" variant of the preview image is requested; the placeholder set just
				// above stays when that URL is empty or no bitmap comes back right away.
				String thumbUrl = AppUtils.getResizedImageUrl(previewUrl, "_300");
				if (!StringUtils.isEmpty(thumbUrl)) {
					Bitmap bitmap = imageLoader.loadImage(thumbUrl, channelId,
							preview, new SimpleImageCallback());
					if (bitmap != null) {
						preview.setImageBitmap(bitmap);
					}
				}
				playButton.setOnClickListener(new PlayVideoClickListener(this,
						videoUrl));
				videoShown = true;
			}
		}

		// Images and links are handled only when no video was shown, so a document with a playable
		// video never shows its gallery or attachment links.
		if (!videoShown) {
			// The image views are hidden first; fitImageToView makes docImage visible only when
			// loadImage returns a bitmap immediately.
			if (imageList.size() == 1) {
				String imageUrl = ((Attachment) imageList.get(0)).getUrl();
				videoButtonBg.setVisibility(View.GONE);
				docImagesLayout.setVisibility(View.GONE);
				docImage.setVisibility(View.GONE);
				if (!StringUtils.isEmpty(imageUrl)) {
					Bitmap bitmap = imageLoader.loadImage(imageUrl, channelId,
							docImage, new DocImageLoadCallback(this));
					if (bitmap != null) {
						fitImageToView(docImage, bitmap);
					}
				}
				// The click listener is attached even when imageUrl is empty.
				docImage.setOnClickListener(new DocImageClickListener(this,
						imageUrl));
			} else if (imageList.size() > 1) {
				// The gallery is capped at five entries; eight images, for example, keep only the
				// first five.
				if (imageList.size() > 5) {
					imageList = imageList.subList(0, 5);
				}
				String thumbUrl = AppUtils.getResizedImageUrl(
						((Attachment) imageList.get(0)).getUrl(), "_300");
				// The gallery thread starts only when the resized thumbnail URL still has an image
				// extension; it gets the thumbnail, its local cache path and the capped list.
				if (isImageFile(thumbUrl)) {
					String localPath = PathUtil.getCachePath(thumbUrl,
							channelId, this);
					new GalleryImageLoadThread(this, thumbUrl, localPath,
							imageList).start();
				}
			}
			if (linkList.size() > 0) {
				// Type-10 attachments are turned into link text, and LinkMovementMethod makes
				// those links clickable inside the TextView.
				attachmentsText.setText(LinkUtils.buildAttachmentLinks(linkList));
				attachmentsText.setVisibility(View.VISIBLE);
				attachmentsText.setMovementMethod(LinkMovementMethod
						.getInstance());
			}
		}
	}

	/**
	 * 原文与评论页切换时的翻转动画
	 * 
	 * @param position
	 */
	void applyRotation(int position) {
		// Turns the container from 0° to 90° about its centre over 250 ms, speeding up as it goes.
		// fillAfter keeps the view edge-on when the animation ends, and DisplayNextViewListener
		// receives the target position from the animation callbacks.
		Rotate3dAnimation rotation = new Rotate3dAnimation(0.0F, 90.0F,
				container.getWidth() / 2.0F, container.getHeight() / 2.0F);
		rotation.setDuration(250L);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextViewListener(this,
				position));
		container.startAnimation(rotation);
	}

	/**
	 * 评论数达到一页时显示底部加载更多，否则移除
	 */
	void updateBottomMore() {
		// The footer is shown only while the list holds at least AppConfig.pageSize comments, as a
		// shorter list means no further page. bottomMoreAdded prevents adding the footer twice or
		// removing one that is not attached.
		if (commentList.size() >= AppConfig.pageSize) {
			if (!bottomMoreAdded) {
				Logger.debug("lb", "add bottom more");
				commentsList.addFooterView(bottomMoreView);
				bottomMoreAdded = true;
			}
		} else if (bottomMoreAdded) {
			Logger.debug("lb", "remove bottom more");
			commentsList.removeFooterView(bottomMoreView);
			bottomMoreAdded = false;
		}
	}

	/**
	 * 
	 * listMoreBtnOnClick:() 获取更多评论
	 * 
	 * @param view
	 */
	public void listMoreBtnOnClick(View view) {
		// Only the show-more button gets the "loading" label; any other view hands
		// MoreCommentsLoader a null button.
		Button button = null;
		if (view.getId() == R.id.show_more_button) {
			button = (Button) view;
			button.setText(R.string.loading);
		}
		new Thread(new MoreCommentsLoader(DocumentDetailActivity.this, button))
				.start();
	}

	@Override
	public void onBackPressed() {
		// The result code is set before super.onBackPressed(), which finishes the activity.
		setResult(1);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the "doc" extra must exist, and every view and the handler are bound
		// before the format check and before DocumentLoadThread starts. Finishing early on an
		// unsupported URL therefore starts no loading thread and registers no click listeners.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doc_detail_layout);

		cacheDatabase = new CacheDatabase(this);
		imageLoader = new ImageLoader(
				DocumentDetailActivity.this);
		gestureDetector = new GestureDetector(this);

		Intent intent = this.getIntent();
		Bundle extras = intent.getExtras();

		// getExtras() returning null or a missing "doc" entry makes the next lines throw, so
		// callers must always pass the DocItem.
		document = (DocItem) extras.getSerializable("doc");

		// 增加频道ID
		if (document.getChannelId() != null) {
			// channelId stays 0 when the DocItem carries no channel id.
			channelId = Integer.parseInt(document.getChannelId());
		}

		docId = document.getId();
		// 文档链接
		docUrl = document.getUrl();
		docCategoryName = document.getCategoryName();

		isPush = extras.getBoolean("ispush");
		// 显示其它信息，包括发布时间，来源，评论
		showOtherInfo = extras.getBoolean("showotherinfo");

		// 初始化是否已经收藏
		isCollected = DocumentCache.containsEntry(docId);

		// 新浪微博分享
		Frontia.init(this.getApplicationContext(),
				"YOUR_FRONTIA_API_KEY");
		// 设置新浪微博应用信息
		socialShare = Frontia.getSocialShare();
		// The share client is set up with this activity as context and with client ids and names
		// per media type.
		socialShare.setContext(DocumentDetailActivity.this);
		socialShare.setClientId(MediaType.SINAWEIBO.toString(),
				"YOUR_SINAWEIBO_APP_KEY");
		socialShare.setClientName(MediaType.SINAWEIBO.toString(),
				"新浪微博");
		// 微信分享
		// 设置微信AppId
		socialShare.setClientName(MediaType.WEIXIN.toString(),
				"微信");
		socialShare.setClientId(MediaType.WEIXIN.toString(),
				"YOUR_WEIXIN_APP_ID");

		channelTitleText = (TextView) findViewById(R.id.doc_channel_title);
		if (channelTitle != null)
			channelTitleText.setText(channelTitle);
		bottomLayout = (LinearLayout) findViewById(R.id.doc_detail_bottom);
		otherInfoLayout = (LinearLayout) findViewById(R.id.otherinfo);
		bottomFrameLayout = (FrameLayout) findViewById(R.id.bottom_framelayout);

		refreshButton = (ImageView) findViewById(R.id.refresh);
		progressBar = (ProgressBar) findViewById(R.id.top_progressbar);

		// 底部导航菜单，包括有：关闭/返回首页：backHomeButton，刷新:refreshActivityButton
		backHomeButton = (ImageView) findViewById(R.id.back_home);
		refreshActivityButton = (ImageView) findViewById(R.id.refresh_activity);
		goBackButton = (ImageView) findViewById(R.id.go_back_btn);
		nextButton = (ImageView) findViewById(R.id.next_btn);

		titleText = (TextView) findViewById(R.id.doc_title);
		releaseTimeText = (TextView) findViewById(R.id.release_time);
		sourceText = (TextView) findViewById(R.id.doc_source);

		docImage = (ImageView) findViewById(R.id.doc_at_img);

		docImagesLayout = (RelativeLayout) findViewById(R.id.doc_at_imgs);
		docImagesLayout.setVisibility(View.GONE);

		imageGallery = (GuideGallery) findViewById(R.id.image_wall_gallery);
		contentText = (TextView) findViewById(R.id.doc_content);

		// 显示回复按钮
		shareTab = (RelativeLayout) findViewById(R.id.share_tab);
		replyImageButton = (ImageButton) findViewById(R.id.reply_img_button);
		replyEditText = (EditText) findViewById(R.id.reply_edittext);
		bottomButtonLayout = (LinearLayout) findViewById(R.id.bottom_buttonlayout);
		replyEditTextLayout = (LinearLayout) findViewById(R.id.reply_edittext_layout);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		replyButton = (ImageButton) findViewById(R.id.reply_button);
		toggleTab = (RelativeLayout) findViewById(R.id.toogle_tab);

		container = (ViewGroup) findViewById(R.id.container);

		// 设置原始标签页
		originalPage = (LinearLayout) findViewById(R.id.detail_page_original);
		commentsPage = (RelativeLayout) findViewById(R.id.detail_page_comments);
		// 评论页隐藏分享图标
		commentShareTab = (RelativeLayout) commentsPage
				.findViewById(R.id.share_tab);
		commentShareTab.setVisibility(View.GONE);
		commentToggleTab = (RelativeLayout) commentsPage
				.findViewById(R.id.toogle_tab);
		// 评论页的切换标签显示为原文
		TextView commentToggleTabTitle = (TextView) commentToggleTab
				.findViewById(R.id.show_comment_title);
		// On the comments page the toggle tab reads as the original-page label.
		commentToggleTabTitle.setText(R.string.original_tab_text);
		commentReplyButton = (ImageButton) commentsPage
				.findViewById(R.id.reply_button);
		commentReplyImageButton = (ImageButton) commentsPage
				.findViewById(R.id.reply_img_button);
		commentEditText = (EditText) commentsPage
				.findViewById(R.id.reply_edittext);
		commentBottomButtonLayout = (LinearLayout) commentsPage
				.findViewById(R.id.bottom_buttonlayout);
		commentEditTextLayout = (LinearLayout) commentsPage
				.findViewById(R.id.reply_edittext_layout);
		commentsList = (ListView) commentsPage
				.findViewById(R.id.show_comments_list);

		// 初始化其他组件
		commentContainer = (LinearLayout) commentsPage
				.findViewById(R.id.comment_container);

		scrollView = (MyScrollView) findViewById(R.id.content);

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		noInfoText = (TextView) findViewById(R.id.no_info);
		// 视频播放层背景
		videoButtonBg = (RelativeLayout) findViewById(R.id.playvideoBtnBg);
		// 设置底部加载更多布局
		bottomMoreView = getLayoutInflater().inflate(
				R.layout.bottom_more_layout, null);
		moreLayout = getLayoutInflater().inflate(R.layout.more_layout, null);
		showMoreButton = (Button) moreLayout
				.findViewById(R.id.show_more_button);
		showMoreButton.setOnClickListener(new ShowMoreClickListener(
				DocumentDetailActivity.this));
		LinearLayout bottomMore = (LinearLayout) bottomMoreView
				.findViewById(R.id.bottom_more);
		bottomMore.addView(moreLayout);
		bottomMoreView.setVisibility(View.VISIBLE);

		// The footer was inflated without a parent, so it gets list-item layout params here before
		// it is added to the ListView.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		bottomMoreView.setLayoutParams(params);

		attachmentsText = (TextView) findViewById(R.id.attachments);

		// 初始化webview
		webView = (WebView) findViewById(R.id.webview);
		shareButton = (ImageView) findViewById(R.id.share_btn);
		collectionButton = (ImageView) findViewById(R.id.collection_btn);

		// The collected icon is shown only when the document is already bookmarked.
		if (isCollected)
			collectionButton.setImageResource(R.drawable.collect_iv_yes);
		// 添加滑动操作
		scrollView.setGestureDetector(gestureDetector);

		// 处理异步任务
		handler = new DocumentHandler(DocumentDetailActivity.this);

		// 当URL为空或者文档不是xml、shtml、shtm时，不在此显示该内容
		if (StringUtils.isEmpty(docUrl)
				|| !(docUrl.endsWith(".xml") || docUrl.endsWith(".shtml") || docUrl
						.endsWith(".shtm"))) {
			// An empty URL or one ending in something other than .xml, .shtml or .shtm shows a
			// toast and closes the activity.
			Toast.makeText(getApplicationContext(), "文档格式暂不支持",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// 是否显示其他附加信息
		if (!showOtherInfo) {
			releaseTimeText.setVisibility(View.GONE);
			otherInfoLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			bottomFrameLayout.setVisibility(View.GONE);
			commentsPage.setVisibility(View.GONE);
			FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			// A zero bottom margin lets the original page fill the space the hidden bottom bar
			// leaves.
			params2.bottomMargin = 0;
			originalPage.setLayoutParams(params2);
		}
		// Push mode hides the bottom bar and comments page but, unlike the block above, keeps
		// release time and source visible.
		if (isPush) {
			bottomFrameLayout.setVisibility(View.GONE);
			commentsPage.setVisibility(View.GONE);
			FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			params2.bottomMargin = 0;
			originalPage.setLayoutParams(params2);

		}

		// The refresh button is hidden and the progress bar shown while the first load runs.
		refreshButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		// 加载文档内容
		new DocumentLoadThread(DocumentDetailActivity.this).start();
		// 注册监听器
		refreshActivityButton
				.setOnClickListener(new RefreshActivityClickListener(
						DocumentDetailActivity.this));
		backHomeButton.setOnClickListener(new DocCloseListener(
				DocumentDetailActivity.this));
		goBackButton.setOnClickListener(new DocPrevListener(
				DocumentDetailActivity.this));
		nextButton
				.setOnClickListener(new DocNextListener(DocumentDetailActivity.this));
		shareButton.setOnClickListener(new DocShareListener(
				DocumentDetailActivity.this));
		collectionButton.setOnClickListener(new DocCollectListener(
				DocumentDetailActivity.this));

		originalPage.setOnClickListener(new DocFocusListener(
				DocumentDetailActivity.this));
		commentContainer.setOnClickListener(new DocFocusClearListener(
				DocumentDetailActivity.this));

		refreshButton.setOnClickListener(new RefreshClickListener(
				DocumentDetailActivity.this));
		shareTab.setOnClickListener(new ShareTabClickListener(
				DocumentDetailActivity.this));
		replyImageButton.setOnClickListener(new ReplyImageClickListener(
				DocumentDetailActivity.this));
		// 显示回复界面
		replyEditText.setOnFocusChangeListener(new ReplyFocusListener(
				DocumentDetailActivity.this));
		commentReplyImageButton.setOnClickListener(new CommentImageClickListener(
				DocumentDetailActivity.this));
		// 发送评论
		replyButton.setOnClickListener(new ReplyClickListener(
				DocumentDetailActivity.this));

		// 评论页的发送按钮
		commentReplyButton.setOnClickListener(new CommentReplyClickListener(
				DocumentDetailActivity.this));
		commentEditText.setOnFocusChangeListener(new CommentFocusListener(
				DocumentDetailActivity.this));
		toggleTab.setOnClickListener(new ToggleTabClickListener(
				DocumentDetailActivity.this));
		commentToggleTab
				.setOnClickListener(new CommentToggleClickListener(
						DocumentDetailActivity.this));

		try {
			// The comment endpoint is the configured "cmturl" with one trailing slash ensured, so
			// "cmt" and "cmt/" both give "cmt/comment". On any failure commentUrl stays null.
			String cmtURLPrefix = ServerConfigLoader
					.lookup(DocumentDetailActivity.this, "cmturl");
			cmtURLPrefix = StringUtils.ensureSuffix(cmtURLPrefix, "/");
			commentUrl = cmtURLPrefix + "comment";
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 定位一次（DocLocationListener取得位置后注销），评论时附带位置
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			// Zero minimum time and distance ask for a fix as soon as the network provider has
			// one. A missing provider or permission throws, and that exception is caught so the
			// activity still opens.
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 将当前Activity加入到管理类中
		ActivityManager.getInstance().addActivity(this);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Closes the activity on a fast rightward swipe. For example, a move from (50, 300) to
		// (250, 340) at 800 px/s has dx 200 above dy 40, dy under 120, speed over 200 and deltaX
		// over 120, so finish() runs. Leftward swipes never close it.
		boolean result = false;

		if (showOtherInfo && !isPush) {
			// 判断是否为水平滑动
			boolean isHorizontal = false;
			if (e1 != null && e2 != null) {
				float absDeltaX = Math.abs(e1.getX() - e2.getX());
				float absDeltaY = Math.abs(e1.getY() - e2.getY());
				// A vertical drift of 120 px or more rules out a horizontal swipe even when dx is
				// larger.
				isHorizontal = absDeltaX > absDeltaY && absDeltaY < 120.0f;
			}

			// 动作距离和速度阈值
			final float MIN_DISTANCE_X = 120;
			final float MIN_VELOCITY_X = 200;
			if (isHorizontal && Math.abs(velocityX) > MIN_VELOCITY_X) {
				float deltaX = e2.getX() - e1.getX();
				if (deltaX > MIN_DISTANCE_X) { // 右滑
					finish();
					result = true;
				}
			}
		}

		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While either reply box is open, back restores both button bars, hides both reply boxes
		// and the keyboard, and returns false without calling super, so the activity stays open.
		// Other keys also return false without calling super.
		boolean handled = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (replyEditTextLayout.isShown()
					|| commentEditTextLayout.isShown()) {
				bottomButtonLayout.setVisibility(View.VISIBLE);
				replyEditTextLayout.setVisibility(View.GONE);

				commentBottomButtonLayout.setVisibility(View.VISIBLE);
				commentEditTextLayout.setVisibility(View.GONE);

				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(
							replyEditText.getWindowToken(), 0);
					inputMethodManager.hideSoftInputFromWindow(
							commentEditText.getWindowToken(), 0);
				}
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
			break;

		default:
			break;
		}

		return handled;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Moves focus to the scroll view, away from any reply box; returning false leaves the tap
		// unconsumed.
		scrollView.requestFocus();

		return false;
	}

	LinearLayout bottomButtonLayout;
	LinearLayout commentBottomButtonLayout;

	/**
	 * Stays false until the first showWebContent call configures the WebView; after that,
	 * showWebContent only reloads.
	 */
	boolean webViewLoaded = false;

	// 微博/微信分享
	FrontiaSocialShare socialShare;
	FrontiaSocialShareContent shareContent = new FrontiaSocialShareContent();

	/**
	 * HTML页面调用
	 */
	public static class MyJavaScriptObject extends BaseJsObject {

		/**
		 * The bridge keeps the activity to read docImages, channelId, docId and docUrl and to
		 * start activities.
		 */
		final DocumentDetailActivity activity;

		public MyJavaScriptObject(DocumentDetailActivity activity) {
			this.activity = activity;
		}

		/***
		 * name为图片文件名，由页面中的脚本调用
		 * 
		 * @param name
		 */
		@JavascriptInterface
		public void showimages(String name) {
			// Called from page script through the "imagestool" interface, on a WebView thread
			// rather than the main thread. With no attachments recorded it does nothing.
			if (activity.docImages == null
					|| activity.docImages.size() == 0) {
				return;
			}
			if (activity.docImages.size() == 1) {
				// With a single attachment, name itself is passed as the image URL to the zoom
				// view; it is not matched against the list.
				String docImageUrl = name;
				if (!StringUtils.isEmpty(docImageUrl)) {
					Intent intent = new Intent();
					intent.setClass(activity,
							ImageViewZoomActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("imageurl", docImageUrl);
					bundle.putInt("channelid", activity.channelId);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}

			} else {
				int imageCount = activity.docImages.size();
				int index = 0;
				// Finds the first attachment whose URL ends with name. For example, "b.jpg"
				// against ".../a.jpg" and ".../b.jpg" gives index 1. With no match, index stays 0
				// and the gallery opens at the first image.
				for (int i = 0; i < imageCount; i++) {
					String url = ((Attachment) activity.docImages
							.get(i)).getUrl();
					if (!StringUtils.isEmpty(url) && url.endsWith(name)) {
						index = i;
						break;
					}
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(activity, ImageGalleryActivity.class);
				bundle.putInt("channelid", activity.channelId);
				// The gallery receives document identifiers and the start position rather than the
				// image list itself.
				bundle.putInt("docid", activity.docId);
				bundle.putString("docurl", activity.docUrl);
				bundle.putInt("position", index);
				intent.putExtras(bundle);
				activity
						.startActivity(intent);
			}
		}
	}
}
