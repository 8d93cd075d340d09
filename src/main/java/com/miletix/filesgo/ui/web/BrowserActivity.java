/*
 * Hosts a search box above an embedded web view. Typing triggers debounced suggestion lookups.
 * Submitting turns the text into either a direct address or a search-engine query, and loading a
 * page hides the input. The text watcher posts messages to the handler, which asks NewsDataHelper
 * for keyword suggestions or history. Results come back through SearchCallback or utilsCallback
 * and are posted as message 2, which replaces the contents of the shared suggestions list that
 * SuggestAdapter renders. Row clicks flow back into onSuggestionClicked, and the autoSuggest flag,
 * toggled by showSearchInput and hideSearchInput, decides whether typing starts lookups at all.
 */
package com.miletix.filesgo.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import clean.ConfigReader;
import clean.ActivityLauncher;
import clean.AppContext;
import clean.Analytics;
import clean.DialogUtil;

import com.baselib.ui.activity.BaseActivity;
import com.miletix.filesgo.R;
import com.miletix.filesgo.db.browser.BrowserDb;
import com.miletix.filesgo.task.TaskControl;
import com.miletix.filesgo.ui.widget.webview.SuperBrowserWebView;
import com.miletix.filesgo.ui.widget.webview.UrlUtils;
import com.miletix.filesgo.utils.NewsDataHelper;
import com.miletix.filesgo.utils.NewsDataHelper.SearchSuggestion;
import com.miletix.filesgo.utils.TaskExecutor;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BrowserActivity extends BaseActivity implements View.OnClickListener {

    public ImageView backButton;
    public EditText searchEditText;
    public ImageView clearButton;
    public TextView searchButton;
    public RecyclerView suggestList;
    public SuggestAdapter adapter;
    /**
     * Mirrors the edit text after every change; both result callbacks compare against it to drop
     * results that no longer match the box.
     */
    public String keyword = "";
    public SearchCallback searchCallback = null;
    /**
     * The same list instance is handed to SuggestAdapter, so it is changed in place with clear and
     * addAll and followed by notifyDataSetChanged, never reassigned.
     */
    public List<SearchSuggestion> suggestions = new ArrayList<>();
    private String searchUrlTemplate = "";
    /**
     * Set false while a page is shown, so programmatic setText calls such as page titles do not
     * start suggestion or history lookups.
     */
    private boolean autoSuggest = true;
    public InputMethodManager inputMethodManager;
    private SuperBrowserWebView webView;
    private ProgressBar progressBar;

    /**
     * Message codes: 1 carries a keyword and requests suggestions, 2 carries a list that replaces
     * the shown suggestions, 3 requests history. The field is built during activity construction,
     * so the no-argument Handler posts to the main looper, and results routed through message 2
     * update the list and adapter there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String key = (String) msg.obj;
                    // Emptying the list first leaves no stale rows on screen while the new lookup
                    // is pending; message 2 fills it later.
                    suggestions.clear();
                    adapter.notifyDataSetChanged();
                    NewsDataHelper.loadSuggestions(key, searchCallback);
                    break;
                case 2:
                    List<SearchSuggestion> list = (List<SearchSuggestion>) msg.obj;
                    suggestions.clear();
                    suggestions.addAll(list);
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    NewsDataHelper.loadHistory(utilsCallback);
                    break;
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text changes that arrive while the activity is closing are ignored so no lookups
            // start for a dead screen.
            if (isFinishing()) {
                return;
            }
            keyword = s.toString();

            if (!TextUtils.isEmpty(keyword)) {
                clearButton.setVisibility(View.VISIBLE);
                searchEditText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (!autoSuggest) {
                    return;
                }
                if (handler != null) {
                    // Dropping pending 1 and 3 messages before posting makes this a 200 ms
                    // debounce. Typing "a", "ab", "abc" within 200 ms of each other sends one
                    // lookup for "abc", and a queued history request cannot overwrite the
                    // suggestions.
                    handler.removeMessages(1);
                    handler.removeMessages(3);
                    handler.sendMessageDelayed(handler.obtainMessage(1, keyword), 200);
                }
            } else {
                // An empty box switches to history: pending keyword lookups are cancelled and
                // message 3 is posted after the same 200 ms delay.
                searchEditText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                clearButton.setVisibility(View.INVISIBLE);
                if (!autoSuggest) {
                    return;
                }
                if (handler != null) {
                    handler.removeMessages(3);
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(3, 200);
                }
            }
        }
    };

    /**
     * History results are accepted only while the box is empty; a history list that arrives after
     * the user has started typing is dropped so it cannot replace keyword suggestions.
     */
    private NewsDataHelper.ResultCallback utilsCallback = new NewsDataHelper.ResultCallback() {
        @Override
        public void onResult(List<SearchSuggestion> list) {
            if (TextUtils.isEmpty(keyword)) {
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(2, list));
                }
            }
        }
    };

    /**
     * Opens the screen in search mode with the input focused and empty.
     */
    public static void startSearch(Context context) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("IS_SEARCH", true);
        ActivityLauncher.launch(context, intent);
    }

    /**
     * Opens the screen on a page; the title is shown in the box, and an empty url makes onCreate
     * fall back to search mode.
     */
    public static void startPage(Context context, String title, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("IS_SEARCH", false);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        ActivityLauncher.launch(context, intent);
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browser);
        setLightStatusBar(true);
        setStatusBarColor(getResources().getColor(R.color.color_white));

        // Reads the trade id from a bundled prop file, falling back to the given default, and
        // stores it statically on NewsDataHelper before the template below is built from it.
        NewsDataHelper.baiduTradeId = ConfigReader.read(this, "browser_baidu_config.prop", "baidu_tradeid", "");
        // The %s is filled with the URL-encoded query by String.format in search() and
        // onSuggestionClicked.
        searchUrlTemplate = "https://m.baidu.com/s?from=" + NewsDataHelper.baiduTradeId + "&word=%s";

        inputMethodManager =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The callback keeps only a soft reference to this activity, so a late lookup result does
        // nothing once the activity is gone.
        searchCallback = new SearchCallback(this);

        backButton = (ImageView) findViewById(R.id.iv_back);
        searchEditText = (EditText) findViewById(R.id.et_search);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        searchButton = (TextView) findViewById(R.id.tv_search);
        suggestList = (RecyclerView) findViewById(R.id.rv_suggest);
        webView = (SuperBrowserWebView) findViewById(R.id.sb_wv);
        progressBar = (ProgressBar) findViewById(R.id.pb_bar);

        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        suggestList.setLayoutManager(new LinearLayoutManager(this));

        searchEditText.addTextChangedListener(textWatcher);

        // Losing focus hides the list and empties it, so refocusing starts from an empty list
        // until the next lookup posts results.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    suggestList.setVisibility(View.VISIBLE);
                } else {
                    suggestList.setVisibility(View.GONE);
                    suggestions.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME search actions and hardware Enter both submit; the event is checked for null
                // because IME actions may deliver none.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }
        });

        // Page callbacks drive the chrome: each new page title replaces the box text with the
        // cursor at its end, and progress events update the bar. Because autoSuggest is false
        // while a page is shown, the title setText does not start a lookup.
        webView.setUpdateSearchContent(new SuperBrowserWebView.ProgressListener() {
            @Override
            public void onTitle(String title) {
                if (isFinishing()) {
                    return;
                }
                searchEditText.setText(title);
                searchEditText.setSelection(title.length());
            }

            @Override
            public void onProgress(int progress) {
                if (isFinishing()) {
                    return;
                }
                progressBar.setProgress(progress);
            }

            @Override
            public void onBarVisibilityChanged(boolean visible) {
                if (isFinishing()) {
                    return;
                }
                progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });

        // The adapter must exist before the mode branch below, because showSearchInput and
        // hideSearchInput both end up notifying it.
        adapter = new SuggestAdapter(this, suggestions);
        suggestList.setAdapter(adapter);

        // The IS_SEARCH extra picks the starting mode; a missing extra counts as page mode.
        if (getIntent().getBooleanExtra("IS_SEARCH", false)) {
            showSearchInput();
            searchEditText.setText("");
        } else {
            hideSearchInput();
            String title = getIntent().getStringExtra("TITLE");
            String url = getIntent().getStringExtra("URL");
            if (!TextUtils.isEmpty(title)) {
                searchEditText.setText(title);
            }
            // Page mode without a url has nothing to load, so it reverts to an empty, focused
            // search box.
            if (!TextUtils.isEmpty(url)) {
                webView.loadSearchUrl(url);
            } else {
                showSearchInput();
                searchEditText.setText("");
            }
        }
        searchEditText.setOnClickListener(this);

        Analytics.logPageView("Search_Homepage", "", "Search_Homepage");
    }

    /**
     * Re-enables lookups and touch focus, then asks for the soft keyboard; a failure to show the
     * keyboard is printed and otherwise ignored.
     */
    public void showSearchInput() {
        autoSuggest = true;
        suggestList.setVisibility(View.VISIBLE);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();

        try{
            inputMethodManager.showSoftInput(searchEditText, 0);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void hideKeyboard(EditText hideEditView){
        try{
            if(inputMethodManager!=null&&inputMethodManager.isActive()&&hideEditView!=null){
                inputMethodManager.hideSoftInputFromWindow(hideEditView.getWindowToken(), 0);
            }
        }catch(Exception e){
        }
    }

    /**
     * autoSuggest is cleared first so that text set right after this call, by a search or a page
     * title, does not trigger lookups.
     */
    public void hideSearchInput() {
        autoSuggest = false;
        suggestList.setVisibility(View.GONE);
        suggestions.clear();
        adapter.notifyDataSetChanged();
        searchEditText.setFocusableInTouchMode(false);
        searchEditText.clearFocus();
        hideKeyboard(searchEditText);
    }

    /**
     * An empty keyword makes this a no-op. Otherwise pending lookups are cancelled before the
     * input is hidden so no suggestions reappear over the page.
     */
    private void search() {
        if (!TextUtils.isEmpty(keyword)) {
            Analytics.logEvent("Search_Homepage", "Search_Button_Homepage", keyword);

            handler.removeMessages(3);
            handler.removeMessages(1);
            hideSearchInput();

            String query = keyword.trim();
            if (UrlUtils.isUrl(query)) {
                webView.loadSearchUrl(query);
            } else {
                String inputUrl = "http://" + query;
                if (Patterns.WEB_URL.matcher(inputUrl).matches()) {
                    webView.loadSearchUrl("http://" + query);
                } else {
                    webView.loadSearchUrl(String.format(searchUrlTemplate, Uri.encode(query)));
                }
            }
            TaskControl.getInstance().stop();
        }
    }

    /**
     * Dispatches on suggestion.type: -1 asks to clear history, 8888 loads the suggestion's stored
     * url, and any other type resolves its text the same way search() does.
     */
    public void onSuggestionClicked(SearchSuggestion suggestion) {
        if (suggestion.type == -1) {
            clearHistory();
        } else if (suggestion.type == 8888) {
            Analytics.logEvent("Search_Homepage", "Search_History", suggestion.text);
            suggestList.setVisibility(View.GONE);
            suggestions.clear();
            adapter.notifyDataSetChanged();
            hideSearchInput();

            // Set after hideSearchInput, so this text change does not start a new lookup.
            searchEditText.setText(suggestion.text);
            webView.loadSearchUrl(suggestion.url);
            TaskControl.getInstance().stop();
        } else {
            Analytics.logEvent("Search_Homepage", "Search_Association", suggestion.text);
            suggestList.setVisibility(View.GONE);
            suggestions.clear();
            adapter.notifyDataSetChanged();
            hideSearchInput();

            String query = suggestion.text;
            if (UrlUtils.isUrl(query)) {
                webView.loadSearchUrl(query);
            } else {
                String inputUrl = "http://" + query;
                if (Patterns.WEB_URL.matcher(inputUrl).matches()) {
                    webView.loadSearchUrl(inputUrl);
                } else {
                    // The box text is replaced only when the suggestion becomes a search query;
                    // direct addresses leave it to the page title callback.
                    searchEditText.setText(query);
                    webView.loadSearchUrl(String.format(searchUrlTemplate, Uri.encode(query)));
                }
            }
            TaskControl.getInstance().stop();
        }
    }

    /**
     * HistoryClearTask calls onConfirm. The database wipe runs off the main thread, and the
     * history reload that follows reaches the list only through utilsCallback, which posts it only
     * while the box is empty.
     */
    private void clearHistory() {
        TaskExecutor.execute(new HistoryClearTask(this, new HistoryClearTask.ConfirmCallback() {
            @Override
            public void onConfirm() {
                Task.callInBackground(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        BrowserDb.getInstance().clearAll();
                        NewsDataHelper.loadHistory(utilsCallback);
                        return null;
                    }
                });
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; every view registered with this listener has a case here.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();

                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.iv_clear:
                // Clearing re-shows the input and empties the text, which through the watcher
                // schedules a history lookup.
                showSearchInput();
                searchEditText.setText("");
                break;
            case R.id.et_search:
                // Tapping the box while a page is shown makes it editable again, since
                // hideSearchInput turned off touch focus.
                showSearchInput();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back first steps through the web view's own history and leaves the screen only when
        // there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing messages and nulling the handler stops further posts, because the watcher and
        // both callbacks check the handler for null before sending.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (searchEditText!=null){
            searchEditText.removeTextChangedListener(textWatcher);
        }
        if (webView!=null){
            webView.destroy();
        }
        // Called after the web view is destroyed, ending any NewsDataHelper state tied to this
        // screen.
        NewsDataHelper.release();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the back button path, so NewsDataHelper.save happens
        // before onDestroy calls release.
        NewsDataHelper.save();
    }

    /**
     * Normalises lookup results before they reach the list. Null becomes empty, empty becomes a
     * single entry built from the current keyword, and more than eight keeps the first eight, so
     * 12 results show as 8.
     */
    static class SearchCallback implements NewsDataHelper.SuggestCallback {
        SoftReference<BrowserActivity> activityRef = null;

        public SearchCallback(BrowserActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void onSuggestionsLoaded(String keyword, List<SearchSuggestion> suggestions) {
            BrowserActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            if (suggestions == null) {
                suggestions = new ArrayList<>();
            }

            if (suggestions.isEmpty()) {
                suggestions.add(new SearchSuggestion(activity.keyword));
            }

            if (suggestions != null && suggestions.size() > 0 && suggestions.size() > 8) {
                suggestions = suggestions.subList(0, 8);
            }


            // Results are posted only if the box still holds the keyword that was looked up.
            // Results for "ab" that arrive after the user typed "abc" are dropped.
            if (activity.handler !=null && !TextUtils.isEmpty(activity.keyword) && TextUtils.equals(keyword, activity.keyword)) {
                activity.handler.sendMessage(activity.handler.obtainMessage(2, suggestions));
            }
        }
    }

    /**
     * Renders the activity's shared suggestions list directly, so getItemCount always matches the
     * list the handler changes in place.
     */
    static class SuggestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        SoftReference<BrowserActivity> activityRef = null;
        List<SearchSuggestion> suggestions;

        public SuggestAdapter(BrowserActivity activity, List<SearchSuggestion> suggestions) {
            activityRef = new SoftReference<>(activity);
            this.suggestions = suggestions;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.browser_suggest_list_item, parent, false);
            // The holder receives the activity as it is at creation time, which may be null; the
            // holder's click handler checks for that.
            return new SuggestViewHolder(itemView, activityRef.get());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SuggestViewHolder suggestHolder = (SuggestViewHolder) holder;
            SearchSuggestion suggestion = suggestions.get(position);

            BrowserActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // The suggestion is stored on the holder before the type check, so a click always acts
            // on the row currently bound.
            suggestHolder.suggestion = suggestion;
            if (suggestion.type == -1) {
                suggestHolder.contentLayout.setVisibility(View.GONE);
                suggestHolder.clearView.setVisibility(View.VISIBLE);
            } else {
                suggestHolder.contentLayout.setVisibility(View.VISIBLE);
                suggestHolder.clearView.setVisibility(View.GONE);
                if (TextUtils.isEmpty(activity.keyword)) {
                    suggestHolder.nameView.setText(suggestion.text);
                    suggestHolder.nameView.setTextColor(Color.parseColor("#333333"));
                    suggestHolder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                } else {
                    suggestHolder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    suggestHolder.nameView.setTextColor(Color.parseColor("#999999"));
                    suggestHolder.nameView.setText(DialogUtil.highlightKeyword(suggestion.text, activity.keyword));
                }
            }
        }

        @Override
        public int getItemCount() {
            return suggestions.size();
        }

        /**
         * Both the content row and the clear view send clicks to onSuggestionClicked, which
         * chooses the action from the suggestion's type.
         */
        static class SuggestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public SearchSuggestion suggestion;
            public LinearLayout contentLayout;
            public TextView nameView;
            private TextView clearView;
            private BrowserActivity activityRef;

            public SuggestViewHolder(View itemView, BrowserActivity activity) {
                super(itemView);

                activityRef = activity;
                contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                clearView = (TextView) itemView.findViewById(R.id.tv_clear_history);

                contentLayout.setOnClickListener(this);
                clearView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Ignores clicks on holders created without an activity or not yet bound to a
                // suggestion.
                if (activityRef != null && suggestion != null) {
                    activityRef.onSuggestionClicked(suggestion);
                }
            }
        }
    }
}
