// Stand-in for Meituan Robust's PatchProxy (not served): offers a call to the patch, if one is set; none is by default.
package com.meituan.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] params, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect == null) {
            return result;
        }
        String methodName = (current != null ? current.getClass().getName() : "") + ":" + isStatic + ":" + methodNumber;
        Object[] args = params;
        if (!isStatic) {
            args = new Object[params.length + 1];
            System.arraycopy(params, 0, args, 0, params.length);
            args[params.length] = current;
        }
        if (redirect.isSupport(methodName, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodName, args);
        }
        return result;
    }
}
