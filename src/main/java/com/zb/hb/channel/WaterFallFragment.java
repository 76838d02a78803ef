/*
 * Fragment that shows a channel's children as a two-column image wall. onCreateView stores the
 * inflater, context, image loader, channel id and both columns, creates the ListHandler, and only
 * then starts ChannelLoadThread, whose result the handler renders into the columns. Those two
 * classes read and write this state through the package-visible fields.
 */
package com.zb.hb.channel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zb.document.R;
import com.zb.hb.image.ImageLoader;

import java.util.List;

public class WaterFallFragment extends Fragment {
	
	private View rootView;
	Context context;
	int channelId;
	LinearLayout leftColumn;
	LinearLayout rightColumn;
	LayoutInflater inflater;
	Handler handler;
	/**
	 * Set by ListHandler when the channel list arrives, and null until then.
	 */
	List items;
	private int minHeight = 150;
	private int maxHeight = 300;
	private int scrollOffset = 0;
	protected ImageLoader imageLoader;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		context = getActivity();
		
		imageLoader = new ImageLoader(context);
		
		// The bundle from getArguments() must hold "ChannelId"; Bundle.getInt gives 0 when the key is
		// missing.
		Bundle b = getArguments();
		channelId = b.getInt("ChannelId");
	
		rootView = inflater.inflate(R.layout.water_fall_color_fragment,container, false);
		// One channel id gets its own background; every other id uses the default one.
		if(channelId==48145){
			rootView.setBackgroundResource(R.drawable.ygjwbg);
		}else{
			rootView.setBackgroundResource(R.drawable.fwtbg);
		}
		
		leftColumn = (LinearLayout)rootView.findViewById(R.id.layout1);
		rightColumn = (LinearLayout)rootView.findViewById(R.id.layout2);
		
		// The handler has to exist before the thread starts, because the thread posts its result
		// through it. It is created on the thread running onCreateView, which is the main thread,
		// so rendering happens there.
		handler=new ListHandler(this);
		
		new ChannelLoadThread(this).start();

		return rootView;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);

	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public final void onDetach() {
		super.onDetach();
	}

}
