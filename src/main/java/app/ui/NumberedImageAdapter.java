/*
 * List adapter that shows one row per map, with an image URL from "images" and a title from
 * "titles", matching the maps ArticleListFragment.buildGridItems returns. The category passed in
 * fixes the row style for the whole adapter: category 0 shows a numbered coloured badge instead of
 * the image and more icon. Rows are reused through convertView and images load through the shared
 * Volley ImageLoader.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;

import kaixin.soundrecorder.ApplicationController;
import kaixin.soundrecorder.R;

public class NumberedImageAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<HashMap> items;
    public ImageLoader imageLoader; //获得ImageLoader
    /**
     * Five badge backgrounds, cycled by position.
     */
    public int[] drawables = {R.drawable.cycle_bule, R.drawable.cycle_purple, R.drawable.cycle_orange, R.drawable.cycle_red, R.drawable.cycle_green };
    public int category = 0;

    public NumberedImageAdapter(Context context, ArrayList<HashMap> items, int wcategory) {
        this.context = context;
        this.items = items;
        this.category = wcategory;
        // The field has no initializer, so the loader always comes from the application controller
        // singleton.
        if (imageLoader == null) {
            imageLoader = ApplicationController.getInstance().getImageLoader(); //获得ApplicationController的单例对象，
            //调用getImageLoader()获得ImageLoader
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep earlier visibility changes; that holds up because category is the
        // same for every row of one adapter.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.listiteminfo, null);
        }

        NetworkImageView itemImage = convertView.findViewById(R.id.itemImageNetworkList);
        TextView itemName = convertView.findViewById(R.id.itemNameList);
        ImageView tvgengduo = convertView.findViewById(R.id.Gengduo);

        TextView shuzView = convertView.findViewById(R.id.shuzView);
        // Category 0 shows a 1-based number (position 3 shows "4") on a colour that follows the
        // position, and hides the image and the more icon. Other categories hide the number.
        if (category == 0) {
            shuzView.setText(String.valueOf(position + 1));
            // The modulo repeats the five backgrounds: position 7 uses drawables[2].
            shuzView.setBackgroundResource(drawables[position % drawables.length]);
            tvgengduo.setVisibility(View.GONE);
            itemImage.setVisibility(View.GONE);
        } else {
            shuzView.setVisibility(View.GONE);
        }
        //设置图片封面
        HashMap item = items.get(position);
        // The URL is set even when category 0 has hidden the image view.
        itemImage.setImageUrl((String) item.get("images"), imageLoader);
        itemName.setText((CharSequence) item.get("titles"));

        return convertView;
    }
}
