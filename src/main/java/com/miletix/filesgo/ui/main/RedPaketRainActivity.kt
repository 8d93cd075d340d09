/*
 * Runs a timed tap game in which red packet images fall down the screen and each tapped packet
 * counts toward a coin reward. A handler on the main looper drives the game through four message
 * codes: a once-per-second countdown, repeated packet drops, the first-run tap guide and the final
 * payout, which posts a RedPaketEvent on EventBus and finishes the activity. onCreate plays a
 * chain of pop animations and then starts either the guide, while the stored guide flag is still
 * true, or the real round. Tapping the guide clears it and starts the real round through
 * startRain. Tapped packets shrink away, and their ImageViews are pooled for reuse by later drops.
 */
package com.miletix.filesgo.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import clean.AppContext
import clean.Analytics
import clean.GiftRainLayoutBinding
import clean.PrefStore
import clean.RedPaketEvent
import clean.SimpleAnimationListener

import com.baselib.ui.activity.BaseActivity
import com.miletix.filesgo.R
import com.miletix.filesgo.utils.DensityUtils
import com.miletix.filesgo.utils.StatusBarUtils

import org.greenrobot.eventbus.EventBus

import java.lang.ref.WeakReference
import kotlin.random.Random

class RedPaketRainActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Holds the activity only weakly, so queued delayed messages don't keep it alive, and
         * messages that arrive once it is gone or finishing are ignored.
         */
        private class TaskHandler(activity: RedPaketRainActivity, looper: Looper) : Handler(looper) {
            private val activityRef: WeakReference<RedPaketRainActivity> = WeakReference(activity)
            override fun handleMessage(msg: Message) {
                val activity = activityRef.get()
                if (activity != null && !activity.isFinishing) {
                    when (msg.what) {
                        // Shows the current value and then decrements it, so starting from 15 the
                        // label reads 15, 14 … 0 once per second. After 0 is shown, leftTime
                        // becomes -1, so the else branch writes 0 again and the ticks stop.
                        0 -> {//倒计时
                            activity.binding.leftTime.text = activity.leftTime.toString()
                            activity.leftTime--
                            if (activity.leftTime >= 0){
                                sendEmptyMessageDelayed(0, 1000)
                            }else{
                                activity.binding.leftTime.text = "0"
                            }
                        }
                        1 -> {//红包任务
                            // The first drop message after each startRain only records the start
                            // time. Later messages stop the loop once its window has passed.
                            if (activity.startTime == 0L) {
                                activity.startTime = System.currentTimeMillis()
                            } else if (activity.guideMode && System.currentTimeMillis() - activity.startTime >= 600 || System.currentTimeMillis() - activity.startTime >= 15 * 1000) {
                                return
                            }
                            activity.dropPacket()
                            // nextLong's upper bound is exclusive, so normal drops come every 200
                            // to 399 ms.
                            var delay = if (activity.guideMode) 300L else activity.random.nextLong(200, 400)
                            sendEmptyMessageDelayed(1, delay)
                        }
                        2 -> {//开启引导手势
                            // Clearing the flag means the guide shows only on the first run, since
                            // onCreate reads this key with a default of true.
                            PrefStore.putBoolean(activity, "sp_key_new_red_paket_guide", false)
                            val location = IntArray(2)
                            // If there is no guide packet, location stays 0,0 and the hand is
                            // placed at the window's top left.
                            activity.firstPacket?.let { it ->
                                it.getLocationInWindow(location)
                                // Pulses the guide packet between 1x and 1.1x scale, 400 ms each
                                // way, until the guide is tapped or the activity is destroyed.
                                val animator = ValueAnimator()
                                animator.setFloatValues(1f, 1.1f)
                                animator.duration = 400
                                animator.repeatMode = ValueAnimator.REVERSE
                                animator.repeatCount = ValueAnimator.INFINITE
                                animator.addUpdateListener {
                                    val scale = animator.animatedValue as Float
                                    activity.firstPacket?.scaleX = scale
                                    activity.firstPacket?.scaleY = scale
                                }
                                activity.guideAnimator = animator
                                activity.guideAnimator?.setTarget(it)
                                activity.guideAnimator?.start()
                            }
                            activity.binding.guideHand.let { it ->
                                it.x = location[0].toFloat()
                                // Places the hand at the packet's window position, shifted down by
                                // a quarter of the hand's own height.
                                it.y = location[1].toFloat() + it.height / 4f
                                it.visibility = View.VISIBLE
                            }
                            // Guide packets get no click listener, so a tap on them goes to this
                            // container and reaches the guide branch of onClick.
                            activity.binding.guidePaketView.setOnClickListener(activity)
                        }
                        3 ->{//红包雨结束
                            // Each tapped packet counts, at least 2: with the default base_coin
                            // of 20, 5 taps win 100 coins.
                            var coinCount = if(activity.clickCount >= 2) activity.clickCount else 2
                            var coin = coinCount * activity.baseCoin
                            var event = RedPaketEvent(coin)
                            event.count = activity.clickCount
                            event.type = 12
                            EventBus.getDefault().post(event)
                            activity.finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Full display size in pixels, read from the application context when the activity is
     * constructed. It bounds the packets' x range and sets their fall distance.
     */
    private val screenWidth: Int
    private val screenHeight: Int

    private lateinit var binding: GiftRainLayoutBinding
    /**
     * Seconds shown by the countdown. Message 0 decrements it, and startRain does not reset it.
     */
    private var leftTime = 15
    /**
     * Packet size in pixels, set from 71 x 89 dp in onCreate; enlarged drops use 1.1x of it.
     */
    private var packetWidth = 0
    private var packetHeight = 0
    /**
     * True while the first-run guide runs. It decides where packets are added, whether they keep
     * falling and whether they can be tapped.
     */
    private var guideMode = true
    private lateinit var taskHandler: TaskHandler
    /**
     * Pool of tapped packet views, filled by recyclePacket and taken from the front by dropPacket.
     * Packets that fall off screen are removed but not pooled.
     */
    private val recycledViews = ArrayList<ImageView>();
    private val random = Random(System.currentTimeMillis())
    private var firstPacket: View? = null
    /**
     * Set by the first drop message after each startRain. Both the drop loop and the guide freeze
     * measure elapsed time from it.
     */
    private var startTime = 0L
    private var clickCount = 0
    private var guideAnimator: ValueAnimator? = null
    private var baseCoin = 0

    init {
        screenWidth = AppContext.getContext().resources.displayMetrics.widthPixels
        screenHeight = AppContext.getContext().resources.displayMetrics.heightPixels
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBar(this)
        binding = GiftRainLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Created before playRecallIntro, so the intro's final callback can schedule messages on
        // it.
        taskHandler = TaskHandler(this, Looper.getMainLooper())
        guideMode = PrefStore.getBoolean(this, "sp_key_new_red_paket_guide", true)
        // Coins per counted tap, 20 when the intent carries no value.
        baseCoin = intent.getIntExtra("base_coin", 20)
        packetWidth = DensityUtils.dip2px(this, 71f)
        packetHeight = DensityUtils.dip2px(this, 89f)
        playRecallIntro()
    }


    override fun onDestroy() {
        // Drops any pending countdown, drop, guide and payout messages, so none of them runs after
        // destruction.
        taskHandler.removeCallbacksAndMessages(null)
        guideAnimator?.cancel()
        super.onDestroy()
    }

    private fun startRain() {
        // Resetting startTime makes the next drop message restart the 15 s window. Clearing the
        // queue removes any guide drop still pending before the real round starts.
        startTime = 0L
        taskHandler.removeCallbacksAndMessages(null)
        if (!guideMode) {
            Analytics.logEvent("red_envelope_rain_begin")
            taskHandler.sendEmptyMessageDelayed(0, 100)
            // Payout fires at 17 s, about 2 s after the last drop at 15 s, which leaves time for
            // the last 1.8 s falls.
            taskHandler.sendEmptyMessageDelayed(3, 17*1000)
        }
        taskHandler.sendEmptyMessageDelayed(1, 100)
    }

    private fun showRedPaketView() {
        binding.redPaketView.visibility = View.VISIBLE
        startRain()
        // 700 ms lets both guide packets fall and freeze at 600 ms before the hand is placed over
        // the first one.
        taskHandler.sendEmptyMessageDelayed(2, 700)
    }

    /**
     * Chains four pop animations, each started from the previous one's end: the title, then
     * reCallTime three times, switching its image to ic_red_paket_recall_2 and then _1 as each pop
     * starts. The last end hides the intro and starts the guide or the round.
     */
    private fun playRecallIntro() {
        playPopAnimation(binding.reCallTitle, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                playPopAnimation(binding.reCallTime, object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        binding.reCallTime.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        playPopAnimation(binding.reCallTime, object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {
                                binding.reCallTime.setImageResource(R.drawable.ic_red_paket_recall_2)
                            }

                            override fun onAnimationEnd(animation: Animation?) {
                                playPopAnimation(binding.reCallTime, object : Animation.AnimationListener {
                                    override fun onAnimationStart(animation: Animation?) {
                                        binding.reCallTime.setImageResource(R.drawable.ic_red_paket_recall_1)
                                    }

                                    override fun onAnimationEnd(animation: Animation?) {
                                        binding.guideView.visibility = View.GONE
                                        if (guideMode) {
                                            Analytics.logEvent("red_envelope_rain_guide", "", "");
                                            showRedPaketView()
                                        } else {
                                            binding.redPaketView.visibility = View.VISIBLE
                                            startRain()
                                        }

                                    }

                                    override fun onAnimationRepeat(animation: Animation?) {
                                    }
                                })
                            }

                            override fun onAnimationRepeat(animation: Animation?) {
                            }
                        })
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    private fun playPopAnimation(view: View, listener: Animation.AnimationListener) {
        // Shrinks from 3x to normal size around the view's top centre, with overshoot, while
        // fading in from 40% opacity. Only the scale carries the listener, but both parts last 800
        // ms, so its end marks the end of the whole set.
        val scaleAnimation = ScaleAnimation(
            3f, 1.0f, 3f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.0f
        )
        scaleAnimation.duration = 800
        scaleAnimation.interpolator = OvershootInterpolator()
        scaleAnimation.setAnimationListener(listener)
        val alphaAnimation = AlphaAnimation(0.4f, 1f)
        alphaAnimation.duration = 800
        // false keeps the overshoot interpolator on the scale alone instead of sharing it with the
        // fade.
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)
        view.startAnimation(animationSet)
    }

    private fun createFallAnimator(view: View, viewWidth: Int): ValueAnimator {
        val animator = ValueAnimator()
        // Starts one packet width above the top and ends one width below the bottom edge. For
        // example, with a 2000 px screen and a 195 px packet, it travels 2390 px in 1.8 s.
        animator.setIntValues(-viewWidth, screenHeight + viewWidth)
        animator.setDuration(1_800)
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // In guide mode, packets stop moving 600 ms after the first drop and stay frozen
                // for the guide, although the animator itself keeps running.
                if (guideMode && System.currentTimeMillis() - startTime > 600) {
                    return
                }
                val top = animation.animatedValue as Int
                view.y = top.toFloat()
            }
        })
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // Guide packets stay where they froze and are removed together when the guide is
                // tapped.
                if (guideMode) {
                    return
                }
                // Untapped packets are removed here and are not added to the pool.
                binding.redPaketView.removeView(view)
            }
        })
        animator.setTarget(view)
        return animator
    }

    private fun dropPacket() {
        // Reuses the oldest pooled view when there is one. A reused view keeps its image and click
        // listener, while its size, position, rotation and tag are set again below.
        val view =
            if (recycledViews.size == 0) {
                ImageView(this).apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                    setImageResource(R.drawable.ic_red_paket)
                }
            } else {
                recycledViews.removeAt(0)
            }
        // The guide's first packet is always enlarged; every other packet is enlarged on a coin
        // flip.
        val scale = if (guideMode && firstPacket == null) true else random.nextBoolean()
        var width = if (scale) (packetWidth * 1.1f).toInt() else packetWidth
        val height = if (scale) (packetHeight * 1.1f).toInt() else packetHeight
        val layoutParams = RelativeLayout.LayoutParams(width, height)
        if (guideMode && firstPacket == null) {
            view.x = (screenWidth / 2 - width / 2).toFloat()
            firstPacket = view
        } else {
            // x ranges from 0 to screenWidth - width - 1, which keeps the packet inside the screen
            // horizontally.
            view.x = random.nextInt(screenWidth - width).toFloat()
        }
        if (guideMode) {
            binding.guidePaketView.addView(view, layoutParams)
        } else {
            binding.redPaketView.addView(view, layoutParams)
        }
        // Packets on the left half tilt 15 degrees; the others tilt -15.
        view.rotation = if (view.x <= (screenWidth / 2).toFloat()) 15f else -15f
        if (!guideMode) {
            view.setOnClickListener(this)
        }
        val animator = createFallAnimator(view, width)
        // The tag lets onClick find and cancel this animator. It also marks the view as a packet,
        // unlike the guide container, whose tag is null.
        view.tag = animator
        animator.start()
    }

    private fun recyclePacket(view: View) {
        // Shrinks the packet to nothing around its centre in 200 ms, then takes it out of the
        // layout and pools it.
        val scaleAnimation = ScaleAnimation(
            1.0f, 0f, 1.0f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 200
        scaleAnimation.setAnimationListener(object : SimpleAnimationListener() {
            override fun onAnimationEnd(animation: Animation?) {
                super.onAnimationEnd(animation)
                binding.redPaketView.removeView(view)
                recycledViews.add(view as ImageView)
            }
        })
        view.startAnimation(scaleAnimation)
    }

    override fun onClick(v: View) {
        if (v.tag != null) {
            if (v.tag is Animator) {
                // Listeners are removed before cancel because cancel triggers the end callback,
                // which would remove the view at once and skip the shrink; removing them also
                // stops the position updates.
                val location = IntArray(2)
                (v as ImageView).getLocationInWindow(location)
                (v.tag as Animator).removeAllListeners()
                (v.tag as Animator).cancel()
                // A +1 label at the packet's window position, shown for 200 ms, the same length as
                // the shrink.
                val text = TextView(this)
                text.text = "+1"
                text.setTextColor(ContextCompat.getColor(this, R.color.red_paket_text))
                text.paint?.isFakeBoldText = true
                text.setTextSize(38f)
                text.x = location[0].toFloat()
                text.y = location[1].toFloat()
                // -2 is WRAP_CONTENT for both width and height.
                binding.redPaketView.addView(text, RelativeLayout.LayoutParams(-2, -2))
                text.postDelayed({
                    binding.redPaketView.removeView(text)
                }, 200)
                recyclePacket(v)
                clickCount++
            }
        } else if (v.id == R.id.guidePaketView) {
            guideAnimator?.cancel()
            binding.guidePaketView.removeAllViews()
            binding.guidePaketView.visibility = View.GONE
            binding.guideHand.cancelAnimation()
            binding.guideHand.visibility = View.GONE
            guideMode = false
            startRain()
        }
    }


}
