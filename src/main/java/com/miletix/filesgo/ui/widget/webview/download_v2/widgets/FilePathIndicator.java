/*
 * Renders a storage path as a horizontally scrolling breadcrumb and reports which crumb the user
 * taps. setStoragePaths supplies the internal and external root paths. showPath strips whichever
 * root prefixes the given path, rebuilds one inflated segment for the root plus one per remaining
 * folder, and tags each crumb's text with the full path up to it. onClick hands that tag to the
 * registered PathClickListener. Set the roots before calling showPath; otherwise no prefix is
 * stripped and every folder of the full path becomes its own crumb.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.filesgo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilePathIndicator extends HorizontalScrollView implements View.OnClickListener {
    /**
     * Root prefixes set by setStoragePaths. Either may be null, and showPath never matches a null
     * root.
     */
    private String externalPath;
    private String internalPath;

    private PathClickListener pathClickListener;

    private LinearLayout container;
    private LayoutInflater inflater;

    public FilePathIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public FilePathIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setHorizontalScrollBarEnabled(false);
        inflater = LayoutInflater.from(context);
        container = new LinearLayout(context);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container);
    }

    /**
     * Rebuilds every crumb from scratch. Example: with internal root /storage/emulated/0 and path
     * /storage/emulated/0/Download/a, the remainder /Download/a splits into an empty piece,
     * Download and a. The empty piece is skipped, so three segments are inflated, tagged
     * /storage/emulated/0, /storage/emulated/0/Download and /storage/emulated/0/Download/a. path
     * must be non-null whenever a root is set, because startsWith is called on it.
     */
    public void showPath(Context context, String path) {
        String currentStoragePath = path;
        // Stays true when neither root matches, so an unmatched path is labelled as internal
        // storage, with rootPath left empty.
        boolean internalStorage = true;
        String rootPath = "";
        if (this.internalPath != null && currentStoragePath.startsWith(this.internalPath)) {
            rootPath = this.internalPath;
            currentStoragePath = path.substring(this.internalPath.length());
        } else if (this.externalPath != null && currentStoragePath.startsWith(this.externalPath)) {
            internalStorage = false;
            rootPath = this.externalPath;
            currentStoragePath = path.substring(this.externalPath.length());
        }
        container.removeAllViews();
        // The root crumb is inflated unconditionally, even when the remainder is empty.
        inflater.inflate(R.layout.file_path_segment, container);
        List<String> pathSegments = null;
        if (!TextUtils.isEmpty(currentStoragePath)) {
            String[] segments = currentStoragePath.split(File.separator);
            int length = segments.length;
            for (int i = 0; i < length; i++) {
                if (!TextUtils.isEmpty(segments[i])) {
                    inflater.inflate(R.layout.file_path_segment, container);
                    // Created lazily, so it stays null when the remainder has no non-empty pieces.
                    // The label loop below checks for that.
                    if (pathSegments == null) {
                        pathSegments = new ArrayList<>(length);
                    }
                    pathSegments.add(segments[i]);
                }
            }
        }
        // Every crumb except the last shows a tinted arrow; the last one hides its arrow.
        for (int childIndex = 0; childIndex < container.getChildCount(); childIndex++) {
            ImageView arrow = (ImageView) container.getChildAt(childIndex).findViewById(R.id.arrow);
            if (childIndex == container.getChildCount() - 1) {
                arrow.setVisibility(8);
            } else {
                arrow.setColorFilter(context.getResources().getColor(R.color.def_theme_summary_text_color));
            }
        }
        // Segment text views are found through their content description "path"
        ArrayList<View> foundPathViews = new ArrayList<>();
        // This depends on the views coming back in child order, one per inflated segment. Index viewIndex
        // - 1 then lines up with pathSegments.
        findViewsWithText(foundPathViews, "path", 2);
        // Grows crumb by crumb, so each tag holds the full path from the root to that folder.
        StringBuilder pathBuilder = new StringBuilder(rootPath);
        for (int viewIndex = 0; viewIndex < foundPathViews.size(); viewIndex++) {
            TextView pathText = (TextView) foundPathViews.get(viewIndex);
            if (viewIndex == 0) {
                if (internalStorage) {
                    pathText.setText(R.string.internal_storage_title);
                    // The root crumb's tag is the root itself, which may be null when no root
                    // matched. onClick ignores a null tag.
                    pathText.setTag(this.internalPath);
                } else {
                    pathText.setText(R.string.external_storage_title);
                    pathText.setTag(this.externalPath);
                }
            } else if (pathSegments != null) {
                String segment = pathSegments.get(viewIndex - 1);
                pathText.setText(segment);
                pathBuilder.append(File.separator);
                pathBuilder.append(segment);
                pathText.setTag(pathBuilder.toString());
            }
            pathText.setOnClickListener(this);
            pathText.setTextColor(getResources().getColor(R.color.def_theme_summary_text_color));
            // The last crumb, the current folder, overrides the default summary color set just
            // above.
            if (viewIndex == foundPathViews.size() - 1) {
                pathText.setTextColor(context.getResources().getColor(R.color.blue_text_color));
            }
            pathText.setBackgroundResource(R.drawable.selector_bg);
        }
        // Scrolls to the right end after a short delay, so the newly added crumbs can be laid out
        // first and the current folder ends up in view.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                FilePathIndicator.this.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
    }

    public void setPathClickListener(PathClickListener onPathClickListener) {
        this.pathClickListener = onPathClickListener;
    }

    @Override
    public void onClick(View v) {
        PathClickListener listener = this.pathClickListener;
        if (listener != null) {
            // A crumb without a tag produces no callback.
            String tag = (String) v.getTag();
            if (tag != null) {
                listener.onPathClick(tag);
            }
        }
    }

    public void setStoragePaths(String externalStoragePath, String internalStoragePath) {
        this.internalPath = internalStoragePath;
        this.externalPath = externalStoragePath;
    }

    public interface PathClickListener {
        void onPathClick(String path);
    }
}
