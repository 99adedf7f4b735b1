/*
 * Adapts a list of maps into grid cells, each showing a network image from the map's "images"
 * value and a caption from its "fenlei" value. These are the keys CategoryGridFragment writes.
 * Cells are reused when recycled, and images load through the shared Volley ImageLoader.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kaixin.soundrecorder.ApplicationController;
import kaixin.soundrecorder.R;

public class QimengGridAdapter extends BaseAdapter {
	public Context context;
	public ArrayList<HashMap> items;
	public ImageLoader imageLoader;
	public QimengGridAdapter(Context context, ArrayList<HashMap> items) {
		this.context = context;
		this.items = items;
		if (imageLoader == null) {
			// The loader comes from ApplicationController, which CategoryGridFragment prepares
			// before building this adapter.
			imageLoader = ApplicationController.getInstance().getImageLoader();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids change whenever the list is rebuilt.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.qimengriditeminfo,
					null);
		}
		NetworkImageView itemImage = view
				.findViewById(R.id.itemImageNetworkGrid);
		TextView text=  view.findViewById(R.id.mtext);
		Map map = items.get(position);
		itemImage.setImageUrl((String) map.get("images"), imageLoader);
		// A map with no "fenlei" entry gives null here, which leaves the caption empty.
		text.setText((CharSequence)map.get("fenlei"));
		return view;
	}

}
