/*
 * Keeps the chosen bitmaps in a list and shows them as square image cells, followed by one extra
 * cell that asks the listener for another image. The host adds images through addImage, which
 * refreshes the whole list. images() hands out the list itself, so removals there change what
 * getItemCount reports.
 */
package com.lib.feedback.ui;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The images to send, then an add cell that asks the listener for another. */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface AddImageListener {
        void onAddImageClicked(int position);
    }

    private final AddImageListener listener;
    private final List<Bitmap> images = new ArrayList<>();

    public ImageAdapter(AddImageListener listener) {
        this.listener = listener;
    }

    public void addImage(Bitmap bitmap) {
        images.add(bitmap);
        notifyDataSetChanged();
    }

    /** The images themselves (not a copy): the sender takes them off as it uploads them. */
    public List<Bitmap> images() {
        return images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The 64 dp side is converted to pixels with the screen density; at density 3.0 each cell
        // is 192 px square.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        ImageView cell = new ImageView(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView cell = (ImageView) holder.itemView;
        // Positions 0 to size-1 are images and position size is the add cell. A recycled holder
        // may have been the add cell, so its click listener is cleared here.
        if (position < images.size()) {
            cell.setImageBitmap(images.get(position));
            cell.setOnClickListener(null);
        } else {
            cell.setImageResource(android.R.drawable.ic_input_add);
            // The position is read when the tap happens, not captured at bind time.
            cell.setOnClickListener(v -> listener.onAddImageClicked(holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the add cell, so an empty list still shows one cell.
        return images.size() + 1;
    }
}
