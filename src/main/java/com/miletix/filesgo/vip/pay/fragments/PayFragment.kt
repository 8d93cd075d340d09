/*
 * Base for pay pages that differ only by background: each inflates fragment_pay, then observes the
 * goods result of the IAPViewModel shared through the Activity. Every result that carries goods
 * data refreshes the price and rebinds the buy button, while results without data are ignored.
 */
package com.miletix.filesgo.vip.pay.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ads.sdk.ResourceState
import com.miletix.filesgo.R
import com.miletix.filesgo.vip.pay.IAPViewModel
import com.miletix.filesgo.vip.pay.PayHost

/** A pay page: the goods price that the page's IAPViewModel gives, and the buy button, on the given background. */
abstract class PayFragment(private val background: Int) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pay, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setBackgroundResource(background)
        // The hosting Activity must implement PayHost, or this cast throws.
        val host = requireActivity() as PayHost
        val price = view.findViewById<TextView>(R.id.pay_goods_price)
        ViewModelProvider(requireActivity()).get(IAPViewModel::class.java).getGoodsResult().observe(viewLifecycleOwner) {
            val goods = it.data ?: return@observe
            price.text = getString(R.string.pay_goods_price, goods.price)
            view.findViewById<View>(R.id.pay_buy).setOnClickListener { host.onPurchaseClick(goods) }
            // Only a successful result reports the product as shown; other results that carry data
            // still update the price and the button.
            if (it.state == ResourceState.SUCCESS) {
                host.onProductShown(goods)
            }
        }
    }
}
