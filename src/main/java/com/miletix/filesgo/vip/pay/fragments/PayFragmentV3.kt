package com.miletix.filesgo.vip.pay.fragments

import com.miletix.filesgo.R

/** The "animation" pay page (a still placeholder here). */
class PayFragmentV3 : PayFragment(R.color.pay_page_v3) {
    companion object {
        fun newInstance(): PayFragmentV3 = PayFragmentV3()
    }
}
