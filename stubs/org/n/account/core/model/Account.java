// Stand-in for the maker's account SDK (org.n.account.core, not served): a signed-in account and its session cookies.
package org.n.account.core.model;

public class Account {
    public String supaNo;
    public String psu;
    public String psf;
}
