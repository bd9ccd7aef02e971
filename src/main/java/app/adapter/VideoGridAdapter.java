/*
 * Grid adapter that shows a list of VideoItem objects as square tiles, each with its name and an
 * image loaded by Glide. The screen width is read once in the constructor and used to size every
 * tile to half that width. getView reuses recycled tile views through a ViewHolder stored in each
 * view's tag, so findViewById runs only when a tile is first inflated. The list passed in is used
 * directly, so getCount and getView always reflect its current contents.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.model.VideoItem;
import photo.music.video.ringtone.withcall.theme.callerid.R;

public class VideoGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<VideoItem> videos;

    /**
     * Width of the display in pixels, captured at construction. A change in orientation is not
     * picked up afterwards.
     */
    private int screenWidth;


    public VideoGridAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;

        // A null view means nothing can be recycled, so a tile is inflated and its holder is
        // attached. Otherwise the holder cached in the tag is reused.
        if (view == null) {

            view = inflater.inflate(R.layout.item_gridview_video, parent, false);
            holder = new ViewHolder();

            holder.image = (ImageView) view.findViewById(R.id.img_video);
            holder.name = (TextView) view.findViewById(R.id.tv_name);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Sets the tile size on every call, including recycled views. For example, a
        // 1080-pixel-wide screen gives 540 by 540 images, which fits two columns exactly.
        holder.image.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 2));
        holder.name.setText(videos.get(position).getName());

        // Loads the item's url, not its thumbnail field, and center-crops it into the square
        // image.
        DrawableRequestBuilder<String> request = Glide.with(context).load(videos.get(position).getUrl());
        request.centerCrop();
        request.into(holder.image);

        return view;
    }

    private class ViewHolder {

        TextView name;
        ImageView image;
    }
}
