/*
 * Supplies the ViewModelStore that scopes the pay host activity's IAPViewModel to that activity.
 * ViewModelLazy calls invoke, which returns the activity's store after a not-null check, so view
 * models are kept per activity instance.
 */
package com.miletix.filesgo.vip.pay;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import com.ads.sdk.LambdaBase;
import com.ads.sdk.NoArgFunction;
import com.ads.sdk.NullCheck;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ViewModelStoreProducer extends LambdaBase implements NoArgFunction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity whose ViewModelStore is returned each time invoke runs.
     */
    final ComponentActivity activity;

    public final ViewModelStore getStore() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43580, new Class[0], ViewModelStore.class);
        if (proxy.isSupported) {
            return (ViewModelStore) proxy.result;
        }
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        // A null store fails here, before the lazy can use it.
        NullCheck.checkNotNull(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProducer(ComponentActivity activity2) {
        super(0);
        this.activity = activity2;
    }

    @Override
    public Object invoke() {
        // Unless a patch answers, it returns getStore's result as an Object for the lazy.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43579, new Class[0], Object.class);
        return proxy.isSupported ? proxy.result : getStore();
    }
}
