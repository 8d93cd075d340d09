/*
 * Loads a goods list from the server, picks the price of the configured default goods item for the
 * current channel, and publishes it as LiveData; on request it also creates a prepay order and
 * turns it into a WeChat PayReq. requestGoods posts a loading state, waits on a callback-based
 * request inside a coroutine, and posts the list to goodsList, which the goodsResult mediator
 * hands to handleGoodsList. goodsPay needs a non-empty user id from RemoveAdManager, waits on the
 * order request the same way, and posts either a signed PayReq or an error to payRequest.
 * productPrice lives in the companion, so a price found by one instance is seen by every instance.
 */
package com.miletix.filesgo.vip.pay

import android.app.Application
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ads.sdk.AdGoodsListParser
import com.ads.sdk.AdContext
import com.ads.sdk.ConfigReader
import com.ads.sdk.GoodsItem
import com.ads.sdk.GoodsListRequest
import com.ads.sdk.GoodsPayParser
import com.ads.sdk.GoodsPayRequest
import com.ads.sdk.PayRepository
import com.ads.sdk.PaySignUtil
import com.ads.sdk.Resource
import com.ads.sdk.ResourceState
import com.ads.sdk.SecurityReporter
import com.fennevel.master.pay.bean.AdGoodsDataBean
import com.fennevel.master.pay.bean.PrePayResponseBean
import com.fennevel.master.wxapi.RemoveAdManager
import com.fennevel.master.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.SortedMap
import java.util.TreeMap

class IAPViewModel(context: Application) : AndroidViewModel(context) {

    companion object {
        private const val DEBUG = false ////是否开启调试

        // 商品信息
        private var productPrice: String = ConfigReader.getString("i_e_n.prop", "pris", "39")
        private var defaultGoodsId: String = ConfigReader.getString("i_e_n.prop", "", "2152")

        private const val payModeId = "1009"
        private const val payModeIdAlt = "2080"

        fun getProductPrice(): String = productPrice

        fun getDefaultGoodsId(): String = defaultGoodsId
    }

    private val goodsResult = MediatorLiveData<Resource<GoodsItem>>()
    private val payRequest = MutableLiveData<Resource<PayReq>>()
    private val goodsList = MutableLiveData<Resource<List<AdGoodsDataBean>>>()

    /**
     * The price is captured when the instance is built, so later price updates do not reach this
     * fallback item.
     */
    private val defaultGoods = GoodsItem(defaultGoodsId, productPrice)
    private var selectedGoods: GoodsItem? = null
    private var channelId = "1050"

    init {
        // The mediator observes goodsList only while goodsResult itself has active observers, so
        // list results are handled only while the UI is observing.
        goodsResult.addSource(goodsList) { handleGoodsList(it) }
    }

    fun getGoodsResult(): MediatorLiveData<Resource<GoodsItem>> = goodsResult

    fun getPayRequest(): MutableLiveData<Resource<PayReq>> = payRequest

    private fun handleGoodsList(resource: Resource<List<AdGoodsDataBean>>) {
        when (resource.state) {
            ResourceState.ERROR -> {
                goodsResult.postValue(Resource.success(defaultGoods))
                if (DEBUG) {
                    Log.e("IAPViewModel", (resource.message ?: "商品列表为空. ") + "" + getDefaultGoodsId() + "" + getProductPrice())
                }
            }

            ResourceState.SUCCESS -> {
                if (DEBUG) {
                }
                // A SUCCESS state must carry a list, because a null list throws here.
                selectedGoods = findGoods(resource.data!!, channelId)
                goodsResult.postValue(Resource.success(selectedGoods))
                if (DEBUG) {
                    Log.d("IAPViewModel", "")
                }
            }

            else -> if (DEBUG) {
                Log.e("IAPViewModel", "unexpected loading state")
            }
        }
    }

