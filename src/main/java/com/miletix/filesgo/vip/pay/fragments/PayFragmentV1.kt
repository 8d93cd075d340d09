package com.miletix.filesgo.vip.pay.fragments

import android.os.Bundle
import com.miletix.filesgo.R

/** The default pay page; it keeps the enter type it was opened with. */
class PayFragmentV1 : PayFragment(R.color.pay_page_v1) {
    companion object {
        fun newInstance(enterType: Int): PayFragmentV1 =
            PayFragmentV1().apply { arguments = Bundle().apply { putInt("pay_enter_type", enterType) } }
    }
}
