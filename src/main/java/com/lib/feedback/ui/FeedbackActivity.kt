/*
 * Collects a feedback report and sends it through FeedbackClient: the picked question types, a
 * description of at least four characters, a contact field and optional images. Picked images are
 * decoded off the main thread and added to imageAdapter. On submit, submitFeedback uploads them
 * one at a time, gathers the returned URLs in imageUrls, then sends the text with those URLs as a
 * JSON array. The submit button stays disabled for the whole chain and is re-enabled only when a
 * step fails. The two contact rows open ShareDialog; its choice either copies wechatNum and
 * launches another app, or opens a group-join link built from qqKey.
 */
package com.lib.feedback.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clean.ActivityLauncher
import clean.Analytics
import clean.AppContext
import clean.ConfigReader
import clean.KeyboardHelper
import clean.PackageChecker
import clean.SubmitResult
import clean.UploadResult
import com.baselib.ui.activity.BaseActivity
import com.baselib.utils.ThreadUtils
import com.baselib.utils.ToastUtils
import com.didiglobal.booster.instrument.ShadowToast
import com.lib.feedback.FeedbackClient
import com.lib.feedback.FeedbackRequest
import com.lib.feedback.R
import com.lib.feedback.ResultCallback

/**
 * Acts as the click listener for the back, submit and two contact views, all registered in
 * onCreate.
 */
class FeedbackActivity : BaseActivity(), View.OnClickListener {

