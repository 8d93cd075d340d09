// Stand-in for Meituan Robust's ChangeQuickRedirect (not served): the interface a loaded hot-fix patch implements.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] params);

    Object accessDispatch(String methodName, Object[] params);
}
