/*
 * Shows a four-step guide screen: a styled title, a looping banner of step pages that each play a
 * repeating hand animation, a row of numbered step indicators, and two description lines that
 * change with the page. The four step entries live in one companion list. Both the banner adapter
 * and the indicator adapter read it, and the indicator adapter also writes each entry's selected
 * flag, so that list is the state tying them together. onCreate binds the title, builds the
 * indicator row, then wires the banner's page-change listener, which on each selection updates the
 * indicator and rewrites both description texts. That listener is run once by hand for page 0 so
 * the screen starts consistent, and close, back and the main button each report an event through
 * EventTracker.
 */
package com.galmera.hulkadguidesdk.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clean.DimensionConverter
import clean.EventTracker

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.common.base.Supplier
import com.galmera.hulkadguidesdk.R
import com.galmera.hulkadguidesdk.util.ClickListener
import com.galmera.hulkadguidesdk.util.DensityUtils
import com.galmera.hulkadguidesdk.util.HighlightTextSpan
import com.galmera.hulkadguidesdk.util.LayoutUtils
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnPageChangeListener

import java.util.concurrent.TimeUnit

import org.diversion.utility.ui.AnimationEffectButton

/**
 * Besides its views, this activity holds only the statsReported flag; the step list and
 * cleanClickListener sit in the companion and are shared.
 */
class AdGuideDialogActivity : AppCompatActivity() {

    /**
     * Companion members exist once per process and are shared by every instance of this activity,
     * so a selected flag set through one instance is still set when the next instance opens.
     */
    companion object {
        /**
         * List order is page order for the banner and slot order for the indicator row. The list
         * itself is read-only, but each entry's selected flag is mutable, and all four start false
         * until updateSelection marks one.
         */
        private val items = listOf(
            BannerItem(R.layout.ares_item_ad_guide_step1, false),
            BannerItem(R.layout.ares_item_ad_guide_step2, false),
            BannerItem(R.layout.ares_item_ad_guide_step3, false),
            BannerItem(R.layout.ares_item_ad_guide_step4, false)
        )
        @JvmField
        var cleanClickListener: CleanClickListener? = null
    }

    /**
     * Not saved in the instance state, so an activity recreated after a configuration change
     * starts at false and reports the show event again.
     */
    private var statsReported = false

    /**
     * setupIndicator must run before setupBanner. setupBanner immediately calls onPageSelected(0),
     * which looks up the indicator's adapter, and with no adapter yet the cast would yield null
     * and page 0 would not be marked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ad_guide_activity_dialog)

        // The close control goes through closeDialog so the close event is tracked before the
        // activity finishes.
        findViewById<FrameLayout>(R.id.fl_close).setOnClickListener(object : ClickListener() {
            override fun onClicked(v: View) {
                closeDialog()
            }
        })

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvDesc1 = findViewById<TextView>(R.id.tv_desc1)
        val tvDesc2 = findViewById<TextView>(R.id.tv_desc2)
        val indicatorRecyclerView = findViewById<RecyclerView>(R.id.indicatorRecyclerView)
        // The generic arguments must match what setupBanner installs, a GuideBannerAdapter over
        // BannerItem.
        val banner = findViewById<Banner<BannerItem, GuideBannerAdapter>>(R.id.banner)

        // The title is built once; only the two description views change afterwards, inside the
        // page listener.
        bindTitle(tvTitle)
        setupIndicator(indicatorRecyclerView)
        setupBanner(banner, tvDesc1, tvDesc2, indicatorRecyclerView)

        // The event is tracked before the callback runs, so it is recorded even when
        // cleanClickListener is null. The callback receives this activity, which leaves it able to
        // finish or navigate from it.
        findViewById<AnimationEffectButton>(R.id.button).setOnClickListener (object : ClickListener() {
            override fun onClicked(v: View) {
                EventTracker.trackEvent("clean_button")
                cleanClickListener?.onCleanClick(this@AdGuideDialogActivity)
            }
        })
    }

    /**
     * onResume runs on first display and again after every return to the foreground.
     */
    override fun onResume() {
        super.onResume()

        // The flag limits the show event to the first resume of this instance.
        if (!statsReported) {
            statsReported = true
            EventTracker.trackShow()
        }
    }

