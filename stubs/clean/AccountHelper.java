// Stand-in for the account SDK's helper (the maker's SDK, repackaged into clean, not served): the signed-in account, if any.
package clean;

import android.content.Context;

import org.n.account.core.AccountSdk;
import org.n.account.core.model.Account;

public final class AccountHelper {

    public static Account getAccount(Context context) {
        AccountSdk sdk = AccountSdk.getInstance();
        return sdk == null ? null : sdk.getAccount();
    }
}