    private var imageAdapter: ImageAdapter? = null
    private var typeAdapter: TypeAdapter? = null
    private var shareDialog: ShareDialog? = null
    /**
     * Set in onCreate from config or a string resource; it is the text copied to the clipboard
     * when share type 1 is chosen.
     */
    private var wechatNum: String? = null
    private var feedbackClient: FeedbackClient? = null
    /**
     * Comes from the "pid" extra put by Launcher.start; it defaults to 0 when the extra is missing
     * and is passed into FeedbackRequest.
     */
    private var pid: Int = 0
    /**
     * This literal is only the fallback handed to ConfigReader; a "qq_key" entry in
     * consumer_num.prop replaces it before any link is built.
     */
    private var qqKey: String = "YOUR_QQ_GROUP_KEY"
    /**
     * Holds the URLs of images uploaded so far, in upload order. Nothing here clears it, so a
     * retry after a failed final send reuses URLs that were already uploaded.
     */
    private val imageUrls = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        setStatusBarColor(ContextCompat.getColor(this, R.color.color_f6f7fa))
        setLightStatusBar(true)
        Analytics.log("QuestionFeedbackHome", null, null)
        findViewById<TextView>(R.id.tv_feedback_wechat_bg).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_feedback_qq_group_bg).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_feedback_submit).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_feedback_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_feedback_question_type)
            .text =
            showRedStar(SpannableString(getString(R.string.feedback_question_type)))
        findViewById<TextView>(R.id.tv_feedback_question_desc)
            .text =
            showRedStar(SpannableString(getString(R.string.feedback_question_desc)))
        findViewById<TextView>(R.id.tv_feedback_prompt).text =
            getString(R.string.feedback_prompt, AppContext.versionName())

        // Each contact value is read from consumer_num.prop, and a string resource is the default
        // when the key is absent.
        val qqNum =
            ConfigReader.read("consumer_num.prop", "qq_num", getString(R.string.qq_name))
        wechatNum =
            ConfigReader.read("consumer_num.prop", "wechat_num", getString(R.string.we_chat_name))
        qqKey = ConfigReader.read("consumer_num.prop", "qq_key", qqKey)
        // pid must be read before the client is built, because FeedbackRequest captures it at
        // construction.
        pid = intent.getIntExtra("pid", 0)
        feedbackClient = FeedbackClient(
            this,
            FeedbackRequest(
                endPointPool = FeedbackConfig.endPointPool(),
                backUpEndPoint = FeedbackConfig.backUpEndPoint(),
                codeKey = FeedbackConfig.codeKey(),
                pid = pid,
                channelId = AppContext.channel(),
                versionCode = AppContext.versionCode().toString()
            )
        )
        findViewById<TextView>(R.id.tv_feedback_wechat_id).text =
            getString(R.string.feedback_wechat_customer_server, wechatNum)
        findViewById<TextView>(R.id.tv_feedback_qq_group_id).text =
            getString(R.string.feedback_qq_group_customer_server, qqNum)
        val typeArray = resources.getStringArray(R.array.feedback_question_type)
        // Three columns. The decoration below adds 8dp on the right and bottom of every cell, so
        // cells are spaced without an outer left or top margin.
        findViewById<RecyclerView>(R.id.rv_feedback_type).layoutManager =
            GridLayoutManager(this, 3)
        typeAdapter = TypeAdapter(typeArray)
        findViewById<RecyclerView>(R.id.rv_feedback_type).addItemDecoration(PlainItemDecoration())
        findViewById<RecyclerView>(R.id.rv_feedback_type).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(0, 0, dpToPx(8), dpToPx(8))
            }
        })
        findViewById<RecyclerView>(R.id.rv_feedback_type).adapter = typeAdapter

        findViewById<RecyclerView>(R.id.rv_feedback_image).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Images scroll horizontally with a 5dp gap to the right of each item and no vertical
        // offset.
        findViewById<RecyclerView>(R.id.rv_feedback_image).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(0, 0, dpToPx(5), 0)
            }
        })
        // Request code 1 must match the check in onActivityResult; otherwise picked images are
        // ignored. A missing picker app is caught here instead of crashing.
        imageAdapter = ImageAdapter(object : ImageAdapter.AddImageListener {
            override fun onAddImageClicked(position: Int) {
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.type = "image/*"
                try {
                    startActivityForResult(i, 1)
                } catch (e: Exception) {
                    if (isDebug) {
                        Log.d("FeedbackActivity", "startAddImageIntent-->Exception:$e")
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.rv_feedback_image).adapter = imageAdapter

        findViewById<EditText>(R.id.et_feedback_desc).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // This uses the same threshold as onClick: four or more characters turn the button
                // to its active background, but the button stays clickable either way.
                if (s.toString().length > 3) {
                    findViewById<TextView>(R.id.tv_feedback_submit).setBackgroundResource(R.drawable.bg_feedback_submit_btn)
                } else {
                    findViewById<TextView>(R.id.tv_feedback_submit).setBackgroundResource(R.drawable.bg_feedback_submit_btn_gray)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // While the field has focus, the parent is asked not to intercept touches, so a drag
        // scrolls the text instead of the page. A scroll action hands control back and consumes
        // the event. Returning false otherwise lets the EditText handle the touch normally.
        findViewById<EditText>(R.id.et_feedback_desc).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (findViewById<EditText>(R.id.et_feedback_desc).hasFocus()) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_SCROLL) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        return true
                    }
                }
                return false
            }
        })
    }

    override fun onClick(v: View?) {
        when {
            // The safe call on v makes a null view match no branch, so nothing happens.
            v?.id == R.id.tv_feedback_back -> finish()
            v?.id == R.id.tv_feedback_wechat_bg -> {
                Analytics.log("AddWeChat")
                showShareDialog(1)
            }
            v?.id == R.id.tv_feedback_qq_group_bg -> {
                Analytics.log("AddQQ")
                showShareDialog(2)
            }
            v?.id == R.id.tv_feedback_submit -> {
                val etFeedbackDesc = findViewById<EditText>(R.id.et_feedback_desc)
                // The length is untrimmed, so four spaces pass this check even though the sent
                // text is trimmed.
                if (etFeedbackDesc.text.length <= 3) {
                    ToastUtils.show(
                        this,
                        getString(R.string.feedback_desc_num_prompt),
                        Toast.LENGTH_SHORT
                    )
                    return
                } else {
                    Analytics.log("SubmitButton")
                }

                // The keyboard is hidden using the contact field's window token; any view in the
                // same window would give the same token.
                KeyboardHelper.hide(this, findViewById<EditText>(R.id.et_feedback_contact).windowToken)
                // The button is disabled before the async submit so that repeated taps can't start
                // a second upload chain. The result callbacks re-enable it when a step fails.
                findViewById<TextView>(R.id.tv_feedback_submit).isEnabled = false

                submitFeedback()

            }
        }
    }

    /**
     * Only a successful pick for request code 1 is handled. A cancel, or a result without data,
     * adds nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            handleImageResult(data)
        }
    }

    /**
     * The dialog and its listener are created once and reused. Type 1 is sent for the first
     * contact row and 2 for the second; the listener treats a selection of 1 as the
     * clipboard-and-launch path and any other value as the join link.
     */
    private fun showShareDialog(type: Int) {
        if (shareDialog == null) {
            shareDialog = ShareDialog(object : ShareDialog.Listener {
                override fun onShareSelected(shareType: Int) {
                    when (shareType) {
                        1 -> {
                            // When the target app is missing, a toast is shown and nothing is
                            // copied or launched.
                            if (!isAppInstalled(this@FeedbackActivity)) {
                                ShadowToast.show(
                                    Toast.makeText(
                                        this@FeedbackActivity,
                                        getString(R.string.not_install_wechat),
                                        Toast.LENGTH_SHORT
                                    )
                                )
                            } else {
                                // The number is copied before the launch, so it stays on the
                                // clipboard even if the launch then throws.
                                copyToClipboard(this@FeedbackActivity, wechatNum)
                                ShadowToast.show(
                                    Toast.makeText(this@FeedbackActivity, "已复制到剪切板", Toast.LENGTH_SHORT)
                                )
                                try {
                                    val cmp =
                                        ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                                    val intent = Intent(Intent.ACTION_MAIN)
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    intent.component = cmp
                                    ActivityLauncher.launch(this@FeedbackActivity,intent)
                                } catch (e: Exception) {
                                    if (isDebug) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                        else -> {
                            openQqChat(qqKey)

                        }
                    }
                }
            })
        }
        // A new Bundle is set on every call, so the reused dialog always sees the type of the row
        // just tapped.
        val bundle = Bundle()
        bundle.putInt("type", type)
        shareDialog?.arguments = bundle
        shareDialog?.show(this)
    }

    /**
     * @param key QQ group key appended to the join link
     * @return whether the QQ join page could be opened
     */
    fun openQqChat(key: String): Boolean {
        val intent = Intent()
        intent.data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        // The result is true whenever ActivityLauncher.launch returns without throwing. Any
        // exception becomes a toast and false.
        return try {
            ActivityLauncher.launch(this,intent)
            true
        } catch (e: Exception) {
            ShadowToast.show(Toast.makeText(this, "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT))
            false

        }

    }

    /**
     * Decoding runs on a background thread, and only the finished Bitmap is posted to the UI
     * thread, because the adapter must be changed there. A null data URI throws at uri!!, and the
     * catch below swallows that error.
     */
    private fun handleImageResult(data: Intent?) {
        if (data == null) return
        ThreadUtils.runInBackground(object : Runnable {
            override fun run() {
                val uri = data.data
                try {
                    var bitmap: Bitmap? = null
                    contentResolver.openInputStream(uri!!)?.let {
                        val options = BitmapFactory.Options()
                        // inSampleSize 4 decodes every fourth pixel in each direction; a 4000×3000
                        // image becomes about 1000×750, which is 1/16 of the memory.
                        options.inSampleSize = 4
                        bitmap = BitmapFactory.decodeStream(it, null, options)
                        it.close()
                    }
                    // If the stream cannot be opened or decoded, bitmap stays null and no image is
                    // added.
                    bitmap?.let {
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                imageAdapter?.addImage(it)
                            }

                        })
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }

        })
    }

    /**
     * Each call removes the first bitmap from the list returned by images() and uploads it. On
     * success it stores the URL and calls itself again, so images go up strictly one after
     * another. When no images remain, it sends the feedback. The callbacks are the only place
     * where the button is turned back on.
     */
    fun submitFeedback() {
        val list = imageAdapter?.images()
        if (list != null && list.isNotEmpty()) {
            // upload pending images one by one before sending the feedback itself
            val bitmap = list.removeAt(0)
            feedbackClient?.uploadImage(bitmap, object : ResultCallback<UploadResult> {
                override fun onResult(result: UploadResult?) {

                    if (result != null && result.isSuccess()) {
                        imageUrls.add(result.url())
                        submitFeedback()
                    } else {
                        // On failure the bitmap goes back to index 0, so a retry starts with the
                        // same image. Images already uploaded keep their URLs in imageUrls.
                        list.add(0, bitmap)
                        findViewById<TextView>(R.id.tv_feedback_submit).isEnabled = true
                        ToastUtils.show(this@FeedbackActivity, "提交失败，请重试", Toast.LENGTH_SHORT)
                    }
                }

            })
        } else {
            // The description is formatted together with typeAdapter's typesText() into the
            // feedback_submit_content template. The contact field is trimmed and may be empty.
            feedbackClient?.sendFeedback("",
                findViewById<EditText>(R.id.et_feedback_contact).text.toString().trim(),
                getString(R.string.feedback_submit_content, typeAdapter?.typesText(), findViewById<EditText>(R.id.et_feedback_desc).text.toString().trim()),
                buildImageJson(),
                object : ResultCallback<SubmitResult> {
                    override fun onResult(r: SubmitResult?) {
                        findViewById<TextView>(R.id.tv_feedback_submit).isEnabled = false
                        if (r != null && r.isSuccess()) {
                            // On success the button stays disabled, and closing the result dialog
                            // finishes the activity.
                            SubmitResultDialog(object :SubmitResultDialog.DismissListener{
                                override fun onDismiss() {
                                    finish()
                                }

                            }).show(this@FeedbackActivity)
                        } else {
                            findViewById<TextView>(R.id.tv_feedback_submit).isEnabled = true
                            ToastUtils.show(this@FeedbackActivity, "提交失败，请重试", Toast.LENGTH_SHORT)
                        }
                    }

                })
        }

    }

    /**
     * Writes each URL between double quotes, separated by commas: two URLs a and b give ["a","b"],
     * and an empty list gives [].
     */
    private fun buildImageJson(): String {
        val builder = StringBuilder()
        builder.append("[")
        for (index in imageUrls.indices) {
            builder.append("\"")
            builder.append(imageUrls[index])
            builder.append("\"")
            if (index != imageUrls.size - 1) {
                builder.append(",")
            }
        }
        builder.append("]")
        if (isDebug) {
            Log.i("FeedbackActivity", "getImageJson: $builder")
        }
        return builder.toString()
    }

    /**
     * Colors only the first "*" in the text. The string must contain one; otherwise indexOf
     * returns -1, which is not a valid span start.
     */
    fun showRedStar(spannable: SpannableString): SpannableString {
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.color_ff4424
                )
            ), spannable.indexOf("*"), spannable.indexOf("*") + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }


    /**
     * The clip label is "text"; a null text is passed through to ClipData as is.
     */
    fun copyToClipboard(context: Context, text: String?) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData = ClipData.newPlainText("text", text)
        cm.setPrimaryClip(mClipData)
    }

    /**
     * The check goes through PackageChecker with a fixed package name, and the activity launched
     * on share type 1 belongs to that same package.
     */
    fun isAppInstalled(context: Context?): Boolean {
        return PackageChecker.isInstalled(context, "com.tencent.mm")
    }

    /**
     * Adds no offsets of its own; the spacing of the type grid comes from the anonymous decoration
     * added after it.
     */
    class PlainItemDecoration internal constructor() : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    /**
     * Uses the system display density and truncates the result: 8dp at density 2.75 is 22.0,
     * giving 22px, and at 1.5 it is 12px.
     */
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    companion object Launcher {
        // Debug logging and stack traces in this class are printed only when this flag is true.
        val isDebug = false

        @JvmStatic
        fun start(context: Context, pid: Int) {

            val intent = Intent(context, FeedbackActivity::class.java)
            intent.putExtra("pid", pid)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ActivityLauncher.launch(context,intent)
        }
    }
}
