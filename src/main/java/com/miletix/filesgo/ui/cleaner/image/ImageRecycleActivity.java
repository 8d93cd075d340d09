/*
 * Shows the image records as a plain list of name and formatted size. createIntent adds a "from"
 * extra; onCreate reads every record from ImageDatabase and builds the rows in the order getAll
 * returns them.
 */
package com.miletix.filesgo.ui.cleaner.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baselib.utils.SizeUtils;
import com.miletix.filesgo.db.image.ImageDatabase;
import com.miletix.filesgo.db.image.ImageRecord;
import com.baselib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** The image recycle bin: one row a record (name and size), last deleted first. */
public class ImageRecycleActivity extends BaseActivity {
    public static Intent createIntent(Context context, int from) {
        return new Intent(context, ImageRecycleActivity.class).putExtra("from", from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<>();
        for (ImageRecord record : ImageDatabase.getInstance().getAll()) {
            rows.add(record.name + "  " + SizeUtils.formatSize(record.size));
        }
        // The ListView is made in code and becomes the whole content, so no layout resource is
        // involved.
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
