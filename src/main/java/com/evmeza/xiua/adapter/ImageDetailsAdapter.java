/*
 * Shows a list of image URLs, loading each one with Glide behind a placeholder and keeping the
 * fetched source data in the disk cache. A tap on a row goes from the view holder to onItemClick,
 * which drops the view and passes only the position on to the optional listener. setImageUrls
 * replaces the whole list and redraws every row.
 */
package com.evmeza.xiua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beatgirl.papermore.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailsAdapter extends BaseRecyclerAdapter<ImageDetailsAdapter.ImageViewHolder> {

    public List<String> imageUrls;
    private Context context;
    private OnItemClickListener listener;

    public ImageDetailsAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        imageUrls = new ArrayList<>();
    }

    @Override
    public void onItemClick(int position, View itemView) {
        // With no listener supplied, taps are ignored.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(context).load(imageUrls.get(position)).placeholder(R.mipmap.img_default)
                .apply(options)
                .into(holder.imageView);

    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_details, parent, false);
        return new ImageViewHolder(view);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            // The position is read at click time, so it reflects moves made after binding. While
            // an update is pending it can be RecyclerView.NO_POSITION (-1), and that value is
            // passed on as is.
            itemView.setOnClickListener(v -> onItemClick(getAdapterPosition(), v));
        }
    }

    public void setImageUrls(List<String> urls) {
        // Clearing before adding makes this a replace, not an append. A null urls argument throws
        // in addAll.
        if (imageUrls != null && imageUrls.size() > 0) {
            imageUrls.clear();
        }
        imageUrls.addAll(urls);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
