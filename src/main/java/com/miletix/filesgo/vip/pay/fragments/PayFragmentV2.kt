/*
 * A pay page with the pay_page_v2 background, created without arguments.
 */
package com.miletix.filesgo.vip.pay.fragments

import com.miletix.filesgo.R

/** The white pay page. */
class PayFragmentV2 : PayFragment(R.color.pay_page_v2) {
    companion object {
        fun newInstance(): PayFragmentV2 = PayFragmentV2()
    }
}
