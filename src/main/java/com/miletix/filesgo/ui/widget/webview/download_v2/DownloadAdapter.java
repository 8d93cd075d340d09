/*
 * Binds a list of Item objects to a RecyclerView, where rows with no DownloadInfo are section
 * headers and the rest are download rows. onBindViewHolder reads each row's status code in info.a
 * to choose its status text, progress bar, action views and the icon's click route. It forwards
 * every tap to the ItemActionListener given to setItemActionListener, so that listener must be set
 * before any row is tapped. The items list is shared by reference with the caller, and changes to
 * it or to editMode show only after a notify call such as notifySelectionChanged.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;
import com.miletix.filesgo.ui.widget.webview.videodownload.FormatUtil;
import com.okdownload.DownloadInfo;

import java.util.ArrayList;

/**
 * Rows of the download list: two headers (state 3, no info), unfinished rows (state 2) after the
 * first and finished rows (state 1) after the second. A header hides while its section is empty.
 */
public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<Item> items;
    private DownloadListActivity.ItemActionListener listener;
    private boolean editMode;

    public DownloadAdapter(Context context, ArrayList<Item> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemActionListener(DownloadListActivity.ItemActionListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void notifySelectionChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // There are only two view types: 3 for a header (null info) and 1 for every download row,
        // whatever its state field holds.
        return items.get(position).info == null ? 3 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 3 ? R.layout.download_list_header : R.layout.download_list_item;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Item item = items.get(position);
        View view = holder.itemView;
        if (item.info == null) {
            // The header at position 0 counts unfinished rows (state 2), and any other header
            // counts finished rows (state 1). For example, items [header, A(2), B(2), header,
            // C(1)] give 2 and 1.
            int count = position == 0 ? sectionCount(2) : sectionCount(1);
            ((TextView) view.findViewById(R.id.download_header_title)).setText(context.getString(
                    position == 0 ? R.string.download_header_running : R.string.download_header_finished, count));
            // Visibility and height are set on every bind because a recycled header may have been
            // hidden before. An empty section's header also gets height 0.
            view.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            view.getLayoutParams().height = count == 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            return;
        }
        DownloadInfo info = item.info;
        // Status 200 marks a finished download: it hides the progress bar and, outside edit mode,
        // shows the actions view.
        boolean finished = info.a == 200;
        ImageView icon = view.findViewById(R.id.download_icon);
        // The else branch resets the icon, since a recycled row may still show another item's
        // thumbnail.
        if (item.thumbnail != null) {
            icon.setImageBitmap(item.thumbnail);
        } else {
            icon.setImageResource(R.drawable.download_file_icon);
        }
        ((TextView) view.findViewById(R.id.download_title)).setText(WebDownloadUtil.getFileName(info.e));
        TextView status = view.findViewById(R.id.download_status);
        status.setText(statusText(info, item.duration));
        ProgressBar progress = view.findViewById(R.id.download_progress);
        progress.setVisibility(finished ? View.GONE : View.VISIBLE);
        // Percent done uses integer division: 250 of 1000 bytes gives 25. A total of 0 or less
        // gives 0, which avoids dividing by zero.
        progress.setProgress(info.totalBytes > 0 ? (int) (info.currentBytes * 100 / info.totalBytes) : 0);
        View check = view.findViewById(R.id.download_check);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setSelected(item.checked);
        view.findViewById(R.id.download_actions).setVisibility(finished && !editMode ? View.VISIBLE : View.GONE);
        // The listeners below capture this item and position at bind time.
        final int pos = position;
        view.setOnClickListener(v -> listener.onItemClick(v, item, pos));
        view.setOnLongClickListener(v -> {
            listener.onItemLongClick(v, item, pos);
            return true;
        });
        // In edit mode, an icon tap acts like a row tap. Otherwise a finished file opens, an
        // unfinished media file reports its status code through onPlayBlocked, and any other
        // unfinished file falls back to the row tap.
        icon.setOnClickListener(v -> {
            if (editMode) {
                listener.onItemClick(v, item, pos);
            } else if (item.info.a == 200) {
                listener.onOpenClick(item, pos);
            } else if (WebDownloadUtil.isMedia(item.info.e)) {
                listener.onPlayBlocked(item, pos, item.info.a);
            } else {
                listener.onItemClick(v, item, pos);
            }
        });
        status.setOnClickListener(v -> listener.onDetailClick(item, pos));
        view.findViewById(R.id.download_open).setOnClickListener(v -> listener.onOpenClick(item, pos));
        view.findViewById(R.id.download_rename).setOnClickListener(v -> listener.onRenameClick(item, pos));
        view.findViewById(R.id.download_delete).setOnClickListener(v -> listener.onDeleteClick(item, pos));
    }

    /**
     * Counts the download rows with the given state across the whole list, skipping headers. It
     * runs on every header bind, so its cost grows with the list.
     */
    private int sectionCount(int state) {
        int count = 0;
        for (Item item : items) {
            if (item.info != null && item.state == state) {
                count++;
            }
        }
        return count;
    }

    /**
     * Finished rows show the total size, plus the duration after two spaces when there is one.
     * Running rows show done over total, or "--" when the total is unknown. Codes not listed read
     * as failed.
     */
    private String statusText(DownloadInfo info, String duration) {
        switch (info.a) {
            case 200:
                String size = FormatUtil.formatBytes(info.totalBytes);
                return duration == null ? size : size + "  " + duration;
            case 192:
                return FormatUtil.formatBytes(info.currentBytes) + " / "
                        + (info.totalBytes > 0 ? FormatUtil.formatBytes(info.totalBytes) : "--");
            case 190:
                return context.getString(R.string.download_queued);
            case 193:
                return context.getString(R.string.download_paused);
            case 195:
            case 196:
                return context.getString(R.string.download_waiting_network);
            default:
                return context.getString(R.string.download_failed);
        }
    }

    /**
     * One list row. A null info makes it a header, state picks the section it is counted in (2
     * unfinished, 1 finished), checked drives the edit-mode check view, and thumbnail and duration
     * are shown only when non-null.
     */
    public static class Item {
        public DownloadInfo info;
        public int state;
        public boolean checked;
        public Bitmap thumbnail;
        public String duration;

        public Item(DownloadInfo info, int state) {
            this.info = info;
            this.state = state;
        }

        /**
         * Leaves state at 0, so such a row is counted in neither section.
         */
        public Item(DownloadInfo info) {
            this.info = info;
        }
    }
}