    /**
     * Example: if the list has an entry whose equityId is "1050" and that entry holds an item with
     * goodsId equal to defaultGoodsId and price "29", then productPrice becomes "29" and the
     * result is GoodsItem(defaultGoodsId, "29"). With no match, the previous productPrice is
     * returned unchanged.
     */
    private fun findGoods(listResp: List<AdGoodsDataBean>, channelId: String): GoodsItem {
        val goodsBean = listResp.find { channelId == it.equityId }

        if (goodsBean != null && goodsBean.goods.isNotEmpty()) {
            goodsBean.goods.find { it.goodsId == defaultGoodsId }?.apply {
                productPrice = price
                if (DEBUG) {
                    Log.e("IAPViewModel", "找到目标商品, 价格为$productPrice" + "" + defaultGoodsId)
                }
            }
        }

        return GoodsItem(defaultGoodsId, productPrice)
    }

    fun requestGoods() {
        // The loading state still carries an item, either the last selection or the default, so a
        // price can be shown while the fetch runs.
        goodsResult.postValue(Resource.loading(selectedGoods ?: defaultGoods))

        viewModelScope.launch(Dispatchers.Main) {
            val repository = PayRepository.instance()
            if (PayRepository.isDebug()) {
                Log.d("Pay.Repository", "getEquityListSuspend() called")
            }

            // The coroutine stays suspended until the callback holding the continuation resumes it
            // with a Resource.
            val listResp = suspendCancellableCoroutine<Resource<List<AdGoodsDataBean>>> { coroutine ->
                org.zeus.i(AdContext.getContext(), GoodsListRequest(), AdGoodsListParser())
                    .a(PayRepository.EquityListCallback(coroutine))
            }

            // The list is posted to goodsList, not goodsResult, so that it passes through the
            // mediator to handleGoodsList.
            goodsList.postValue(listResp)
        }
    }

    fun goodsPay(goodsId: String) {
        // TextUtils.isEmpty treats both null and "" as missing. In that case no request is made
        // and the error is posted right away.
        if (!TextUtils.isEmpty(RemoveAdManager.getInstance().userId)) {
            viewModelScope.launch(Dispatchers.Main) {
                val repository = PayRepository.instance()
                if (PayRepository.isDebug()) {
                    Log.d("Pay.Repository", "goodsPaySuspend() called with: goodsId = $goodsId")
                }
                val paysign = RemoveAdManager.getInstance().userId
                val request = GoodsPayRequest(paysign, goodsId)
                val zeusRequest = org.zeus.i(AdContext.getContext(), request, GoodsPayParser())

                val orderResp = suspendCancellableCoroutine<Resource<PrePayResponseBean.DataBean>> { coroutine ->
                    zeusRequest.a(PayRepository.GoodsPayCallback(coroutine, zeusRequest, goodsId))
                }

                when (orderResp.state) {
                    ResourceState.SUCCESS -> {
                        val req = createPayRequest(orderResp.data!!)
                        payRequest.postValue(Resource.success(req))
                    }

                    // LOADING is reported as an error here. A null message is turned into the text
                    // "null" by toString.
                    ResourceState.ERROR, ResourceState.LOADING -> {
                        payRequest.postValue(Resource.error(orderResp.message.toString(), null))
                    }

                    else -> {
                    }
                }
            }
        } else {
            payRequest.postValue(Resource.error("", null))
        }
    }

    /**
     * Puts the parameters into a TreeMap so that createSign receives them sorted by key. The same
     * timestamp, nonce and prepay id go into both the signed map and the PayReq, so the signature
     * covers exactly the values that are sent.
     */
    private fun createPayRequest(dataBean: PrePayResponseBean.DataBean): PayReq {
        val req = PayReq()
        val timestamp: String = PaySignUtil.createTimeStamp()
        val nonceStr: String = PaySignUtil.createNonceStr()
        val prepayId: String = dataBean.prepayid
        val map: SortedMap<String, String> = TreeMap()
        map["appid"] = ""
        map["prepayid"] = prepayId
        map["partnerid"] = ""
        map["package"] = "Sign=WXPay"
        map["timestamp"] = timestamp
        map["noncestr"] = nonceStr
        req.sign = PaySignUtil.createSign(map)
        req.appId = ""
        req.prepayId = prepayId
        req.partnerId = ""
        req.packageValue = "Sign=WXPay"
        req.timeStamp = timestamp
        req.nonceStr = nonceStr
        SecurityReporter.reportLockerSource("", "", "")
        // Stores the prepay id in a static field so that WXPayEntryActivity can read it later.
        WXPayEntryActivity.prepayId = prepayId
        return req
    }
}
