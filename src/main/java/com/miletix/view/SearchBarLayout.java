/*
 * Search bar that turns each edit of its text into a query for a SearchEngine built from the list
 * given to setApps, and relays results back through a SearchCallback. Trimmed text that is empty
 * reports onSearchCleared instead of searching. Results reach onSearchResults from the engine and
 * are reposted through a Handler, so the callback runs on the thread that built this view.
 * setSearchActive opens or closes the bar and needs setAnchors called first. Opening slides the
 * search icon in from near the anchor, plays a Lottie animation, then reveals the text field and
 * notifies the SearchAnimationListener.
 */
package com.miletix.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import clean.SearchItem;
import clean.AppItem;

import com.airbnb.lottie.LottieAnimationView;
import com.miletix.filesgo.R;

import java.util.ArrayList;
import java.util.List;

public class SearchBarLayout<T extends AppItem> extends RelativeLayout implements View.OnClickListener, SearchResultListener {
    private final Context context;
    private View backButton;
    private EditText searchEditText;
    private View hiddenView;
    private View anchorView;
    private SearchCallback searchCallback;
    /**
     * Built on the first animated opening and reused afterwards, so its start offset keeps the
     * anchor position measured at that first opening.
     */
    private ValueAnimator fadeAnimator;
    private ImageView searchIcon;
    private LottieAnimationView searchAnimView;
    private InputMethodManager inputMethodManager;
    private SearchAnimationListener animatorListener;

    private SearchEngine searchEngine;
    /**
     * Created with the constructing thread's looper; onSearchResults posts through it.
     */
    private final Handler handler = new Handler();

    /**
     * onResultsReady is called from a task posted on the handler, onSearchCleared when the trimmed
     * text is empty, and onBackPressed from the back button.
     */
    public interface SearchCallback<A extends SearchItem> {
        void onSearchCleared();

        void onResultsReady(List<A> r);

        void onBackPressed();
    }

