/*
 * Supplies the view-model factory that ViewModelLazy in the pay host activity asks for. invoke,
 * which the lazy calls, returns the activity's default ViewModelProvider.Factory after a not-null
 * check. The factory is read from the activity only when invoke runs, not when this object is
 * built.
 */
package com.miletix.filesgo.vip.pay;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ads.sdk.LambdaBase;
import com.ads.sdk.NoArgFunction;
import com.ads.sdk.NullCheck;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ViewModelFactoryProducer extends LambdaBase implements NoArgFunction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity whose default factory is returned. It is held for as long as this producer
     * lives.
     */
    final ComponentActivity activity;

    public final ViewModelProvider.Factory createFactory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43619, new Class[0], ViewModelProvider.Factory.class);
        if (proxy.isSupported) {
            return (ViewModelProvider.Factory) proxy.result;
        }
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
        // A null factory fails here rather than inside ViewModelLazy.
        NullCheck.checkNotNull(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }

    public ViewModelFactoryProducer(ComponentActivity activity2) {
        super(0);
        this.activity = activity2;
    }

    /**
     * Entry point the lazy calls, returned as Object. Unless a patch answers, it delegates to
     * createFactory.
     */
    @Override
    public Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43618, new Class[0], Object.class);
        return proxy.isSupported ? proxy.result : createFactory();
    }
}