    /**
     * Builds one string and styles it with three adjacent spans that together cover every
     * character. For example, if easy has 2 characters the spans are [0, 2), [2, 5) and [5, end).
     */
    private fun bindTitle(tvTitle: TextView) {
        val easy = getString(R.string.ares_easy)
        val step = getString(R.string.ares_step)
        val quickWithdrawal = getString(R.string.ares_quick_withdrawal)
        // Two spaces separate the step word from the withdrawal text, and both spaces count toward
        // stepTitle.length.
        val stepTitle = "$step  $quickWithdrawal"
        // The digit is written with one space on each side, so " 4 " is exactly three characters;
        // the +3 offsets below depend on that count.
        val text = "$easy 4 $stepTitle"
        val spannableString = SpannableStringBuilder(text)
        // Sizes go through DensityUtils.spToPx because TextAppearanceSpan takes its text size in
        // pixels, not sp. This first span styles only the easy text, at 22sp bold black.
        spannableString.setSpan(
            TextAppearanceSpan(
                /* family = */ null,
                /* style = */ Typeface.BOLD,
                /* textSize = */ DimensionConverter.toInt(
                    DensityUtils.spToPx(
                        this,
                        22f
                    )
                ),
                /* textColor = */ ColorStateList.valueOf(resolveColor(R.color.black)),
                /* textColorLink = */ null
            ),
            0,
            easy.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Covers easy.length up to easy.length + 3, the " 4 " with its spaces, at 24sp red. That
        // makes the number larger than the 22sp text around it.
        spannableString.setSpan(
            HighlightTextSpan(
                /* family = */ null,
                /* style = */ Typeface.BOLD,
                /* textSize = */ DimensionConverter.toInt(
                    DensityUtils.spToPx(
                        this,
                        24f
                    )
                ),
                /* textColor = */ ColorStateList.valueOf(resolveColor(R.color.red)),
                /* textColorLink = */ null
            ),
            easy.length,
            easy.length + 3,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Ends at easy.length + 3 + stepTitle.length, which is the full length of text, so this
        // span reaches the last character.
        spannableString.setSpan(
            HighlightTextSpan(
                /* family = */ null,
                /* style = */ Typeface.BOLD,
                /* textSize = */ DimensionConverter.toInt(
                    DensityUtils.spToPx(
                        this,
                        22f
                    )
                ),
                /* textColor = */ ColorStateList.valueOf(resolveColor(R.color.black)),
                /* textColorLink = */ null
            ),
            easy.length + 3,
            easy.length + 3 + stepTitle.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        tvTitle.text = spannableString
    }

    /**
     * Sets the indicator row up as a horizontal list with fixed spacing and an IndicatorAdapter
     * that reads the companion items.
     */
    private fun setupIndicator(indicatorRecyclerView: RecyclerView) {
        indicatorRecyclerView.layoutManager = LinearLayoutManager(
            /* context = */ this@AdGuideDialogActivity,
            /* orientation = */ LinearLayoutManager.HORIZONTAL,
            /* reverseLayout = */ false
        )

        // DividerItemDecoration in horizontal orientation offsets each item by its drawable's
        // intrinsic width, and it does so after every item, including the last.
        val dividerItemDecoration = DividerItemDecoration(
            /* context = */ this@AdGuideDialogActivity,
            /* orientation = */ DividerItemDecoration.HORIZONTAL
        )

        // The drawable is used for its size: setSize gives it an intrinsic width of 8dp, and that
        // width becomes the gap between indicators.
        val drawable = GradientDrawable()
        // toInt drops any fractional pixel left by the dp conversion.
        val space = DensityUtils.dpToPx(indicatorRecyclerView.context, 8f).toInt()
        drawable.setSize(space, 0)
        dividerItemDecoration.setDrawable(drawable)

        indicatorRecyclerView.addItemDecoration(dividerItemDecoration)

        // The adapter must be set here, before setupBanner runs, because onPageSelected reads it
        // back through indicatorRecyclerView.adapter.
        indicatorRecyclerView.adapter = IndicatorAdapter()
    }

    /**
     * Installs the page adapter and autoplay, then a listener that keeps the indicator and both
     * description texts in step with the current page.
     */
    private fun setupBanner(
        banner: Banner<BannerItem, GuideBannerAdapter>,
        tvDesc1: TextView,
        tvDesc2: TextView,
        indicatorRecyclerView: RecyclerView
    ) {
        // The adapter draws its data from the companion items list. The second argument turns on
        // the banner's looping, which is why GuideBannerAdapter maps positions through
        // getRealPosition.
        banner.setAdapter(GuideBannerAdapter(), true)
        // Registers the banner with this activity's lifecycle so the library can follow the
        // activity's state.
        banner.addBannerLifecycleObserver(this@AdGuideDialogActivity);
        // Pages advance every 2000 ms.
        banner.setLoopTime(TimeUnit.SECONDS.toMillis(2))

        // Only onPageSelected does work; the other two callbacks are left empty.
        val onPageChangeListener = object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Expects a position from 0 to 3 matching the items list. Any other value still
            // reaches updateSelection, which bounds-checks it, but matches no when branch, so both
            // texts stay as they were.
            override fun onPageSelected(position: Int) {
                // The as? cast gives null if the adapter is missing or of another type, and then
                // the indicator update is skipped.
                val indicatorAdapter =
                    indicatorRecyclerView.adapter as? IndicatorAdapter?
                indicatorAdapter?.updateSelection(position)
                // Each branch fully restyles tvDesc1 and builds tvDesc2 anew, so no size, color or
                // span from the previous page carries over.
                when (position) {
                    0 -> {
                        // TextView.setTextSize(float) takes sp, unlike the pixel sizes the spans
                        // use.
                        tvDesc1.textSize = 18f
                        tvDesc1.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                        tvDesc1.setTextColor(resolveColor(R.color.black))
                        tvDesc1.text = getString(R.string.ares_click_to_download_app)
                        // The text is the prefix, then " 0.75 ", then the currency and reward
                        // strings. With a prefix of length P, the spans below cover [0, P), [P, P
                        // + 6) and [P + 6, end).
                        val text =
                            getString(R.string.ares_get_the_highest) + " 0.75 " + (getString(R.string.ares_yuan) + getString(
                                R.string.ares_money_reward
                            ))
                        // The prefix string is fetched again for every offset, so all offsets are
                        // measured against the same resource text the string was built from.
                        tvDesc2.text = SpannableStringBuilder(text).apply {
                            setSpan(
                                TextAppearanceSpan(
                                    /* family = */ null,
                                    /* style = */ Typeface.NORMAL,
                                    /* textSize = */ DimensionConverter.toInt(
                                        DensityUtils.spToPx(
                                            this@AdGuideDialogActivity,
                                            13f
                                        )
                                    ),
                                    /* textColor = */ ColorStateList.valueOf(
                                        resolveColor(
                                            R.color.ares_color_FF5B00
                                        )
                                    ),
                                    /* textColorLink = */ null
                                ),
                                0,
                                getString(R.string.ares_get_the_highest).length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            // The 6 is the length of " 0.75 " including both spaces. Only this
                            // span is bold and red; the spans on either side are normal weight.
                            setSpan(
                                HighlightTextSpan(
                                    /* family = */ null,
                                    /* style = */ Typeface.BOLD,
                                    /* textSize = */ DimensionConverter.toInt(
                                        DensityUtils.spToPx(
                                            this@AdGuideDialogActivity,
                                            13f
                                        )
                                    ),
                                    /* textColor = */ ColorStateList.valueOf(
                                        resolveColor(
                                            R.color.red
                                        )
                                    ),
                                    /* textColorLink = */ null
                                ),
                                getString(R.string.ares_get_the_highest).length,
                                getString(R.string.ares_get_the_highest).length + 6,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            // The end offset adds the combined currency and reward length, so this
                            // span closes exactly at the end of text.
                            setSpan(
                                HighlightTextSpan(
                                    /* family = */ null,
                                    /* style = */ Typeface.NORMAL,
                                    /* textSize = */ DimensionConverter.toInt(
                                        DensityUtils.spToPx(
                                            this@AdGuideDialogActivity,
                                            13f
                                        )
                                    ),
                                    /* textColor = */ ColorStateList.valueOf(
                                        resolveColor(
                                            R.color.ares_color_FF5B00
                                        )
                                    ),
                                    /* textColorLink = */ null
                                ),
                                getString(R.string.ares_get_the_highest).length + 6,
                                getString(R.string.ares_get_the_highest).length + 6 + (getString(
                                    R.string.ares_yuan
                                ) + getString(R.string.ares_money_reward)).length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }

                    // Same layout as page 0 with a different first line. " 1.25 " is also six
                    // characters, so the +6 offsets are unchanged.
                    1 -> {
                        tvDesc1.textSize = 18f
                        tvDesc1.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                        tvDesc1.setTextColor(resolveColor(R.color.black))
                        tvDesc1.text = getString(R.string.ares_click_to_install_app)
                        val text =
                            getString(R.string.ares_get_the_highest) + " 1.25 " + (getString(R.string.ares_yuan) + getString(
                                R.string.ares_money_reward
                            ))
                        // Its three spans mirror page 0's: orange prefix, bold red amount, orange
                        // tail.
                        tvDesc2.text = SpannableStringBuilder(text).apply {
                            setSpan(
                                TextAppearanceSpan(
                                    /* family = */ null,
                                    /* style = */ Typeface.NORMAL,
                                    /* textSize = */ DimensionConverter.toInt(
                                        DensityUtils.spToPx(
                                            this@AdGuideDialogActivity,
                                            13f
                                        )
                                    ),
                                    /* textColor = */ ColorStateList.valueOf(
                                        resolveColor(
                                            R.color.ares_color_FF5B00
                                        )
                                    ),
                                    /* textColorLink = */ null
                                ),
                                0,
                                getString(R.string.ares_get_the_highest).length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            setSpan(
                                HighlightTextSpan(
                                    /* family = */ null,
                                    /* style = */ Typeface.BOLD,
                                    /* textSize = */ DimensionConverter.toInt(
                                        DensityUtils.spToPx(
                                            this@AdGuideDialogActivity,
                                            13f
                                        )
                                    ),
                                    /* textColor = */ ColorStateList.valueOf(
                                        resolveColor(
                                            R.color.red
                                        )
                                    ),
                                    /* textColorLink = */ null
                                ),
                                getString(R.string.ares_get_the_highest).length,
                                getString(R.string.ares_get_the_highest).length + 6,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            setSpan(
                                HighlightTextSpan(
                                    /* family = */ null,
                                    /* style = */ Typeface.NORMAL,
                                    /* textSize = */ DimensionConverter.toInt(
                                        DensityUtils.spToPx(
                                            this@AdGuideDialogActivity,
                                            13f
                                        )
                                    ),
                                    /* textColor = */ ColorStateList.valueOf(
                                        resolveColor(
                                            R.color.ares_color_FF5B00
                                        )
                                    ),
                                    /* textColorLink = */ null
                                ),
                                getString(R.string.ares_get_the_highest).length + 6,
                                getString(R.string.ares_get_the_highest).length + 6 + (getString(
                                    R.string.ares_yuan
                                ) + getString(R.string.ares_money_reward)).length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }

                    // " 0.5 " is five characters, so this page's offsets use +5 instead of +6.
                    2 -> {
                        tvDesc1.textSize = 18f
                        tvDesc1.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                        tvDesc1.setTextColor(resolveColor(R.color.black))
                        tvDesc1.text = getString(R.string.ares_click_to_open_app)
                        val text =
                            getString(R.string.ares_get_the_highest) + " 0.5 " + (getString(R.string.ares_yuan) + getString(
                                R.string.ares_money_reward
                            ))
                        tvDesc2.text = SpannableStringBuilder(text).apply {
                            setSpan(
                                TextAppearanceSpan(
                                    /* family = */ null,
                                    /* style = */ Typeface.NORMAL,
                                    /* textSize = */ DimensionConverter.toInt(
                                        DensityUtils.spToPx(
                                            this@AdGuideDialogActivity,
                                            13f
                                        )
                                    ),
                                    /* textColor = */ ColorStateList.valueOf(
                                        resolveColor(
                                            R.color.ares_color_FF5B00
                                        )
                                    ),
                                    /* textColorLink = */ null
                                ),
                                0,
                                getString(R.string.ares_get_the_highest).length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            // Five characters here: the space, "0.5" and the trailing space.
                            setSpan(
                                HighlightTextSpan(
                                    /* family = */ null,
                                    /* style = */ Typeface.BOLD,
                                    /* textSize = */ DimensionConverter.toInt(
                                        DensityUtils.spToPx(
                                            this@AdGuideDialogActivity,
                                            13f
                                        )
                                    ),
                                    /* textColor = */ ColorStateList.valueOf(
                                        resolveColor(
                                            R.color.red
                                        )
                                    ),
                                    /* textColorLink = */ null
                                ),
                                getString(R.string.ares_get_the_highest).length,
                                getString(R.string.ares_get_the_highest).length + 5,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            // The tail span starts at P + 5 and ends at the full text length,
                            // leaving no gap after the amount span.
                            setSpan(
                                HighlightTextSpan(
                                    /* family = */ null,
                                    /* style = */ Typeface.NORMAL,
                                    /* textSize = */ DimensionConverter.toInt(
                                        DensityUtils.spToPx(
                                            this@AdGuideDialogActivity,
                                            13f
                                        )
                                    ),
                                    /* textColor = */ ColorStateList.valueOf(
                                        resolveColor(
                                            R.color.ares_color_FF5B00
                                        )
                                    ),
                                    /* textColorLink = */ null
                                ),
                                getString(R.string.ares_get_the_highest).length + 5,
                                getString(R.string.ares_get_the_highest).length + 5 + (getString(
                                    R.string.ares_yuan
                                ) + getString(R.string.ares_money_reward)).length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }

                    // The last page uses a different prefix, ares_highest_daily, and every offset
                    // in this branch is measured from that string's length.
                    3 -> {
                        tvDesc1.textSize = 18f
                        tvDesc1.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                        tvDesc1.setTextColor(resolveColor(R.color.black))
                        tvDesc1.text =
                            getString(R.string.ares_click_on_the_benefits_page_to_withdraw)
                        // " 2.5 " is five characters, so the offsets use +5 as on page 2.
                        val text =
                            getString(R.string.ares_highest_daily) + " 2.5 " + (getString(R.string.ares_yuan) + getString(
                                R.string.ares_money_reward
                            ))
                        tvDesc2.text = SpannableStringBuilder(text).apply {
                            setSpan(
                                TextAppearanceSpan(
                                    /* family = */ null,
                                    /* style = */ Typeface.NORMAL,
                                    /* textSize = */ DimensionConverter.toInt(
                                        DensityUtils.spToPx(
                                            this@AdGuideDialogActivity,
                                            13f
                                        )
                                    ),
                                    /* textColor = */ ColorStateList.valueOf(
                                        resolveColor(
                                            R.color.ares_color_FF5B00
                                        )
                                    ),
                                    /* textColorLink = */ null
                                ),
                                0,
                                getString(R.string.ares_highest_daily).length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            // Covers " 2.5 " in bold red, from the prefix length to the prefix
                            // length plus 5.
                            setSpan(
                                HighlightTextSpan(
                                    /* family = */ null,
                                    /* style = */ Typeface.BOLD,
                                    /* textSize = */ DimensionConverter.toInt(
                                        DensityUtils.spToPx(
                                            this@AdGuideDialogActivity,
                                            13f
                                        )
                                    ),
                                    /* textColor = */ ColorStateList.valueOf(
                                        resolveColor(
                                            R.color.red
                                        )
                                    ),
                                    /* textColorLink = */ null
                                ),
                                getString(R.string.ares_highest_daily).length,
                                getString(R.string.ares_highest_daily).length + 5,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            setSpan(
                                HighlightTextSpan(
                                    /* family = */ null,
                                    /* style = */ Typeface.NORMAL,
                                    /* textSize = */ DimensionConverter.toInt(
                                        DensityUtils.spToPx(
                                            this@AdGuideDialogActivity,
                                            13f
                                        )
                                    ),
                                    /* textColor = */ ColorStateList.valueOf(
                                        resolveColor(
                                            R.color.ares_color_FF5B00
                                        )
                                    ),
                                    /* textColorLink = */ null
                                ),
                                getString(R.string.ares_highest_daily).length + 5,
                                getString(R.string.ares_highest_daily).length + 5 + (getString(
                                    R.string.ares_yuan
                                ) + getString(R.string.ares_money_reward)).length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }
        // The listener only reacts to later page changes; it is not called for the page already
        // showing when it is added.
        banner.addOnPageChangeListener(onPageChangeListener)
        // Calling the listener by hand marks indicator 0 and fills both description texts before
        // the first page-change event arrives.
        onPageChangeListener.onPageSelected(0)
    }



    /**
     * ContextCompat.getColor resolves the resource through this activity, so themed color values
     * follow the activity's configuration.
     */
    private fun resolveColor(@ColorRes colorResId: Int): Int {
        return ContextCompat.getColor(this@AdGuideDialogActivity, colorResId)
    }

    /**
     * Adapter for the banner pages. Each page is inflated from the layout resource stored in its
     * BannerItem, and each page gets its own hand animation.
     */
    class GuideBannerAdapter :
        BannerAdapter<BannerItem, RecyclerView.ViewHolder>(items) {

        /**
         * Returns the page's layout id as its view type, so each of the four layouts gets its own
         * view type. With looping on, the adapter position is first mapped back to an index into
         * items by getRealPosition.
         */
        override fun getItemViewType(position: Int): Int {
            val id = getData(getRealPosition(position)).layoutRes
            return id
        }

        /**
         * viewType here is the layout id returned by getItemViewType, which inflateItemView
         * inflates directly.
         */
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return inflateItemView(parent, viewType)
        }

        /**
         * position and size are passed through to bindItem as received.
         */
        override fun onBindView(
            holder: RecyclerView.ViewHolder,
            data: BannerItem,
            position: Int,
            size: Int
        ) {
            bindItem(holder, data, position, size)
        }

        /**
         * Inflates the given layout against parent so the root's own layout attributes are read,
         * without attaching it.
         */
        private fun inflateItemView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                /* resource = */ viewType,
                /* root = */ parent,
                /* attachToRoot = */ false
            )
            // Whatever size the layout's root declares, each page is then forced to fill the
            // banner in both directions.
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            itemView.layoutParams = layoutParams
            return BannerViewHolder(itemView)
        }

        /**
         * Attaches the hand animation to the page's LottieAnimationView. Every step layout must
         * contain a view with id animationView, because findViewById is not null-checked here.
         */
        private fun bindItem(
            holder: RecyclerView.ViewHolder,
            data: BannerItem,
            position: Int,
            size: Int
        ) {
            // A non-recyclable holder is not reused for another position, so each page keeps its
            // own animation view.
            holder.setIsRecyclable(false)
            val context = holder.itemView.context
            val animationView =
                holder.itemView.findViewById<LottieAnimationView>(R.id.animationView)

            // Stops an animation that is still running before a new one is set on the same view.
            if (animationView.isAnimating) {
                animationView.cancelAnimation()
            }

            // fromAssetSync parses the composition from assets on the calling thread during every
            // bind. The supplier provides the drawable that LayoutUtils receives alongside it.
            LayoutUtils.setLottieAnimation(
                /* view = */ animationView,
                com.airbnb.lottie.LottieCompositionFactory.fromAssetSync(context, "lotties/hand/data.json"),
                /* supplier = */ HandAnimationSupplier
            )
        }

        /**
         * Each get() builds a new LottieDrawable, so no two page bindings share one instance.
         */
        object HandAnimationSupplier : Supplier<LottieDrawable> {
            /**
             * Each call returns a newly built, already playing drawable.
             */
            override fun get(): LottieDrawable {
                return createHandAnimation()
            }

            /**
             * The image folder sits next to the data.json that bindItem loads, so the
             * composition's images come from the same hand directory.
             */
            private fun createHandAnimation() = LottieDrawable().apply {
                setImagesAssetsFolder("lotties/hand")
                // -1 is Lottie's infinite repeat count, so the hand animation never stops by
                // itself.
                setRepeatCount(-1)
                // Mode 1 is Lottie's restart mode: each loop begins again from the first frame
                // instead of reversing.
                setRepeatMode(1)
                playAnimation()
            }
        }

        /**
         * A plain holder. The animation view is looked up by id on each bind rather than stored
         * here.
         */
        class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }

    /**
     * layoutRes serves as the page layout, the banner view type and the key that picks indicator
     * drawables. selected is a var because updateSelection flips it in place, and since this is a
     * data class, equality also compares it.
     */
    data class BannerItem(
        @LayoutRes
        val layoutRes: Int,
        var selected: Boolean
    )

    /**
     * Shows one indicator per entry in the companion items list. It reads that list directly
     * rather than the banner's data and keeps the selection in the entries' selected flags.
     */
    class IndicatorAdapter : RecyclerView.Adapter<IndicatorAdapter.IndicatorViewHolder>() {

        /**
         * Moves the single selected flag. For example, if entry 1 is selected and position is 2,
         * entry 1 is cleared and redrawn and entry 2 is set and redrawn. Passing 1 again returns
         * at once, and passing 5 only clears the old entry, leaving none selected.
         */
        fun updateSelection(position: Int) {
            // The flags are the only record of the current selection; indexOfFirst gives -1 when
            // nothing is selected yet, as on first use.
            val previousSelectedIndex = items.indexOfFirst { it.selected }
            if (position == previousSelectedIndex) {
                return
            }
            // The bounds check skips the clearing step when nothing was selected.
            if (previousSelectedIndex != -1 && previousSelectedIndex < items.size) {
                items[previousSelectedIndex].selected = false
                // notifyItemChanged redraws only the affected rows, so onBindViewHolder reapplies
                // size and image for just those two.
                notifyItemChanged(previousSelectedIndex)
            }
            // Out-of-range positions are ignored here.
            if (position != -1 && position < items.size) {
                items[position].selected = true
                notifyItemChanged(position)
            }
        }

        /**
         * Always four indicators, one per entry in items.
         */
        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Picks size, margin and image from the entry's layout and selected flag. Every branch
         * sets all three, so a redrawn row never keeps the look of its previous state.
         */
        override fun onBindViewHolder(holder: IndicatorViewHolder, position: Int) {
            val imageView = holder.imageView
            val context = imageView.context
            val bannerItem = items[position]
            // An entry whose layoutRes matches none of the four step layouts falls through every
            // branch and leaves the view as last bound.
            when (bannerItem.layoutRes) {
                R.layout.ares_item_ad_guide_step1 -> {
                    if (bannerItem.selected) {
                        // Selected indicators are 24dp with no top margin. Unselected ones are
                        // 12dp with a 6dp top margin, so the two states differ in both size and
                        // vertical offset.
                        val indicatorSize = DensityUtils.dpToPx(context, 24f).toInt()
                        LayoutUtils.modifyLayoutParams(
                            view = imageView,
                            layoutParamsConsumer = Step1SelectedIndicatorConsumer(
                                size = indicatorSize,
                                context = context
                            )
                        )
                        // FIT_XY stretches the drawable to the square set by the layout params.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY)
                        imageView.setImageDrawable(
                            AppCompatResources.getDrawable(
                                /* context = */ context,
                                /* id = */ R.drawable.ares_ic_ad_guide_number1
                            )
                        )
                    } else {
                        // Unselected indicators of every step share the same empty drawable and
                        // differ only in which consumer class sets their params.
                        val indicatorSize = DensityUtils.dpToPx(context, 12f).toInt()
                        LayoutUtils.modifyLayoutParams(
                            view = imageView,
                            layoutParamsConsumer = Step1IndicatorConsumer(
                                size = indicatorSize,
                                context = context
                            )
                        )
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY)
                        imageView.setImageDrawable(
                            AppCompatResources.getDrawable(
                                /* context = */ context,
                                /* id = */ R.drawable.ares_ic_ad_guide_number_empty
                            )
                        )
                    }
                }

                // Same pattern as step 1, with number drawable 2 when selected.
                R.layout.ares_item_ad_guide_step2 -> {
                    if (bannerItem.selected) {
                        val indicatorSize = DensityUtils.dpToPx(context, 24f).toInt()
                        LayoutUtils.modifyLayoutParams(
                            view = imageView,
                            layoutParamsConsumer = Step2SelectedIndicatorConsumer(
                                size = indicatorSize,
                                context = context
                            )
                        )
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY)
                        imageView.setImageDrawable(
                            AppCompatResources.getDrawable(
                                /* context = */ context,
                                /* id = */ R.drawable.ares_ic_ad_guide_number2
                            )
                        )
                    } else {
                        val indicatorSize = DensityUtils.dpToPx(context, 12f).toInt()
                        LayoutUtils.modifyLayoutParams(
                            view = imageView,
                            layoutParamsConsumer = Step2IndicatorConsumer(
                                size = indicatorSize,
                                context = context
                            )
                        )
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY)
                        imageView.setImageDrawable(
                            AppCompatResources.getDrawable(
                                /* context = */ context,
                                /* id = */ R.drawable.ares_ic_ad_guide_number_empty
                            )
                        )
                    }
                }

                // Same pattern as step 1, with number drawable 3 when selected.
                R.layout.ares_item_ad_guide_step3 -> {
                    if (bannerItem.selected) {
                        val indicatorSize = DensityUtils.dpToPx(context, 24f).toInt()
                        LayoutUtils.modifyLayoutParams(
                            view = imageView,
                            layoutParamsConsumer = Step3SelectedIndicatorConsumer(
                                size = indicatorSize,
                                context = context
                            )
                        )
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY)
                        imageView.setImageDrawable(
                            AppCompatResources.getDrawable(
                                /* context = */ context,
                                /* id = */ R.drawable.ares_ic_ad_guide_number3
                            )
                        )
                    } else {
                        val indicatorSize = DensityUtils.dpToPx(context, 12f).toInt()
                        LayoutUtils.modifyLayoutParams(
                            view = imageView,
                            layoutParamsConsumer = Step3IndicatorConsumer(
                                size = indicatorSize,
                                context = context
                            )
                        )
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY)
                        imageView.setImageDrawable(
                            AppCompatResources.getDrawable(
                                /* context = */ context,
                                /* id = */ R.drawable.ares_ic_ad_guide_number_empty
                            )
                        )
                    }
                }

                // Same pattern as step 1, with number drawable 4 when selected.
                R.layout.ares_item_ad_guide_step4 -> {
                    if (bannerItem.selected) {
                        val indicatorSize = DensityUtils.dpToPx(context, 24f).toInt()
                        LayoutUtils.modifyLayoutParams(
                            view = imageView,
                            layoutParamsConsumer = Step4SelectedIndicatorConsumer(
                                size = indicatorSize,
                                context = context
                            )
                        )
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY)
                        imageView.setImageDrawable(
                            AppCompatResources.getDrawable(
                                /* context = */ context,
                                /* id = */ R.drawable.ares_ic_ad_guide_number4
                            )
                        )
                    } else {
                        val indicatorSize = DensityUtils.dpToPx(context, 12f).toInt()
                        LayoutUtils.modifyLayoutParams(
                            view = imageView,
                            layoutParamsConsumer = Step4IndicatorConsumer(
                                size = indicatorSize,
                                context = context
                            )
                        )
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY)
                        imageView.setImageDrawable(
                            AppCompatResources.getDrawable(
                                /* context = */ context,
                                /* id = */ R.drawable.ares_ic_ad_guide_number_empty
                            )
                        )
                    }
                }
            }
        }

        /**
         * Each row is a bare ImageView created in code. Its WRAP_CONTENT params are a starting
         * point that onBindViewHolder then changes.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndicatorViewHolder {
            val imageView = ImageView(parent.context)
            // RecyclerView.LayoutParams is used because it carries the margins the indicator
            // consumers set.
            val layoutParams = RecyclerView.LayoutParams(
                /* width = */ RecyclerView.LayoutParams.WRAP_CONTENT,
                /* height = */ RecyclerView.LayoutParams.WRAP_CONTENT
            )
            imageView.layoutParams = layoutParams
            return IndicatorViewHolder(imageView)
        }

        /**
         * Exposes the ImageView directly so binding needs no findViewById.
         */
        class IndicatorViewHolder(
            val imageView: ImageView
        ) : RecyclerView.ViewHolder(imageView)

        /**
         * Sets an unselected step 1 indicator to a square of the given pixel size with a 6dp top
         * margin.
         */
        class Step1IndicatorConsumer(
            val size: Int,
            val context: Context
        ) : Consumer<RecyclerView.LayoutParams> {

            /**
             * Called with the layout params passed from LayoutUtils.modifyLayoutParams.
             */
            override fun accept(t: RecyclerView.LayoutParams) {
                applyLayout(t)
            }

            private fun applyLayout(layoutParams: RecyclerView.LayoutParams) {
                // size arrives already in pixels from the caller; only the margin is converted
                // here.
                layoutParams.height = size
                layoutParams.width = size
                layoutParams.topMargin = DensityUtils.dpToPx(context, 6f).toInt()
            }
        }

        /**
         * Sets a selected step 1 indicator to a square of the given pixel size and removes the top
         * margin.
         */
        class Step1SelectedIndicatorConsumer(
            val size: Int,
            val context: Context
        ) : Consumer<RecyclerView.LayoutParams> {

            override fun accept(t: RecyclerView.LayoutParams) {
                applyLayout(t)
            }

            private fun applyLayout(layoutParams: RecyclerView.LayoutParams) {
                layoutParams.height = size
                layoutParams.width = size
                // 0dp converts to 0 pixels at any density.
                layoutParams.topMargin = DensityUtils.dpToPx(context, 0f).toInt()
            }
        }

        /**
         * Unselected step 2: square of the given pixel size with a 6dp top margin.
         */
        class Step2IndicatorConsumer(
            val size: Int,
            val context: Context
        ) : Consumer<RecyclerView.LayoutParams> {

            override fun accept(t: RecyclerView.LayoutParams) {
                applyLayout(t)
            }

            private fun applyLayout(layoutParams: RecyclerView.LayoutParams) {
                layoutParams.height = size
                layoutParams.width = size
                layoutParams.topMargin = DensityUtils.dpToPx(context, 6f).toInt()
            }
        }

        /**
         * Selected step 2: square of the given pixel size with no top margin.
         */
        class Step2SelectedIndicatorConsumer(
            val size: Int,
            val context: Context
        ) : Consumer<RecyclerView.LayoutParams> {

            override fun accept(t: RecyclerView.LayoutParams) {
                applyLayout(t)
            }

            private fun applyLayout(layoutParams: RecyclerView.LayoutParams) {
                layoutParams.height = size
                layoutParams.width = size
                layoutParams.topMargin = DensityUtils.dpToPx(context, 0f).toInt()
            }
        }

        /**
         * Unselected step 3: square of the given pixel size with a 6dp top margin.
         */
        class Step3IndicatorConsumer(
            val size: Int,
            val context: Context
        ) : Consumer<RecyclerView.LayoutParams> {

            override fun accept(t: RecyclerView.LayoutParams) {
                applyLayout(t)
            }

            private fun applyLayout(layoutParams: RecyclerView.LayoutParams) {
                layoutParams.height = size
                layoutParams.width = size
                layoutParams.topMargin = DensityUtils.dpToPx(context, 6f).toInt()
            }
        }

        /**
         * Selected step 3: square of the given pixel size with no top margin.
         */
        class Step3SelectedIndicatorConsumer(
            val size: Int,
            val context: Context
        ) : Consumer<RecyclerView.LayoutParams> {

            override fun accept(t: RecyclerView.LayoutParams) {
                applyLayout(t)
            }

            private fun applyLayout(layoutParams: RecyclerView.LayoutParams) {
                layoutParams.height = size
                layoutParams.width = size
                layoutParams.topMargin = DensityUtils.dpToPx(context, 0f).toInt()
            }
        }

        /**
         * Unselected step 4: square of the given pixel size with a 6dp top margin.
         */
        class Step4IndicatorConsumer(
            val size: Int,
            val context: Context
        ) : Consumer<RecyclerView.LayoutParams> {

            override fun accept(t: RecyclerView.LayoutParams) {
                applyLayout(t)
            }

            private fun applyLayout(layoutParams: RecyclerView.LayoutParams) {
                layoutParams.height = size
                layoutParams.width = size
                layoutParams.topMargin = DensityUtils.dpToPx(context, 6f).toInt()
            }
        }

        /**
         * Selected step 4: square of the given pixel size with no top margin.
         */
        class Step4SelectedIndicatorConsumer(
            val size: Int,
            val context: Context
        ) : Consumer<RecyclerView.LayoutParams> {

            override fun accept(t: RecyclerView.LayoutParams) {
                applyLayout(t)
            }

            private fun applyLayout(layoutParams: RecyclerView.LayoutParams) {
                layoutParams.height = size
                layoutParams.width = size
                layoutParams.topMargin = DensityUtils.dpToPx(context, 0f).toInt()
            }
        }

    }

    /**
     * Only the close control reaches this; back presses are tracked separately under their own
     * event name.
     */
    private fun closeDialog() {
        EventTracker.trackEvent("close_button")
        finish()
    }

    /**
     * Records the back event, then lets the superclass handle the press as usual.
     */
    override fun onBackPressed() {
        EventTracker.trackEvent("back_press")
        super.onBackPressed()
    }

}
