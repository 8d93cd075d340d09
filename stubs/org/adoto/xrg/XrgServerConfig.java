// Stand-in for the maker's "xrg" SDK (org.adoto.xrg, not served): the server addresses the host app supplies.
package org.adoto.xrg;

public abstract class XrgServerConfig {
    public abstract String getUploadUrl();

    public abstract String getReportUrl();
}