    public SearchBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_bar_d, this);


        this.backButton = view.findViewById(R.id.search_bar_back_button);
        this.searchEditText = (EditText) view.findViewById(R.id.search_bar_edit_text);
        this.searchIcon = (ImageView) view.findViewById(R.id.search_bar_search_icon);
        this.searchAnimView = (LottieAnimationView) view.findViewById(R.id.search_bar_search_anim);

        searchAnimView.setImageDrawable(getResources().getDrawable(com.syvidor.al.R.drawable.ic_search_black));
        searchAnimView.setAnimation("search_image.json");

        backButton.setOnClickListener(this);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as cleared; for "  ab " the engine receives "ab".
                String t = s.toString().trim();
                if (TextUtils.isEmpty(t)) {
                    if (SearchBarLayout.this.searchCallback != null)
                        SearchBarLayout.this.searchCallback.onSearchCleared();
                    return;
                }
                // Until setApps has built an engine, non-empty text is ignored.
                if (SearchBarLayout.this.searchEngine != null)
                    SearchBarLayout.this.searchEngine.search(t, SearchBarLayout.this);
            }
        });
    }

    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_bar_back_button) {
            if (this.searchCallback != null)
                this.searchCallback.onBackPressed();
        }
    }

    public void setAnchors(View hiddenView, View anchorView) {
        this.hiddenView = hiddenView;
        this.anchorView = anchorView;
    }

    /**
     * Each call replaces the engine, dropping any state the previous one held.
     */
    public void setApps(List<T> apps) {
        this.searchEngine = new SearchEngine<>(apps);
    }

    @Override
    public void onSearchResults(String query, ArrayList results) {
        if (this.searchCallback != null) {
            final ArrayList r = results;
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    SearchBarLayout.this.searchCallback.onResultsReady(r);
                }
            });
        }
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both return false.
     */
    public boolean isVisibleState() {
        return getVisibility() == VISIBLE;
    }

    public void setSearchActive(boolean active) {
        // Without anchors from setAnchors, the call does nothing in either direction.
        if (this.hiddenView == null || this.searchEditText == null
                || this.inputMethodManager == null) return;

        if (active) {
            // INVISIBLE rather than GONE keeps the hidden view's space in the layout.
            this.hiddenView.setVisibility(View.INVISIBLE);
            this.searchEditText.requestFocus();
            animateVisibility(true);
            inputMethodManager.showSoftInput(
                    this.searchEditText, 0);
        } else {
            this.hiddenView.setVisibility(View.VISIBLE);
            // Clearing the text fires afterTextChanged with empty input, so the callback gets
            // onSearchCleared before the bar hides.
            this.searchEditText.setText("");
            animateVisibility(false);
            inputMethodManager.
                    hideSoftInputFromWindow(
                    this.searchEditText.getWindowToken(), 0);
            if (null != searchEngine)
                searchEngine.reset(true);
        }
    }

    private void animateVisibility(boolean show) {
        // Below API 21, or while detached, the change is applied at once and the animation
        // listener is never notified.
        boolean animate = Build.VERSION.SDK_INT >= 21 && ViewCompat.isAttachedToWindow(this);
        if (!animate) {
            if (show) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
            return;
        }
        // A hidden cursor and transparent text keep the field out of view until the Lottie
        // animation ends.
        this.searchEditText.setCursorVisible(false);
        // With the anchor's left edge at L, the icon starts at L minus qb_px_40 plus qb_px_8 and
        // slides to 0. With no anchor it starts at qb_px_8.
        int pos = this.anchorView == null ? 0 : (int) (this.anchorView.getLeft() - context.getResources().getDimension(com.syvidor.al.R.dimen.qb_px_40));
        if (show) {
            setVisibility(VISIBLE);
            this.searchIcon.setVisibility(VISIBLE);
            this.searchEditText.setAlpha(0.f);

            if (null == fadeAnimator) {
                fadeAnimator = ValueAnimator.ofFloat(
                        pos + context.getResources().getDimension(com.syvidor.al.R.dimen.qb_px_8), 0.0f);
                fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        SearchBarLayout.this.searchIcon.setTranslationX(value);
                    }
                });

                fadeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        SearchBarLayout.this.searchIcon.setVisibility(INVISIBLE);
                        SearchBarLayout.this.searchAnimView.setVisibility(View.VISIBLE);
                        SearchBarLayout.this.searchAnimView.playAnimation();
                    }
                });
            }
            // Starts the icon slide; when it ends, the icon is hidden and the Lottie animation
            // plays in its place.
            fadeAnimator.setDuration(300);
            fadeAnimator.start();

            // Listeners are cleared first so repeated openings do not stack end callbacks on the
            // Lottie view.
            this.searchAnimView.removeAllAnimatorListeners();
            this.searchAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    SearchBarLayout.this.searchAnimView.setVisibility(INVISIBLE);
                    SearchBarLayout.this.searchEditText.setAlpha(1.f);
                    SearchBarLayout.this.searchEditText.setCursorVisible(true);
                    if (animatorListener != null) {
                        animatorListener.onAnimationDone();
                    }
                }
            });
        } else {
            // Closing is immediate, with no animation.
            setVisibility(GONE);
        }
    }

    public void setAnimatorListener(SearchAnimationListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    /**
     * Returns false when anchors are missing. Otherwise it returns whether the bar was visible
     * and, if it was, closes it through setSearchActive(false).
     */
    public boolean hideIfVisible() {
        if (this.hiddenView == null) return false;

        boolean visible;
        try {
            visible = (getVisibility() == View.VISIBLE);
        } catch (Exception e) {
            visible = true;
        } finally {
            if (getVisibility() == View.VISIBLE) {
                setSearchActive(false);
            }
        }
        return visible;
    }

    /**
     * The argument is hint text, set as it is.
     */
    public void setEditSearchHint(String id) {
        if (null != searchEditText) {
            searchEditText.setHint(id);
        }
    }
}
