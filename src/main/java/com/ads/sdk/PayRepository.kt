package com.ads.sdk

import com.fennevel.master.pay.bean.AdGoodsDataBean
import com.fennevel.master.pay.bean.PrePayResponseBean
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** The pay server's answers as Resources, for the pay view model's coroutines. */
class PayRepository private constructor() {

    companion object {
        private val INSTANCE = PayRepository()

        fun instance(): PayRepository = INSTANCE

        fun isDebug(): Boolean = false
    }

    /** The goods list (empty when it does not parse), or the request's error. */
    class EquityListCallback(private val continuation: CancellableContinuation<Resource<List<AdGoodsDataBean>>>) :
        org.zeus.h<List<AdGoodsDataBean>> {
        override fun a(response: org.zeus.k<List<AdGoodsDataBean>>) {
            continuation.resume(Resource.success(response.c ?: emptyList()))
        }

        override fun a(e: Exception) {
            continuation.resume(Resource.error(e.message ?: e.toString(), null))
        }
    }

    /** The prepay order of goodsId, or an error when the request failed or the server made none. */
    class GoodsPayCallback(
        private val continuation: CancellableContinuation<Resource<PrePayResponseBean.DataBean>>,
        request: org.zeus.i<PrePayResponseBean.DataBean>,
        private val goodsId: String
    ) : org.zeus.h<PrePayResponseBean.DataBean> {
        override fun a(response: org.zeus.k<PrePayResponseBean.DataBean>) {
            val data = response.c
            continuation.resume(if (data != null) Resource.success(data) else Resource.error("no order for goods $goodsId", null))
        }

        override fun a(e: Exception) {
            continuation.resume(Resource.error(e.message ?: e.toString(), null))
        }
    }
}
