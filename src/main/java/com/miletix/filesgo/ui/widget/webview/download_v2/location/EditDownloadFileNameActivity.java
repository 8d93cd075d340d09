/*
 * Lets the user rename a download. It takes the name from the "param_file_name" extra and splits
 * off the extension. It shows the base name fully selected with the keyboard raised, and writes
 * base name plus extension to the PrefStore key "sp_edit_download_file_name_temp". The key is
 * written once as soon as the screen opens and again only when Save passes validation, so backing
 * out leaves the unchanged name stored. The static helpers applyTheme and focusAndShowKeyboard do
 * not depend on this activity's state, and FileExplorerActivity also calls applyTheme.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2.location;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import clean.AppContext;
import clean.PrefStore;

import com.baselib.ui.activity.BaseActivity;
import com.baselib.utils.ToastUtil;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.ThemeHelper;
import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;

import java.util.regex.Pattern;

public class EditDownloadFileNameActivity extends BaseActivity {
    private EditText editText;
    private ImageView backIcon;
    private RelativeLayout editLayout;
    private TextView rightText;

    private boolean edited;
    /**
     * Extension without its dot, as returned by WebDownloadUtil.getFileExtension; saveFileName
     * puts it back with a dot whenever it is not null.
     */
    private String extension;   //扩展名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_download_file_name);

        edited = false;
        String fileName = getIntent().getStringExtra("param_file_name");
        // Without a name there is nothing to edit, so the screen closes before bindViews; the
        // return keeps the later code away from unbound views.
        if (fileName == null || "".equals(fileName)) {
            finish();
            return;
        }
        bindViews();

        extension = WebDownloadUtil.getFileExtension(fileName);
        if (!TextUtils.isEmpty(extension)) {
            // index > 0 requires at least one character before the extension, and index - 1
            // assumes that character is the dot. For "contacts.2017.html" with extension "html",
            // lastIndexOf gives 14, and substring(0, 13) keeps "contacts.2017".
            int index = fileName.lastIndexOf(extension);
            if (index > 0) {
                fileName = fileName.substring(0, index - 1);    //去掉后缀名和点，如contacts.2017.html，变成contacts.2017
            }
        }

        editText.setText(fileName);
        rightText.setText(getApplicationContext().getResources().getString(R.string.save_text));
        rightText.setTextColor(getResources().getColor(R.color.default_clear_text_color));
        // Storing the untouched name right away means the pref key already holds a usable value if
        // the user leaves through the back icon.
        saveFileName(fileName);

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fileName = editText.getText().toString().trim(); //去留空格

                //非法字符
                String fileNameRegex = "[`!@#$%^&*+=|':;',\\\\[\\\\]/?！@#￥%……&*（）——+|【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(fileNameRegex);
                if (fileName != null && pattern.matcher(fileName).find()) {
                    String toast = AppContext.getContext().getString(R.string.toast_invalid_file_name);
                    ToastUtil.show(Toast.makeText(AppContext.getContext(), toast, Toast.LENGTH_LONG));
                    return;
                }
                // An empty name (including one that was only spaces before trimming) or one
                // starting with '.' is rejected with the same toast, because saveFileName would
                // otherwise produce a name with no base part.
                if (fileName == null || "".equals(fileName) || fileName.startsWith(".")) {
                    String toast = AppContext.getContext().getString(R.string.toast_invalid_file_name);
                    ToastUtil.show(Toast.makeText(AppContext.getContext(), toast, Toast.LENGTH_LONG));
                    return;
                }

                saveFileName(fileName);
                finish();
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        editText.requestFocus();
        String editTxt = editText.getText().toString();
        if (editTxt != null) {
            // Selecting the whole base name lets the first keystroke replace it.
            Selection.setSelection(editText.getEditableText(), 0, editTxt.length());    //选中全部文本
        }

        //弹出键盘
        focusAndShowKeyboard(editText);

        findViewById(R.id.container).setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.def_theme_bg_color));
        // Overrides the colour set on rightText earlier in onCreate, so this theme colour is the
        // one shown.
        rightText.setTextColor(AppContext.getContext().getResources().getColor(R.color.def_theme_main_text_color));
        editText.setTextColor(AppContext.getContext().getResources().getColor(R.color.default_white_text_color));
        applyTheme(this);
    }

    /**
     * Does nothing unless ThemeHelper reports the theme enabled; otherwise it paints the status
     * bar with the theme background colour.
     */
    public static void applyTheme(BaseActivity activity) {
        if (!ThemeHelper.isThemeEnabled()) {
            return;
        }
        int color = AppContext.getContext().getResources().getColor(R.color.def_theme_bg_color);
        activity.setStatusBarColor(color);
    }

    /**
     * 保存用户编辑的新文件名到sp里
     */
    private void saveFileName(String fileName) {
        if (extension != null) {    //加上扩展名
            PrefStore.putString(getApplicationContext(), "sp_edit_download_file_name_temp", fileName + "." + extension);
        } else {
            PrefStore.putString(getApplicationContext(), "sp_edit_download_file_name_temp", fileName);
        }
    }

    private void bindViews() {
        editText = (EditText) findViewById(R.id.edit_view);
        backIcon = (ImageView) findViewById(R.id.back_icon);
        editLayout = (RelativeLayout) findViewById(R.id.edit_layout);
        rightText = (TextView) findViewById(R.id.right_text);

        // ARGB hex: alpha 0x11 gives a faint grey tint behind the edit field.
        editLayout.setBackgroundColor(Color.parseColor("#11333333"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Request focus for an EditText instance and show the on screen keyboard.
     */
    public static final void focusAndShowKeyboard(final EditText editText) {
        if (editText == null) {
            return;
        }
        if (editText.requestFocus()) {
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) editText.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }, 100);
        }
    }

}
