/*
 * Backs a list view with FileExplorerActivity.FileItem entries, whose list is shared by reference
 * with the caller. Each row shows its file's name and marks chosen entries through the view's
 * selected state.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miletix.filesgo.R;

import java.util.ArrayList;

/** The folders of the folder picker, one row each with its name. */
public class FileListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<FileExplorerActivity.FileItem> items;

    public FileListAdapter(Context context, ArrayList<FileExplorerActivity.FileItem> items) {
        this.context = context;
        this.items = items;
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
        // The position doubles as the id, so ids change when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given, else inflates a new one. Name and selected
        // state are set every time, so a reused row never shows stale data.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.file_list_item, parent, false);
        FileExplorerActivity.FileItem item = items.get(position);
        ((TextView) view.findViewById(R.id.file_name)).setText(item.file.getName());
        view.setSelected(item.selected);
        return view;
    }
}
